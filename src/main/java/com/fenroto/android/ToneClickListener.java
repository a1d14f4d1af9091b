package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.activity.NotificationSetupActivity;

/**
 * Click on a tone of the notification tone list: makes it the staged choice of the
 * NotificationSetupActivity that hosts the list and redraws the list.
 */
public final class ToneClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final String title;
    public final int position;

    public ToneClickListener(MultiTypeAdapter adapter, String title, int position) {
        this.adapter = adapter;
        this.title = title;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        NotificationSetupActivity activity = (NotificationSetupActivity) this.adapter.host;
        activity.pendingToneIndex = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
