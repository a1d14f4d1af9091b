/*
 * Lets the user view and edit a device's auto-respond schedule: an on/off switch, seven weekday
 * toggles, one daily from/to window and a voice prompt. initData decodes the stored bean into
 * hour, minute and AM/PM fields, using parseTimeRange to turn per-day second ranges back into one
 * window. The shared start/end fields are edited through a sliding wheel picker that
 * showTimePicker opens and the confirm click reads back. Saving rebuilds a weekday bitmask and a
 * per-day JSON range map, sends them through DeviceControl, and onSaveResult copies them into the
 * device bean only if the device reports success.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.android.Globals;
import com.fenroto.android.WheelTextAdapter;
import com.fenroto.android.MultiActionRunnable;
import com.fenroto.android.IndexedClickListener;
import com.fenroto.android.ClickAction2;
import com.fenroto.android.AppManager;
import com.fenroto.android.Logger;
import com.fenroto.android.SettingCheckListener;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.DateFormatUtils;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.ActionRunnable;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing a device's auto-respond schedule: an on/off switch, a set of weekdays, one
 * daily time window and a voice prompt index. The values are sent through DeviceControl and written
 * back to the device bean only once the save result reports success.
 */
public class AutoRespondActivityNew extends BaseLiveActivity implements View.OnClickListener {

    public SwitchButton switchButton;
    public Button saveButton;
    /**
     * One-shot guard for setDefaultTime, so the defaults are applied at most once per activity
     * instance, even though initData can run again on reload.
     */
    public boolean defaultTimePending = true;
    /**
     * Index 0..6 matches the "sun".."sat" keys built on save and bits 6..0 of the weekday bitmask,
     * so index 0 is bit 6 (value 64).
     */
    public final TextView[] dayViews = new TextView[7];
    public final boolean[] dayChecked = new boolean[7];
    /**
     * Index into voiceTexts; it is exchanged with AutoRespondVoiceActivity as the "position" extra
     * and as resultCode minus one.
     */
    public int voiceIndex = 0;
    public final int[] voiceTexts = {
            R.string.text_leave_my_house,
            R.string.text_leave_package_the_door,
            R.string.text_answer_door_right_now
    };

    public LinearLayout autoRespondLayout;
    public TextView tvTo;
    public TextView tvFrom;
    public LinearLayout timeSelectLayout;
    public LinearLayout nextDayLayout;
    public View contentView;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView amPmWheel;
    public View viewBak;
    public TextView tvCancel;
    public TextView tvConfirm;
    public TextView tvRespondName;

    /**
     * In 24-hour mode the hours run 0-23 and the AM/PM fields are ignored by the formatting and
     * save math; in 12-hour mode the hours run 1-12 with AM/PM 0 = AM and 1 = PM.
     */
    public int startHour = 9;
    public int startMinute = 0;
    public int startAmPm;
    public int endHour = 21;
    public int endMinute = 0;
    public int endAmPm;
    /**
     * Set to false in initData when the system "time_12_24" setting contains "12"; it switches the
     * wheel contents, text suffixes and seconds conversion.
     */
    public boolean use24HourFormat = true;
    public final boolean useSystemTimeFormat = true;
    public final IndexedClickListener dayClickListener = new IndexedClickListener(1, this);
    /**
     * True while the picker slide animation runs; toggleTimeSelect ignores calls while it is set.
     */
    public boolean timeSelectShowing;
    /**
     * Built in initData, so initData must run before showTimePicker creates adapters from these
     * lists; amPmItems stays null in 24-hour mode, which tells showTimePicker to hide the AM/PM
     * wheel.
     */
    public ArrayList hourItems;
    public ArrayList minuteItems;
    public ArrayList amPmItems;
    public WheelTextAdapter hourAdapter;
    public WheelTextAdapter minuteAdapter;
    /**
     * One params object is given to all three wheels, so the width set in initView and the height
     * set in showTimePicker size every wheel alike.
     */
    public final LinearLayout.LayoutParams pickerLayoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    /**
     * Which field the confirm button writes: 0 for the from time, 1 for the to time.
     */
    public int pickerType;

