/*
 * A bottom-anchored, screen-wide dialog that offers three night-vision choices and reports the
 * chosen one to a live camera activity. onCreate builds the options array in index order 0 to 2
 * and gives each view a NavClickListener. show highlights selectedIndex. onClick turns the tapped
 * view into an index and re-highlights. When a listener is set, it also pushes that index to the
 * activity's presenter and stores it on the activity. selectedIndex and hideFirstOption are read
 * on each show, and listener on each click.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;

public final class BrightnessVisionDialog extends Dialog implements View.OnClickListener {
    /**
     * Option views indexed to match the mode values: 0 is tv_bw, 1 tv_all_color, 2 tv_all_off;
     * null until onCreate runs.
     */
    public TextView[] options;
    /**
     * Index highlighted when show is called; a value outside 0 to 2 leaves every option
     * unhighlighted.
     */
    public int selectedIndex;
    public LiveResultCallback listener;
    /**
     * When true, show hides the option at index 0 after highlighting, so that choice cannot be
     * tapped.
     */
    public boolean hideFirstOption;

    public BrightnessVisionDialog(Context context) {
        super(context);
    }

    /**
     * Gives the option at lastIndex the selected colours and every other option the unselected
     * ones; if options is still null, the exception is caught and printed and nothing changes.
     */
    public final void selectOption(int lastIndex) {
        try {
            for (int i = 0; i < this.options.length; i++) {
                // The chosen option is white on its theme-coloured background, so it stays readable.
                this.options[i].setTextColor(getContext().getResources().getColor(lastIndex != i ? com.fenroto.xm_live_p2p1.R.color.c_111 : com.fenroto.xm_live_p2p1.R.color.c_white));
                this.options[i].setBackgroundResource(lastIndex != i ? com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_f7 : com.fenroto.xm_live_p2p1.R.drawable.bg_snooze_time_theme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the tapped view id to a mode, e.g. tv_all_off gives 2, highlights it, then forwards it
     * through the listener's activity.
     */
    @Override
    public final void onClick(View v) {
        int lastValue;
        if (v.getId() == com.fenroto.xm_live_p2p1.R.id.tv_bw) {
            lastValue = 0;
        } else {
            // The char literals widen to int 1 or 2; an id matching none of the three views falls
            // back to 0, the same as tv_bw.
            lastValue = ((v.getId() == com.fenroto.xm_live_p2p1.R.id.tv_all_color) ? (char) 1 : ((v.getId() == com.fenroto.xm_live_p2p1.R.id.tv_all_off) ? (char) 2 : (char) 0));
        }
        selectOption(lastValue);
        LiveResultCallback callback = this.listener;
        if (callback != null) {
            int lastValueSnapshot = LiveActivity.sLastValue;
            LiveActivity activity = callback.activity;
            // The activity's screen is refreshed first, then the presenter, cast to
            // BaseCameraPlayer, receives the mode, and last the activity's own nightVisionMode is
            // set to match.
            ScreenHelper.refresh(activity);
            ((BaseCameraPlayer) activity.presenter).setNightVisionMode(lastValue);
            activity.nightVisionMode = lastValue;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenroto.xm_live_p2p1.R.layout.dialog_bight_vision);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width with wrapped height, so with bottom gravity the dialog spans the
        // bottom edge.
        layoutParams.width = DensityUtils.getScreenWidth(getContext());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(com.fenroto.linaction.R.color.transparency);
        // Array order fixes each option's index, which must agree with the id-to-mode mapping in
        // onClick.
        this.options = new TextView[3];
        this.options[0] = (TextView) findViewById(com.fenroto.xm_live_p2p1.R.id.tv_bw);
        this.options[1] = (TextView) findViewById(com.fenroto.xm_live_p2p1.R.id.tv_all_color);
        this.options[2] = (TextView) findViewById(com.fenroto.xm_live_p2p1.R.id.tv_all_off);
        int i = 0;
        while (i < this.options.length) {
            // Each option gets its own NavClickListener built with selector 4 and this dialog.
            this.options[i].setOnClickListener(new NavClickListener(4, this));
            i++;
        }
    }

    @Override
    public final void show() {
        // super.show runs onCreate on the first showing, so options exists before selectOption and
        // the hide step read it.
        super.show();
        selectOption(this.selectedIndex);
        // Hiding comes after highlighting, so index 0 may be the highlighted but invisible option.
        if (this.hideFirstOption) {
            this.options[0].setVisibility(View.GONE);
        }
    }
}
