/*
 * Registering this listener makes a view clickable and takes its taps; only kind 2 does anything,
 * starting the add-respond-voice screen from the tapped view's context.
 */
package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.fenroto.xm_live_p2p1.activity.AddRespondVoiceActivity;

/**
 * Click listener that consumes the click, so that a tap on a covering or empty view does not
 * reach the views below it. The kind tells the places apart: 1 auto-respond empty area, 2
 * auto-respond voice add button (opens the screen that adds a respond voice), 3 BaseActivity
 * empty views, 4 main event panel.
 */
public final class ClickAction2 implements View.OnClickListener {
    public final int kind;

    public ClickAction2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every other kind does nothing, and the click is still handled by this listener.
        if (kind == 2) {
            view.getContext().startActivity(new Intent(view.getContext(), AddRespondVoiceActivity.class));
        }
    }
}
