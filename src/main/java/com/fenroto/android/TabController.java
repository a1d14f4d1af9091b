/*
 * Drives the tab bar from parallel arrays, where index i of icons, selectedIcons, labelViews and
 * iconViews all describe tab i. onClick finds the tapped button and calls select, which repaints
 * every tab. selected starts at -1, so the first tap on any tab counts as a change.
 */
package com.fenroto.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom tab bar of the main screen. A tap on a tab button highlights it (selected icon and
 * text colour) and tells the listener which tab was picked; a tap on the tab already selected
 * does nothing.
 */
public final class TabController implements View.OnClickListener {
    public int[] icons;
    public int[] selectedIcons;
    public String[] titles;
    public LinearLayout[] tabLayouts;
    public LinearLayout[] tabButtons;
    public TextView[] labelViews;
    public ImageView[] iconViews;
    public SearchListener listener;
    public int selected = -1;

    @Override
    public final void onClick(View view) {
        // Views are compared by reference, and a view that is not a tab button is ignored.
        for (int i = 0; i < tabButtons.length; i++) {
            if (tabButtons[i] == view) {
                if (i != selected) {
                    select(i);
                    if (listener != null) {
                        listener.onTabSelected(i);
                    }
                }
                return;
            }
        }
    }

    /** Shows tab index as the selected one; the listener is not told. */
    public final void select(int index) {
        selected = index;
        // The loop runs over iconViews, so the other arrays must be at least as long; null views
        // are skipped.
        for (int i = 0; i < iconViews.length; i++) {
            boolean on = i == index;
            if (iconViews[i] != null) {
                iconViews[i].setImageResource(on ? selectedIcons[i] : icons[i]);
            }
            if (labelViews[i] != null) {
                int colour = on ? R.color.colorBase : R.color.tab_text_screens;
                labelViews[i].setTextColor(labelViews[i].getResources().getColor(colour));
            }
        }
    }
}
