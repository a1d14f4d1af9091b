/*
 * Binds event records to list rows, filling in a thumbnail, label icons, start time, video
 * duration, device name, a select checkbox and a background that depends on the row's position.
 * setData fixes the 12- or 24-hour time pattern from the system setting before rows are bound.
 * convert binds each row and then reports the last row's position so the next page can be fetched.
 * In select mode each row is widened, and the checkbox is enabled only for rows already selected
 * or for devices whose share level is 1 or 2.
 */
package com.fenroto.android;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android._app.APP;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspEventInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class EventItemAdapter extends AdapterWrapper {
    public EventCallback callback;
    public final int itemHeight;
    public final int normalWidth;
    public final int selectWidth;
    public boolean selectable;

    public String timeFormat;
    /**
     * A value of 1 puts the month, day and year above the time; any other value shows only the
     * time.
     */
    public int dateStyle;
    /** Told the position of the last row when it is bound, to load the next page. */
    public OffsetListener onItemClickListener;
    /** True while a page is loading. */
    public boolean loading;
    /** Told when the user ticks or unticks a row in select mode. */
    public SelectionListener selectionListener;

    public EventItemAdapter(Context context) {
        super(2131493053);
        this.selectable = false;
        // The sizes are computed once in the constructor. Select rows are 100dp wider than the
        // screen and normal rows are 40dp narrower, so switching selectable changes every row's
        // width at its next bind.
        this.itemHeight = DensityUtils.dpToPx(107.0f);
        this.normalWidth = DensityUtils.getScreenWidth(APP.instance) - DensityUtils.dpToPx(40.0f);
        this.selectWidth = DensityUtils.getScreenWidth(APP.instance) + DensityUtils.dpToPx(100.0f);
        this.context = context;
    }

    /**
     * Formats the span between two millisecond times as mm:ss, rounding half a second or more up
     * before splitting into minutes. For example, 0 to 125600 gives 125 s + 1 = 126 s, so "02:06".
     * 59500 ms rounds to 60 s and gives "01:00". Minutes have no cap, so 100 minutes prints
     * "100:00".
     */
    public static String formatDuration(long startTime, long endTime) {
        StringBuilder sb = new StringBuilder();
        int duration = (int) (endTime - startTime);
        int millis = duration % 1000;
        int seconds = duration / 1000;
        if (millis >= 500) {
            seconds++;
        }
        int minutes = seconds / 60;
        seconds %= 60;
        if (minutes > 9) {
            sb.append(minutes);
        } else {
            sb.append("0");
            sb.append(minutes);
        }
        sb.append(":");
        if (seconds > 9) {
            sb.append(seconds);
        } else {
            sb.append("0");
            sb.append(seconds);
        }
        return sb.toString();
    }

    @Override
    public final void convert(ViewHolder holder, Object item) {
        bindItem(holder, (XMRspEventInfo.XMRspEventItem) item);
        // Fires each time the last row is bound, rebinds included, passing that row's position.
        if (onItemClickListener != null && holder.getPosition() == items.size() - 1) {
            onItemClickListener.onOffsetChanged(holder.getPosition());
        }
    }

    @Override
    public final void setData(Collection collection) {
        // The setting is read on every setData, so a change to the system clock format shows up at
        // the next data load. A missing setting, or one without "12", falls back to the 24-hour
        // pattern.
        String value = Settings.System.getString(this.context.getContentResolver(), "time_12_24");
        if (value == null || !value.contains("12")) {
            this.timeFormat = "HH:mm";
        } else {
            this.timeFormat = "hh:mm a";
        }
        super.setData(collection);
    }

    /**
     * Any exception while binding is printed, and the remaining views of the row keep whatever
     * they showed before. The checkbox, width, time visibility and background all depend on
     * selectable and on the adapter's data list.
     */
    public final void bindItem(ViewHolder holder, XMRspEventInfo.XMRspEventItem item) {
        List items;
        try {
            View layView = holder.getView(2131296869);
            ImageView img = (ImageView) holder.getView(2131296728);
            ImageView cb = (ImageView) holder.getView(2131296758);
            TextView time = (TextView) holder.getView(2131297648);
            TextView duration = (TextView) holder.getView(2131297690);
            TextView deviceName = (TextView) holder.getView(2131297472);
            if (TextUtils.isEmpty(item.getThumb_path())) {
                ImageLoader.load("", img);
            } else {
                ImageLoader.load(new ImageRequest(item.getThumb_path()), img);
            }
            DeviceDigest dd = DeviceManager2.getInstance().findDigestBySn(item.getSn());
            // An item whose device digest is unknown still binds every view, but cannot be
            // selected.
            ((ImageView) holder.getView(2131296749)).setVisibility(item.getRepair() == 1 ? View.VISIBLE : View.GONE);
            ImageView view_label_1 = (ImageView) holder.getView(2131296682);
            ImageView view_label_2 = (ImageView) holder.getView(2131296683);
            ImageView view_label_3 = (ImageView) holder.getView(2131296684);
            ImageView view_label_4 = (ImageView) holder.getView(2131296685);
            ImageView view_label_5 = (ImageView) holder.getView(2131296680);
            ImageView view_label_6 = (ImageView) holder.getView(2131296681);
            // All six labels are hidden first because row views are reused; only the labels named
            // by this item are shown again.
            view_label_1.setVisibility(View.GONE);
            view_label_5.setVisibility(View.GONE);
            view_label_4.setVisibility(View.GONE);
            view_label_3.setVisibility(View.GONE);
            view_label_2.setVisibility(View.GONE);
            view_label_6.setVisibility(View.GONE);
            int[] hint_type = item.getLabel();
            if (hint_type != null) {
                // Codes 1, 4, 8, 14 and 15 each map to one label, while 2, 3 and every other code
                // show label 2. Several codes can show several labels, so [1, 99] shows labels 1
                // and 2.
                for (int aHint_type : hint_type) {
                    switch (aHint_type) {
                        case 1:
                            view_label_1.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            view_label_4.setVisibility(View.VISIBLE);
                            break;
                        case 8:
                            view_label_3.setVisibility(View.VISIBLE);
                            break;
                        case 14:
                            view_label_6.setVisibility(View.VISIBLE);
                            break;
                        case 15:
                            view_label_5.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        case 3:
                        default:
                            view_label_2.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else if (item.getType() == 2) {
                // With no label array, type 2 still shows label 4.
                view_label_4.setVisibility(View.VISIBLE);
            }
            // Sub-type 1 shows label 3 whether or not a label code already did.
            if (item.getSub_type() == 1) {
                view_label_3.setVisibility(View.VISIBLE);
            }
            boolean isEnable = false;
            // isEnable stays false outside select mode and for devices with no digest. It also
            // decides below whether the start time is hidden.
            if (this.selectable && dd != null) {
                int shareLevel = dd.getDevice_user().getShare_level();
                if (shareLevel == 1 || shareLevel == 2) {
                    isEnable = true;
                }
            }
            if (this.selectable) {
                cb.setVisibility(View.VISIBLE);
                // A selected item is always enabled so it can be unticked; unselected items
                // follow the share level.
                if (item.isSelect()) {
                    cb.setEnabled(true);
                    cb.setImageResource(2131558658);
                } else {
                    cb.setEnabled(isEnable);
                    cb.setImageResource(isEnable ? 2131558705 : 2131230853);
                }
                cb.setOnClickListener(new ItemClickListener3(this, item, holder, 0));
            } else {
                cb.setVisibility(View.GONE);
            }
            // Rows with no layout params get match-parent ones, and then width and height are
            // overwritten.
            ViewGroup.LayoutParams layoutParams = layView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(-1, -1);
            }
            layoutParams.width = this.selectable ? this.selectWidth : this.normalWidth;
            layoutParams.height = this.itemHeight;
            layView.setLayoutParams(layoutParams);
            String str = formatDuration(item.getStart_time(), item.getEnd_time());
            time.setText(formatStartTime(item.getStart_time()));
            // Only rows whose checkbox is enabled hide the start time; every other row shows it.
            time.setVisibility(isEnable ? View.GONE : View.VISIBLE);
            if (item.isVideoItem()) {
                duration.setVisibility(View.VISIBLE);
                duration.setText(str);
            } else {
                duration.setVisibility(View.GONE);
            }
            // With no digest, dd is null, and the resulting exception is caught so the name reads
            // "null".
            try {
                deviceName.setText(dd.getDevice_name());
            } catch (Exception e) {
                e.printStackTrace();
                deviceName.setText("null");
            }
            // The background depends on the row's place in data; with no data the background and
            // divider are left as they were.
            items = this.data;
            if (items == null) {
                return;
            }
            int size = items.size();
            View itemView = holder.itemView;
            try {
                // A lone row gets its own background and no divider. Otherwise the first row shows
                // the divider, the last row hides it, and middle rows show it on a plain white
                // (-1) background.
                if (size == 1) {
                    itemView.setBackgroundResource(2131230893);
                    holder.getView(2131297734).setVisibility(View.GONE);
                    return;
                }
                if (holder.getPosition() == 0) {
                    holder.getView(2131297734).setVisibility(View.VISIBLE);
                    itemView.setBackgroundResource(2131230894);
                } else if (holder.getPosition() == items.size() - 1) {
                    holder.getView(2131297734).setVisibility(View.GONE);
                    itemView.setBackgroundResource(2131230896);
                } else {
                    holder.getView(2131297734).setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(-1);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }

    /**
     * With dateStyle 1, returns the month name, then the day and year as "dd,yyyy", a line break
     * and the time. Calendar field 2 is the zero-based month, so March passes 2. Any failure falls
     * back to the time alone.
     */
    public final String formatStartTime(long startTime) {
        if (this.dateStyle != 1) {
            return TimeFormatter.format(startTime, this.timeFormat);
        }
        try {
            Date d = new Date(startTime);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            SimpleDateFormat f = new SimpleDateFormat("dd,yyyy");
            return TimeFormatter.getMonthName(c.get(2), this.context) + f.format(d) + "\n" + TimeFormatter.format(startTime, this.timeFormat);
        } catch (Exception e) {
            e.printStackTrace();
            return TimeFormatter.format(startTime, this.timeFormat);
        }
    }
}
