package com.fenroto.android;

import android.view.View;

/**
 * Stands for Material's floating action button helper as its pre-draw listener uses it: x is the
 * button, q its last seen rotation, p() follows a change of rotation.
 */
public class m20 {
    public final View x;
    public float q;

    public m20(View view) {
        this.x = view;
        this.q = view.getRotation();
    }

    /** A button turned off the right angles is drawn through a software layer, else with none. */
    public void p() {
        if (this.q % 90.0f != 0.0f) {
            if (this.x.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                this.x.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } else if (this.x.getLayerType() != View.LAYER_TYPE_NONE) {
            this.x.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
