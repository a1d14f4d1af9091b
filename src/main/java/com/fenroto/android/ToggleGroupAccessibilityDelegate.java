package com.fenroto.android;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Reports each button's position in the toggle group to accessibility services as an item in a
 * one-row collection.
 */
public final class ToggleGroupAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final MaterialButtonToggleGroup toggleGroup;

    public ToggleGroupAccessibilityDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.toggleGroup = materialButtonToggleGroup;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        int i;
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        MaterialButtonToggleGroup materialButtonToggleGroup = this.toggleGroup;
        materialButtonToggleGroup.getClass();
        if (!(view instanceof MaterialButton)) {
            // -1 is used when the view is not a MaterialButton or is not a child of the group.
            i = -1;
        } else {
            int childCount = materialButtonToggleGroup.getChildCount();
            int i3 = 0;
            i = -1;
            // The column counts only earlier children that are visible MaterialButtons. A view's
            // index is read before its own count is added, so the first counted button gets 0.
            for (int i4 = 0; i4 < childCount; i4++) {
                if (materialButtonToggleGroup.getChildAt(i4) == view) {
                    i = i3;
                }
                if ((materialButtonToggleGroup.getChildAt(i4) instanceof MaterialButton) && materialButtonToggleGroup.getChildAt(i4).getVisibility() != View.GONE) {
                    i3++;
                }
            }
        }
        // The arguments are row 0, row span 1, column i, column span 1, not a heading. The
        // selected flag comes from the button's checked state.
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, i, 1, false, ((MaterialButton) view).isChecked()));
    }
}
