/*
 * Builds the view of a guide step on demand: a white, padded TextView whose text depends on the
 * step number, with a click handler that calls the step's two optional listeners in turn.
 */
package com.fenroto.android;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.fenroto.xm_live_p2p1.R;

/**
 * The content of one first-use guide step: a hint text under the highlighted view. Step 100 is
 * the live screen's spotlight hint; the settings screen numbers its steps from 2. A tap runs the
 * step's action (listener) or closes the guide (guideListener).
 */
public final class GuideStep implements Component {
    /**
     * Only 100 selects text_guide_state_5; any other number gets text_guide_state_6.
     */
    public final int step;
    public CodecInfo listener;
    public GuideClickListener guideListener;
    public boolean hasValidModel;

    public GuideStep(int step) {
        this.step = step;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        TextView text = new TextView(inflater.getContext());
        text.setTextColor(Color.WHITE);
        // Padding is given in pixels, so its visible size varies with screen density.
        text.setPadding(24, 24, 24, 24);
        text.setText(step == 100 ? R.string.text_guide_state_5 : R.string.text_guide_state_6);
        // The listeners are read at tap time, so they may be set after getView. When both are set,
        // listener runs first and guideListener second; a null one is skipped.
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPageShown();
            }
            if (guideListener != null) {
                guideListener.onClick();
            }
        });
        return text;
    }
}
