/*
 * Forwards a view click to the host's activity, casting it to EasyPhotosActivity and calling its
 * D0 method.
 */
package com.fenroto.android;

import android.view.View;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public final class EasyPhotosClickListener implements View.OnClickListener {
    public final PhotoPickerHost host;

    public EasyPhotosClickListener(PhotoPickerHost host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((EasyPhotosActivity) this.host.activity).D0();
    }
}
