/*
 * Binds Wi-Fi network entries reported over Bluetooth to list rows on the Wi-Fi setup page, giving
 * each row a click action that carries its entry.
 */
package com.fenroto.android;

import android.widget.ImageView;

import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.xm.ble.bean.BleData;

public final class WifiListAdapter extends AdapterWrapper {
    public final StepView5BleConnectWifi page;

    @Override
    public final void convert(ViewHolder cls, Object list) {
        BleData.Payload data = (BleData.Payload)list;
        // Row binding: SSID text, then the lock icon hidden (8 is View.GONE) when auth is 0, then
        // the divider hidden on position 0 only.
        cls.setText(com.fenroto.xm_add_device.R.id.tv_wifi_name,data.getSsid());
        ((ImageView)cls.getView(com.fenroto.xm_add_device.R.id.iv_lock)).setVisibility(data.getAuth() == 0 ? 8 : 0);
        cls.getView(com.fenroto.xm_add_device.R.id.view_line).setVisibility(cls.getPosition() == 0 ? 8 : 0);
        ClickAction action = new ClickAction(10,this,data);
        cls.convertView.setOnClickListener(action);
    }

    public WifiListAdapter(StepView5BleConnectWifi page, int holder) {
        super(holder);
        this.page = page;
    }
}
