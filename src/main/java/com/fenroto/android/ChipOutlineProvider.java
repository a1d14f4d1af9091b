/*
 * Gives a Chip's view its outline from the chip's drawable, so the shadow follows the drawable's
 * shape.
 */
package com.fenroto.android;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // The drawable is fetched on every call, so a drawable set after construction is used.
        ChipDrawable outlineDelegate = (ChipDrawable) this.chip.getChipDrawable();
        if (outlineDelegate != null) {
            outlineDelegate.getOutline(outline);
        } else {
            // With no chip drawable, the outline gets alpha 0, so it casts no shadow.
            outline.setAlpha(0.0f);
        }
    }
}
