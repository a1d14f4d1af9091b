/*
 * One adapter class serves six lists, chosen by kind. layoutOf picks the row layout, and convert
 * casts each item to that list's type and fills the name view. Device rows also get an icon and a
 * selection mark, and time zone rows a mark for the chosen zone. Except for folder crumbs, each
 * row gets its item as tag and the shared listener as click handler, so one listener serves all
 * rows by reading the tag.
 */
package com.fenroto.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroto.linaction.bean.TimeZoneBean;
import com.fenroto.xm_login_adorcam.entity.CityVo;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspLayout;

/**
 * List adapter keyed by kind: 0 the device display order (layout entries), 2 the devices to share,
 * 3 My Devices, 4 the opened folders of the log file browser, 5 the countries, 6 the time zones (the chosen one is marked). A row tap goes to
 * listener when it is a View.OnClickListener, with the row's item as the view's tag.
 */
public final class DeviceOrderAdapter extends AdapterWrapper {
    /**
     * Fixed per adapter. It picks both the row layout and the item type convert expects, so items
     * of another type throw ClassCastException.
     */
    public final int kind;
    /**
     * In edit mode device rows show their selection mark; outside it the mark is always hidden.
     */
    public boolean editMode;
    public Object host;
    public Object navClickListener;
    public int shareState;
    /** Told the position of the tapped folder of the path row (kind 4). */
    public OffsetListener requestCallback;

    public DeviceOrderAdapter(int kind) {
        // Kinds 0, 4 and 5 have their own layouts; every other kind, including 6, uses the device
        // row layout.
        this(layoutOf(kind), kind);
    }

    public DeviceOrderAdapter(int layoutRes, int kind) {
        super(layoutRes);
        this.kind = kind;
    }

    private static int layoutOf(int kind) {
        switch (kind) {
            case 0:
                return R.layout.item_device_order;
            case 4:
                return R.layout.item_path_crumb;
            case 5:
                return R.layout.item_country;
            default:
                return R.layout.item_my_device;
        }
    }

    private static void text(ViewHolder holder, int id, CharSequence text) {
        // Text is set only when the id resolves to a TextView; a layout without that view is
        // skipped.
        View view = holder.getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void mark(ViewHolder holder, boolean selected) {
        View view = holder.getView(R.id.iv_select);
        // Layouts without iv_select are skipped.
        if (view != null) {
            view.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void convert(ViewHolder holder, Object item) {
        switch (this.kind) {
            case 0: {
                String sn = ((XMRspLayout) item).getSn();
                DeviceDigest digest = DeviceManager2.getInstance().findDigestBySn(sn);
                // The name is looked up by serial; an unknown serial shows the serial itself.
                text(holder, R.id.tv_name, digest != null ? digest.getDevice_name() : sn);
                break;
            }
            case 4: {
                text(holder, R.id.tv_name, ((PathFileEntry) item).name);
                // Folder crumbs get their own handler, given this adapter and the holder, which
                // reports the tapped position to requestCallback.
                holder.itemView.setOnClickListener(new PathCrumbClickListener(this, holder));
                // Returns early, so crumbs get no tag and the shared listener never replaces the
                // crumb handler.
                return;
            }
            case 5:
                text(holder, R.id.tv_name, ((CityVo) item).getCityName());
                break;
            case 6: {
                TimeZoneBean zone = (TimeZoneBean) item;
                // Region and GMT text joined by two spaces; for example, region Tokyo with
                // GMT+09:00 shows as Tokyo  GMT+09:00.
                text(holder, R.id.tv_name, zone.getRegion() + "  " + zone.getGmt());
                mark(holder, zone.isSelect());
                break;
            }
            default: {
                DeviceDigest digest = (DeviceDigest) item;
                text(holder, R.id.tv_name, digest.getDevice_name());
                View icon = holder.getView(R.id.iv_device_icon);
                if (icon instanceof ImageView) {
                    ((ImageView) icon).setImageResource(ResourceMapper.deviceIcon(digest.getDevice_model()));
                }
                // The mark needs both edit mode and the digest's own selection flag.
                mark(holder, editMode && digest.isSelect());
                break;
            }
        }
        // The tag carries the item so the shared listener can tell which row was tapped.
        holder.itemView.setTag(item);
        // Only a View.OnClickListener is attached; any other listener type leaves the row without
        // a click handler set here.
        if (listener instanceof View.OnClickListener) {
            holder.itemView.setOnClickListener((View.OnClickListener) listener);
        }
    }
}
