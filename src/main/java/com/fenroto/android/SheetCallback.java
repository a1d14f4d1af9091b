package com.fenroto.android;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Follows a bottom sheet as it slides and changes state (Material's BottomSheetCallback).
 */
public abstract class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
}