    /**
     * Day-keyed range map built by the last save click; onSaveResult stores this object in the
     * bean.
     */
    public JSONObject weekData;
    /**
     * Carries the after-midnight piece {0, end} of a split window from one day's iteration into
     * the next day's array during the save loop.
     */
    public JSONObject currentRange;
    /**
     * Holds Sunday's array so that a piece left over after Saturday can be appended to it,
     * wrapping the week.
     */
    public JSONArray currentDayArray;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_auto_respond;
    }

    /////////////////////////////////////////////////////////////////////////
    //
    // initView
    //
    /////////////////////////////////////////////////////////////////////////

    @Override
    public final void initView() {
        super.initView();
        

        switchButton = this.<SwitchButton>findViewById(R.id.sb_auto_respond);
        tvFrom = this.<TextView>findViewById(R.id.tv_from);
        tvTo = this.<TextView>findViewById(R.id.tv_to);
        autoRespondLayout = this.<LinearLayout>findViewById(R.id.layout_auto_respond);
        tvCancel = this.<TextView>findViewById(R.id.tv_cancel);
        tvConfirm = this.<TextView>findViewById(R.id.tv_confirm);
        tvRespondName = this.<TextView>findViewById(R.id.tv_respond_name);
        nextDayLayout = this.<LinearLayout>findViewById(R.id.layout_next_day);
        timeSelectLayout = this.<LinearLayout>findViewById(R.id.layout_time_select);
        contentView = this.<View>findViewById(R.id.layout_content);
        hourWheel = this.<WheelView>findViewById(R.id.date_hour);
        minuteWheel = this.<WheelView>findViewById(R.id.date_min);
        amPmWheel = this.<WheelView>findViewById(R.id.date_court);
        viewBak = this.<View>findViewById(R.id.view_bak);

        timeSelectLayout.setVisibility(View.INVISIBLE);
        View emptyView = findViewById(R.id.view_empty);
        emptyView.setOnClickListener(new ClickAction2(1));
        nextDayLayout.setVisibility(View.GONE);

        // ClickListener
        tvFrom.setOnClickListener(this);
        tvTo.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        autoRespondLayout.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.bt_save);
        saveButton.setOnClickListener(this);
        for (int i = 0; i < dayViews.length; i++) {
            // Relies on the seven day ids being consecutive integers starting at tv_week1.
            dayViews[i] = (TextView) findViewById(R.id.tv_week1 + i);
            dayViews[i].setOnClickListener(dayClickListener);
        }

        setTransparentTitleBar();
        setCenterTitle(R.string.text_auto_respond);
        pickerLayoutParams.width = DensityUtils.dp2px(50.0F);
        this.hourWheel.setDividerWidth(0);
        this.minuteWheel.setDividerWidth(0);
        this.amPmWheel.setDividerWidth(0);

        this.amPmWheel.setDividerColor(0);
        this.minuteWheel.setDividerColor(0);
        this.hourWheel.setDividerColor(0);

        // Formats seven consecutive calendar days so the labels are seven distinct weekday names
        // in order; the first label must be the day the save code keys as "sun". Below API 24 the
        // layout's own labels remain.
        if (Build.VERSION.SDK_INT >= 24) {
            SimpleDateFormat simpleDateFormat = DateFormatUtils.getWeekDayFormat();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2023);
            calendar.set(Calendar.MONTH, 2);
            for (int i = 5; i < 12; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                dayViews[i - 5].setText(simpleDateFormat.format(calendar.getTime()));
            }
        }
    }

    /**
     * Example: in 12-hour mode the result is 09:00 AM to 09:00 PM (end stored as hour 9 with AM/PM
     * 1), in 24-hour mode 09:00 to 21:00.
     */
    public final void setDefaultTime() {
        Logger.debug("initDefaultTime");
        if (defaultTimePending) {
            defaultTimePending = false;
        } else {
            return;
        }
        if (!use24HourFormat) {
            startHour = 9;
            startMinute = 0;
            startAmPm = 0;
            endHour = 9;
            endMinute = 0;
            endAmPm = 1;
        } else {
            startHour = 9;
            startMinute = 0;
            startAmPm = 0;
            endHour = 21;
            endMinute = 0;
            endAmPm = 0;
        }
    }

    /**
     * time is 0 for the from text and 1 for the to text; refreshing the to text also re-evaluates
     * the next-day marker against the current from time.
     */
    public final void refreshTimeText(int time) {
        if (time == 1) {
            boolean isToBeforeFrom;
            if (this.use24HourFormat) {
                // Both times become seconds since midnight; the next-day marker is shown when end
                // is not after start, including when they are equal.
                int startSeconds = ((startHour * 60) + startMinute) * 60;
                int endSeconds = ((endHour * 60) + endMinute) * 60;
                isToBeforeFrom = startSeconds < endSeconds;
            } else {  // 转换为24的
                // Hour 12 counts as 0 before adding 12 per PM. Example: 11:30 PM gives (12 + 11) *
                // 3600 + 30 * 60 = 84600, and 6:00 AM gives 21600, which is earlier, so the
                // next-day marker shows.
                int startHourForMath = (startHour == 12) ? 0 : startHour;
                int endHourForMath = (endHour == 12) ? 0 : endHour;
                int startSeconds = (((startAmPm * 12) + startHourForMath) * 60 + startMinute) * 60;
                int endSeconds = (((endAmPm * 12) + endHourForMath) * 60 + endMinute) * 60;
                isToBeforeFrom = startSeconds < endSeconds;
            }
            this.nextDayLayout.setVisibility(isToBeforeFrom ? View.GONE : View.VISIBLE);
        }
        int tHour;
        int tMinute;
        int tAmPm;
        TextView textView;
        if (time == 0) {
            tHour = startHour;
            tMinute = startMinute;
            tAmPm = startAmPm;
            textView = tvFrom;
        } else {
            tHour = endHour;
            tMinute = endMinute;
            tAmPm = endAmPm;
            textView = tvTo;
        }
        // Example: hour 9, minute 5 in 12-hour mode with AM/PM 1 gives "09:05 PM".
        String strHour = formatTwoDigits(tHour);
        String strMinute = formatTwoDigits(tMinute);
        StringBuilder textBuilder = new StringBuilder(strHour).append(":").append(strMinute);
        if (!this.use24HourFormat) {
            String suffix;
            if (tAmPm == 0) {
                suffix = " AM";
            } else {
                suffix = " PM";
            }
            textBuilder.append(suffix);
        }
        textView.setText(textBuilder.toString());
    }

    /**
     * The showing flag blocks re-entry while the 300 ms slide runs. The MultiActionRunnable (kind 1) posted
     * after 310 ms, just past the animation, is what must clear the flag and set the final
     * visibility. If it does not, every later toggle is ignored.
     */
    public final void toggleTimeSelect() {
        if (timeSelectShowing) {
            return;
        }
        timeSelectShowing = true;
        // The layout is made visible before a slide-in so the animation is on screen; on slide-out
        // it stays visible until the delayed runnable runs.
        boolean isVisible = this.timeSelectLayout.getVisibility() == View.VISIBLE;
        boolean isVisibleForSet;
        if (isVisible) {
            isVisibleForSet = false;
        } else {
            this.timeSelectLayout.setVisibility(View.VISIBLE);
            isVisibleForSet = true;
        }
        int height = this.contentView.getHeight();
        Animation translateAnimation;
        if (isVisibleForSet) {
            // Slides the content up from one content height below into place, or down by that
            // height when hiding; fill-after keeps the end position once the animation stops.
            translateAnimation = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
        }
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        this.contentView.startAnimation(translateAnimation);
        this.timeSelectLayout.postDelayed(new MultiActionRunnable(this, isVisibleForSet, 1), 310L);
    }


    /**
     * to is 0 for the from time and 1 for the to time; it is kept in pickerType for the confirm
     * click.
     */
    public final void showTimePicker(int to) {
        this.pickerType = to;
        saveButton.setVisibility(View.GONE);
        toggleTimeSelect();
        this.hourAdapter = new WheelTextAdapter(this.hourItems);
        this.minuteAdapter = new WheelTextAdapter(this.minuteItems);

        this.hourWheel.setLayoutParams(this.pickerLayoutParams);
        this.amPmWheel.setLayoutParams(this.pickerLayoutParams);
        this.minuteWheel.setLayoutParams(this.pickerLayoutParams);

        ViewGroup.LayoutParams hourParams = this.hourWheel.getLayoutParams();
        // Because the three wheels share pickerLayoutParams, this sets the height of all of them.
        hourParams.height = DensityUtils.dp2px(50.0F);
        if (this.amPmItems == null) {
            this.amPmWheel.setVisibility(View.GONE);  // 隐藏amPm选择器
            this.viewBak.setVisibility(View.GONE);  // 隐藏amPm背景色块
        } else {
            this.amPmWheel.setVisibility(View.VISIBLE);
            this.viewBak.setVisibility(View.VISIBLE);
            this.amPmWheel.setAdapter(new WheelTextAdapter(this.amPmItems));
            this.amPmWheel.setIsOptions(true);
            // This early position uses the start value; the 12-hour branch below resets it to the
            // field matching to.
            this.amPmWheel.setCurrentItem(startAmPm);
        }
        this.hourWheel.setAdapter(hourAdapter);
        this.minuteWheel.setAdapter(minuteAdapter);
        int hourCurrentItem;
        // The 12-hour hour list starts at "01", so the index is one less than the hour. Example: 9
        // AM selects index 8; the 24-hour list starts at "00", so hour 21 selects index 21.
        if (to == 0) {
            if (use24HourFormat) {
                hourCurrentItem = startHour;
            } else {
                hourCurrentItem = startHour - 1;
            }
        } else {
            if (use24HourFormat) {
                hourCurrentItem = endHour;
            } else {
                hourCurrentItem = endHour - 1;
            }
        }
        this.hourWheel.setCurrentItem(hourCurrentItem);
        this.hourWheel.setIsOptions(true);
        int minuteCurrentItem = (to == 0) ? startMinute : endMinute;
        this.minuteWheel.setCurrentItem(minuteCurrentItem);
        this.minuteWheel.setIsOptions(true);
        if (!use24HourFormat) {
            int ampmPosition = (to == 0) ? startAmPm : endAmPm;
            this.amPmWheel.setCurrentItem(ampmPosition);
        }
        this.timeSelectLayout.postDelayed(new ActionRunnable(3, this), 500L);
    }

    @Override
    public final void initData() {
        super.initData();
        // The listener is attached before setChecked below, so it also sees the programmatic
        // change to the stored switch state.
        switchButton.setOnCheckedChangeListener(new SettingCheckListener(2));
        if (this.useSystemTimeFormat) {
            String timeFormat = Settings.System.getString(getContentResolver(), "time_12_24");
            if (timeFormat != null && timeFormat.contains("12")) {
                this.use24HourFormat = false;
            }
        }
        try {
            // Any exception while decoding, such as a missing device info, is caught below and
            // leaves the time fields as they were.
            DeviceInfo.AutoResponseBean autoResponseBean = deviceDigest.getDevice_info().getAutoResponse();
            if (autoResponseBean == null) {
                autoResponseBean = new DeviceInfo.AutoResponseBean();
            }
            switchButton.setChecked(autoResponseBean.getAuto_response_switch() == 1);
            this.voiceIndex = autoResponseBean.getAuto_response_voice();
            int weekValue2 = autoResponseBean.getAuto_response_week();
            // Bit 6 maps to dayChecked[0] and bit 0 to dayChecked[6]. Example: 65 (binary 1000001)
            // checks indexes 0 and 6 only; higher bits are not read.
            byte b = (byte) weekValue2;
            for (int i = 6; i >= 0; i--) {
                this.dayChecked[6 - i] = ((b >> i) & 1) == 1;
            }

            int[] start = parseTimeRange(autoResponseBean.getAuto_response_week_data());
            // 0-86399
            if (start[1] == 86399) {
                start[1] = 86400;
            }
            int i2 = start[0];
            int end = start[1];
            // A value of 1 in either slot falls back to the defaults in setDefaultTime, which are
            // themselves applied only once.
            if (i2 == 1 || end == 1) {
                setDefaultTime();
            } else if (this.use24HourFormat) {
                int startT = i2 / 60;
                int endT = end / 60;
                this.startHour = startT / 60;
                this.startMinute = startT % 60;
                this.startAmPm = 0;
                // An end of 86400 is shown as 00:00. Example: end 75600 gives 1260 minutes, that
                // is 21:00.
                if (end == 86400) {
                    this.endHour = 0;
                    this.endMinute = 0;
                    this.endAmPm = 0;
                } else {
                    this.endHour = endT / 60;
                    this.endMinute = endT % 60;
                    this.endAmPm = 1;
                }
            } else {
                // Times within the first hour are pushed past 86400 so that hour 0 lands in the
                // branch below that turns it into 12 AM. Example: start 1800 becomes 88200, that
                // is 1470 minutes, hour 24, so startHour 0 and AM/PM 2, which then becomes 12:30
                // AM.
                if (end < 3600) {
                    end += 86400;
                }
                if (i2 < 3600) {
                    i2 += 86400;
                }
                int startT = i2 / 60;
                int endT = end / 60;
                this.startHour = (startT / 60) % 12;
                this.startMinute = startT % 60;
                // Noon works the same way: 43200 gives hour 12, so hour % 12 = 0 and AM/PM = 1,
                // which the branch below turns into 12:00 PM.
                this.startAmPm = (startT / 60) / 12;
                this.endHour = (endT / 60) % 12;
                this.endMinute = endT % 60;
                this.endAmPm = (endT / 60) / 12;
                Logger.trace();
                // 把 0 点转换成 12 点
                if (this.startHour == 0 && this.startAmPm == 2) {
                    this.startHour = 12;
                    this.startAmPm = 0;//12:00AM
                } else if (this.startHour == 0 && this.startAmPm == 1) {
                    this.startHour = 12;
                    this.startAmPm = 1;//12:00 pm
                }
                if (this.endHour == 0 && this.endAmPm == 2) {
                    this.endHour = 12;
                    this.endAmPm = 0;
                } else if (this.endHour == 0 && this.endAmPm == 1) {
                    this.endHour = 12;
                    this.endAmPm = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.trace();
        Logger.trace();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int d = DensityUtils.dp2px(36.0F);
        // Each day view is 36 dp square unless seven of them exceed the screen width minus 80 dp.
        // Example: with 200 px available and 36 dp = 40 px, 280 > 200, so each becomes 200 / 7 =
        // 28 px minus 1 dp.
        int availableWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(80.0F);
        if (7 * d > availableWidth) {
            layoutParams.width = (availableWidth / 7) - DensityUtils.dp2px(1.0F);
        } else {
            layoutParams.width = d;
        }
        layoutParams.height = layoutParams.width;
        for (TextView modifyPolicy : dayViews) {
            modifyPolicy.setLayoutParams(layoutParams);
        }
        this.amPmWheel.setCyclic(false);
        this.minuteWheel.setCyclic(false);
        this.hourWheel.setCyclic(false);
        refreshTimeText(0);
        refreshTimeText(1);
        this.tvRespondName.setText(this.voiceTexts[this.voiceIndex]);
        if (!use24HourFormat) {
            this.amPmItems = new ArrayList<>();
            this.amPmItems.add("AM");
            this.amPmItems.add("PM");
        } else {
            this.amPmItems = null;
        }
        this.hourItems = new ArrayList<>();
        this.minuteItems = new ArrayList<>();
        int use24Hour = use24HourFormat ? 1 : 0;
        int hourCount = use24Hour != 0 ? 24 : 13;
        // 12 小时制从 1 开始，24 小时制从 0 开始
        for (int hour = 1 ^ use24Hour; hour < hourCount; hour++) {
            if (hour < 10) {
                this.hourItems.add("0" + hour);
            } else {
                this.hourItems.add("" + hour);
            }
        }
        for (int i4 = 0; i4 < 60; i4++) {
            if (i4 < 10) {
                this.minuteItems.add("0" + i4);
            } else {
                this.minuteItems.add("" + i4);
            }
        }
        for (int i5 = 0; i5 < this.dayChecked.length; i5++) {
            this.dayViews[i5].setBackgroundResource(this.dayChecked[i5] ? R.drawable.bg_shape_round_theme : R.drawable.bg_shape_round_tr);
            // Checked days get the theme background and white text (-1 is opaque white as an ARGB
            // int).
            this.dayViews[i5].setTextColor(this.dayChecked[i5] ? -1 : getResources().getColor(R.color.c_666));
        }
    }

    /**
     * Picks the longest day list from the week data and reads its time range in seconds.
     *
     * @param data week data
     * @return [start,end]
     */
    public static int[] parseTimeRange(Object data) {
        int[] result = new int[2];
        String dataStr = data != null ? Globals.DEFAULT_OPTIONS.toJson(data) : null;
        Logger.trace();
        JSONArray maxLengthArray = null;
        int wrapStart = -1;
        int wrapEnd = -1;
        try {
            // 返回是 {"sun":[],"mon":[]}, 取长度最大的那个
            JSONObject rangeObj = dataStr == null ? null : new JSONObject(dataStr);
            if (rangeObj != null) {
                int maxLength = 0;
                for (Iterator<String> keys = rangeObj.keys(); keys.hasNext(); ) {
                    JSONArray timeRangeArray = rangeObj.getJSONArray(keys.next());
                    if (timeRangeArray != null) {
                        timeRangeArray.length();
                        Logger.trace();
                        for (int k = 0; k < timeRangeArray.length(); k++) {
                            JSONObject piece = timeRangeArray.getJSONObject(k);
                            if (piece.getInt("start") == 0) {
                                wrapEnd = piece.getInt("end");
                            } else if (piece.getInt("end") >= 86399) {
                                wrapStart = piece.getInt("start");
                            }
                        }
                        if (timeRangeArray.length() > maxLength) {
                            maxLength = timeRangeArray.length();
                            maxLengthArray = timeRangeArray;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 默认值
        if (maxLengthArray == null) {
            result[0] = 32400;
            result[1] = 75600;
        }
        if (maxLengthArray != null) {
            try {
                maxLengthArray.toString();
                Logger.trace();
                if (maxLengthArray.length() == 1) { // 长度为1，只有一个时间段
                    JSONObject jSONObject = maxLengthArray.getJSONObject(0);
                    result[0] = jSONObject.getInt("start");
                    result[1] = jSONObject.getInt("end");
                    // A window crossing midnight on a single day keeps its other piece in the next day.
                    if (result[1] >= 86399 && result[0] != 0 && wrapEnd >= 0) {
                        result[1] = wrapEnd;
                    } else if (result[0] == 0 && wrapStart > 0) {
                        result[0] = wrapStart;
                    }
                } else {  // 多个时间段，取前两个
                    JSONObject startJSONObject = maxLengthArray.getJSONObject(0);
                    JSONObject endJSONObject = maxLengthArray.getJSONObject(1);
                    int returnEndTime11 = startJSONObject.getInt("start");
                    int returnEndTime12 = endJSONObject.getInt("start");
                    int returnEndTime21 = startJSONObject.getInt("end");
                    int returnEndTime22 = endJSONObject.getInt("end");
                    // Only the first two pieces are read. Example: [{0, 21600}, {79200, 86399}]
                    // takes the else branch and gives [79200, 21600]; [{0, 86399}, {0, 3600}]
                    // gives [0, 3600].
                    if (returnEndTime11 == 0) {  // 返回数组中有0，以0的为准
                        if (returnEndTime21 >= 86399) {
                            result[0] = returnEndTime11;
                            result[1] = returnEndTime22;
                        } else {
                            result[0] = returnEndTime12;
                            result[1] = returnEndTime21;
                        }
                    } else {
                        // Example: [{3600, 7200}, {79200, 86399}] gives [79200, 7200]; when
                        // neither piece reaches the end of the day, the window runs from the first
                        // start to the second end.
                        if (returnEndTime22 >= 86399) {
                            result[0] = returnEndTime12;
                            result[1] = returnEndTime21;
                        } else {
                            result[0] = returnEndTime11;
                            result[1] = returnEndTime22;
                        }
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Pads values under 10 with a leading zero. Example: 7 becomes "07" and 12 stays "12".
     */
    public static String formatTwoDigits(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append(i < 10 ? "0" : "");
        sb.append(i);
        return sb.toString();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Completes a reload that onDeviceReady deferred because the presenter was not resumed at
        // that time.
        if (pendingReload) {
            pendingReload = false;
            initData();
        }
    }

    @Override
    public final void onDeviceReady() {
        if (((BaseCameraPlayer) presenter).resumed) {
            initData();
        } else {
            pendingReload = true;
        }
    }

    /**
     * The bean is changed only on success, from the current UI state and the weekData built at the
     * last save click; on failure only a toast is shown and the stored settings stay as they were.
     */
    @Override
    public final void onSaveResult(boolean success) {
        AppManager.dismissProgress();
        if (success) {
            DeviceInfo.AutoResponseBean autoResponse = deviceDigest.getDevice_info().getAutoResponse();
            if (autoResponse == null) {
                autoResponse = new DeviceInfo.AutoResponseBean();
                deviceDigest.getDevice_info().setAutoResponse(autoResponse);
            }
            boolean isOn = switchButton.isChecked();
            int weekDays = 0;
            for (int i = 0; i < dayChecked.length; i++) {
                if (dayChecked[i]) {
                    // Same encoding as the save click: dayChecked[0] is bit 6. Example: only index
                    // 1 checked gives 32.
                    weekDays += (1 << (6 - i));
                }
            }
            autoResponse.setAuto_response_week(weekDays);
            autoResponse.setAuto_response_voice(voiceIndex);
            autoResponse.setAuto_response_switch(isOn ? 1 : 0);
            autoResponse.setAuto_response_week_data(weekData);
            DeviceManager2.getInstance().saveDeviceList(false);
            ToastUtil.show(R.string.text_save_succeed);
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of zero or below, such as cancellation, are ignored; a positive result code
        // carries the voice index plus one. Example: resultCode 2 selects voiceIndex 1.
        if (resultCode <= 0) {
            return;
        }
        this.voiceIndex = resultCode - 1;
        tvRespondName.setText(voiceTexts[voiceIndex]);
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving within 500 ms of the previous one are dropped, which also keeps taps
        // from overlapping the picker slide.
        if (ClickThrottle.isFastClick(500)) return;
        if (v.getId() == R.id.tv_to) {
            showTimePicker(1);
        } else if (v.getId() == R.id.tv_from) {
            showTimePicker(0);
            Logger.debug("s1:" + startHour + " s2:" + startMinute + " s3:" + startAmPm);
        } else if (v.getId() == R.id.tv_cancel) {
            toggleTimeSelect();
        } else if (v.getId() == R.id.tv_confirm) {
            if (pickerType == 0) {  // from
                startHour = hourWheel.getCurrentItem();
                startMinute = minuteWheel.getCurrentItem();
                startAmPm = amPmWheel.getCurrentItem();
                if (!use24HourFormat) {
                    // Undoes the one-based offset of the 12-hour hour list. Example: index 8
                    // becomes hour 9.
                    startHour += 1;
                }
            } else {
                endHour = hourWheel.getCurrentItem();
                endMinute = minuteWheel.getCurrentItem();
                endAmPm = amPmWheel.getCurrentItem();
                if (!use24HourFormat) {  // 12 hour
                    endHour += 1;
                }
            }
            refreshTimeText(pickerType);
            toggleTimeSelect();

        } else if (v.getId() == R.id.layout_auto_respond) {
            Intent intent = new Intent(this, AutoRespondVoiceActivity.class);
            intent.putExtra("position", this.voiceIndex);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.bt_save) {
            AppManager.showProgress(this);
            int start;
            int end;
            int isChecked = switchButton.isChecked() ? 1 : 0;
            if (use24HourFormat) {
                // Both times are seconds since midnight. Example: 12-hour 9:00 PM gives (9 + 12) *
                // 3600 = 75600; 12:15 AM gives 900.
                start = ((startHour * 60) + startMinute) * 60;
                end = ((endHour * 60) + endMinute) * 60;
            } else {
                start = (((((startHour == 12) ? 0 : startHour) + (startAmPm * 12)) * 60) + startMinute) * 60;
                end = (((((endHour == 12) ? 0 : endHour) + (endAmPm * 12)) * 60) + endMinute) * 60;
            }
            int weekValue = 0;
            for (int j = 0; j < dayChecked.length; j++) {
                if (dayChecked[j]) {
                    weekValue += (1 << (6 - j));
                }
            }
            Logger.debug("start:" + start + " to:" + end +
                    " week:" + weekValue);
            Logger.debug("s1:" + startHour + " s2:" + startMinute + " s3:" + startAmPm);
            // Example: from 22:00 to 06:00 with only Monday checked puts [{79200, 86399}] under
            // "mon" and [{0, 21600}] under "tue". The carried piece goes into the next day even if
            // that day is unchecked. A window that starts on "sat" wraps into "sun" after the
            // loop.
            JSONObject hoursArray = new JSONObject();
            for (int j2 = 0; j2 < 7; j2++) {
                JSONArray jSONArray2 = new JSONArray();
                if (this.currentRange != null) {
                    jSONArray2.put(this.currentRange);
                    this.currentRange = null;
                }
                if (this.dayChecked[j2]) {
                    // A 24:00 end is capped at 86399. A window whose start is not before its end,
                    // including equal times, is split at midnight; an end of 0 leaves no next-day
                    // piece.
                    int i5 = end > 86399 ? 86399 : end;
                    try {
                        if (start >= i5) {  // 开始时间大于结束时间将其分两段
                            this.currentRange = new JSONObject();
                            this.currentRange.put("start", start);
                            this.currentRange.put("end", 86399);
                            jSONArray2.put(this.currentRange);

                            this.currentRange = null;
                            if (i5 != 0) {
                                this.currentRange = new JSONObject();
                                this.currentRange.put("start", 0);
                                this.currentRange.put("end", i5);
                            }
                        } else {
                            this.currentRange = new JSONObject();
                            this.currentRange.put("start", start);
                            this.currentRange.put("end", i5);
                            jSONArray2.put(this.currentRange);
                            this.currentRange = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    String dayKey = null;
                    switch (j2) {
                        case 0:
                            this.currentDayArray = jSONArray2;
                            dayKey = "sun";
                            break;
                        case 1:
                            dayKey = "mon";
                            break;
                        case 2:
                            dayKey = "tue";
                            break;
                        case 3:
                            dayKey = "wed";
                            break;
                        case 4:
                            dayKey = "thu";
                            break;
                        case 5:
                            dayKey = "fri";
                            break;
                        case 6:
                            dayKey = "sat";
                            break;
                    }
                    hoursArray.put(dayKey, jSONArray2);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            this.weekData = hoursArray;
            // Appends Saturday's leftover after-midnight piece to Sunday's array, after Sunday's
            // own pieces.
            if (this.currentRange != null && this.currentDayArray != null) {
                try {
                    this.currentDayArray.put(this.currentRange);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            this.currentRange = null;
            this.currentDayArray = null;
            Logger.debug(this.weekData.toString());
            BaseCameraPlayer player = (BaseCameraPlayer) this.presenter;
            // The bean is not touched here; the device's answer arrives later through
            // onSaveResult.
            if (player.device != null) {
                DeviceControl.getInstance().sendAutoResponseSetting(player.device.getProductId(), player.device.getDevice_sn(),
                        player.getWakeKey(), isChecked, weekValue, this.voiceIndex, weekData);
            }
        }
    }
}
