/*
 * Highlights whichever chime card was tapped by restyling both cards in updateSelection, which
 * paints the chosen card's background and its two texts in the theme colour and resets the other
 * card. Clicks reach onClick through ClickAction3 wrappers, and each one maps a card id to its
 * index.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.ClickAction3;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_live_p2p1.R;

/**
 * Two-card picker for the doorbell's chime type. Tapping a card highlights it
 * (0 = digital, 1 = mechanical); the selection is not saved here. initData
 * selects digital by default.
 */
public class DoorbellChimeType_ChildActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout layoutDigitalChime;
    public TextView digitalChimeText;
    public TextView digitalChimeTips;
    public LinearLayout layoutMechanical;
    public TextView mechanicalText;
    public TextView mechanicalTips;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_doorbell_chime_child_type;
    }

    @Override
    public final void initView() {
        this.setCenterTitle(R.string.text_doorbell_chime_type);
        setTransparentTitleBar();
        layoutDigitalChime = (LinearLayout) findViewById(R.id.layout_digital_chime);
        this.digitalChimeText = (TextView) this.findViewById(R.id.tv_digital_chime);
        this.digitalChimeTips = (TextView) this.findViewById(R.id.tv_digital_chime_tips);
        this.layoutMechanical = (LinearLayout) this.findViewById(R.id.layout_doorbell_mechanical);
        this.mechanicalText = (TextView) this.findViewById(R.id.tv_doorbell_mechanical);
        this.mechanicalTips = (TextView) this.findViewById(R.id.tv_doorbell_mechanical_tips);
        this.layoutDigitalChime.setOnClickListener(new ClickAction3(17, this));
        this.layoutMechanical.setOnClickListener(new ClickAction3(17, this));
    }

    @Override
    public final void initData() {
        // Digital is highlighted on every load, whatever was picked before.
        this.updateSelection(0);
    }

    /**
     * Index 0 highlights the digital card and 1 the mechanical card; any other value leaves both
     * cards plain.
     */
    public final void updateSelection(int n) {
        this.layoutDigitalChime.setBackgroundResource(n == 0 ? R.drawable.bg_theme_stroke_w2_r10 : R.drawable.bg_white_r10);
        this.digitalChimeText.setTextColor(this.getResources().getColor(n == 0 ? R.color.color_theme : R.color.c_111));
        this.digitalChimeTips.setTextColor(this.getResources().getColor(n == 0 ? R.color.color_theme : R.color.c_111));
        this.layoutMechanical.setBackgroundResource(n == 1 ? R.drawable.bg_theme_stroke_w2_r10 : R.drawable.bg_white_r10);
        this.mechanicalText.setTextColor(this.getResources().getColor(n == 1 ? R.color.color_theme : R.color.c_111));
        this.mechanicalTips.setTextColor(this.getResources().getColor(n == 1 ? R.color.color_theme : R.color.c_111));
    }

    @Override
    public void onClick(View view) {
        // A click on any other view leaves the current highlight unchanged.
        if (view.getId() == R.id.layout_digital_chime) {
            this.updateSelection(0);
        } else if (view.getId() == R.id.layout_doorbell_mechanical) {
            this.updateSelection(1);
        }
    }
}
