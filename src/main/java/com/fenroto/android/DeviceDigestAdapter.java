/*
 * Binds DeviceDigest rows: convert casts each item to DeviceDigest and passes it to bindDevice.
 * bindDevice looks the serial number up in the DeviceManager2 singleton and fills in the name,
 * model icon, selection switch and divider. The switch reacts to the user only when selectable is
 * true and checkedCount is 0.
 */
package com.fenroto.android;

import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenroto.xm_share.R;
import com.fenroto.xmapi.bean.DeviceDigest;

public final class DeviceDigestAdapter extends AdapterWrapper {
    public int checkedCount;
    public SearchListener listCallback;
    public boolean selectable;

    @Override // com.fenroto.android.AdapterWrapper
    public void convert(ViewHolder viewHolder, Object obj) {
        bindDevice(viewHolder, (DeviceDigest) obj);
    }

    public void bindDevice(ViewHolder viewHolder, DeviceDigest deviceDigest) {
        DeviceDigest knownDigest = DeviceManager2.getInstance().findDigestBySn(deviceDigest.getDevice_sn());
        // A serial number the manager does not know gets only the unknown-device label, and the
        // method returns before touching the icon, switch or divider.
        if (knownDigest == null) {
            TextView textView = (TextView) viewHolder.getView(R.id.tv_name);
            int i = R.string.text_unknown_device;
            textView.setText(i);
            return;
        }
        // The shown name comes from the manager's copy, while the icon and the checked state come
        // from the bound item.
        viewHolder.setText(R.id.tv_name, knownDigest.getDevice_name());
        int iconRes = ResourceMapper.deviceIcon(deviceDigest.getDevice_model());
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_device_icon);
        imageView.setImageResource(iconRes);
        SwitchButton switchButton = (SwitchButton) viewHolder.getView(R.id.sb_open);
        // Removing the listener first stops setChecked from firing a listener that an earlier row
        // left on this reused view.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(deviceDigest.isSelect());
        if (this.selectable && this.checkedCount == 0) {
            switchButton.setEnabled(true);
            switchButton.setOnCheckedChangeListener(null);
            switchButton.setOnCheckedChangeListener(new CheckChangeListener(this, deviceDigest, viewHolder, 1));
        } else {
            switchButton.setEnabled(false);
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so the divider is hidden only on the last row,
        // e.g. position 4 of 5 items.
        viewHolder.getView(R.id.view_line).setVisibility(viewHolder.getPosition() != items.size() - 1 ? 0 : 8);
    }

    public DeviceDigestAdapter(int i) {
        super(i);
    }
}
