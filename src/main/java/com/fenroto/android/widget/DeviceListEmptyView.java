/*
 * An empty-state panel for the device list that offers a way to open the add-device screen.
 */
package com.fenroto.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenroto.android.ClickAction3;
import com.fenroto.android.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;

public class DeviceListEmptyView extends RelativeLayout implements View.OnClickListener{

    public DeviceListEmptyView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_device_empty, this, true);
        // Both the button and the icon get a ClickAction3 with code 13 bound to this view.
        findViewById(R.id.btn_add_device).setOnClickListener(new ClickAction3(13, this));
        findViewById(R.id.icon_add_device).setOnClickListener(new ClickAction3(13, this));
    }

    @Override
    public final void onClick(View view) {
        // Only the button's id starts AddDeviceActivity; the cast needs the view's context to be
        // an Activity, or it throws ClassCastException.
        if (view.getId() == R.id.btn_add_device)
            ((Activity) getContext()).startActivity(new Intent(getContext(), AddDeviceActivity.class));
    }
}
