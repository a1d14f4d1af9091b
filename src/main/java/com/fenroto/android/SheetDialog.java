/*
 * Extends the Material bottom sheet dialog so that each setContentView overload also caches the
 * sheet's behaviour and container view in public fields for later callers.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog that keeps its sheet view and behaviour at hand, with the callback that
 * keeps the sheet clear of the status bar (replaced each time the window insets change).
 */
public class SheetDialog extends BottomSheetDialog {
    public BottomSheetBehavior behavior;
    public View sheetView;
    public SheetCallback insetsCallback;

    public SheetDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Both overloads refresh the fields, so a dialog whose content is set again points at the
        // new sheet view and behaviour.
        keepSheet();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        keepSheet();
    }

    /** The sheet and its behaviour exist once the content is set. */
    public void keepSheet() {
        this.behavior = getBehavior();
        this.sheetView = findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }
}
