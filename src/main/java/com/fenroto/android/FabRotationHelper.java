/*
 * Switches a view between a software layer and no layer using a stored rotation. The constructor
 * captures the view's rotation once, and updateFromViewRotation decides from that stored field,
 * not from the view, so a new angle only counts once it is written to rotation.
 */
package com.fenroto.android;

import android.view.View;

/**
 * Stands for Material's floating action button helper as its pre-draw listener uses it: view is the
 * button, rotation its last seen rotation, updateFromViewRotation() follows a change of rotation.
 */
public class FabRotationHelper {
    public final View view;
    public float rotation;

    public FabRotationHelper(View view) {
        this.view = view;
        this.rotation = view.getRotation();
    }

    /** A button turned off the right angles is drawn through a software layer, else with none. */
    public void updateFromViewRotation() {
        // Any multiple of 90 leaves no remainder. For example, 180 and -90 give 0 and drop the
        // layer, while 45 gives 45 and picks the software layer.
        if (this.rotation % 90.0f != 0.0f) {
            // The current type is read first, so a layer already in the wanted state is not set
            // again.
            if (this.view.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                this.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } else if (this.view.getLayerType() != View.LAYER_TYPE_NONE) {
            this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
