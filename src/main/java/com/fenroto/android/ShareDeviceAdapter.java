/*
 * Binds each DeviceDigest row to its name, model icon and selection tick, and toggles the digest's
 * selection when the row is tapped.
 */
package com.fenroto.android;

import android.view.View;
import android.widget.ImageView;

import com.fenroto.xm_share.R;
import com.fenroto.xmapi.bean.DeviceDigest;

/**
 * The devices on the invitee screen, ticked when shared with the account. In edit mode, while
 * the share is not waiting (shareState 0), tapping a row ticks or unticks it.
 */
public final class ShareDeviceAdapter extends AdapterWrapper {
    public boolean editMode;
    public int shareState;
    public SearchListener navClickListener;

    public ShareDeviceAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    public final void convert(ViewHolder holder, Object bean) {
        DeviceDigest digest = (DeviceDigest) bean;
        holder.setText(R.id.tv_dev_name, digest.getDevice_name());
        ((ImageView) holder.getView(R.id.iv_dev_icon)).setImageResource(ResourceMapper.deviceIcon(digest.getDevice_model()));
        ((ImageView) holder.getView(R.id.iv_select)).setImageResource(digest.isSelect() ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        // Position 0 has no row above it, so its divider line is GONE.
        holder.getView(R.id.view_line).setVisibility(holder.getPosition() == 0 ? View.GONE : View.VISIBLE);
        // The listener reads editMode and shareState when the row is tapped, not when it is bound,
        // so changing them takes effect without rebinding. notifyDataSetChanged then redraws the
        // tick.
        holder.itemView.setOnClickListener(v -> {
            if (editMode && shareState == 0) {
                digest.setSelect(!digest.isSelect());
                notifyDataSetChanged();
            }
        });
    }
}
