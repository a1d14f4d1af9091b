/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the screen that previews the picked photos. Written from the app's callers.
 */
package com.huantansheng.easyphotos.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Previews picked photos full screen: c and d are the top and bottom bars, f whether they show;
 * z0() hides or shows them.
 */
public class PreviewActivity extends AppCompatActivity {
    public View c;
    public View d;
    public boolean f = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub sets no content view, so c and d stay detached, unlike the library's screen,
        // which inflates its bars.
        this.c = new View(this);
        this.d = new View(this);
    }

    /** Toggles the bars. */
    public void z0() {
        this.f = !this.f;
        int visibility = this.f ? View.VISIBLE : View.GONE;
        this.c.setVisibility(visibility);
        this.d.setVisibility(visibility);
    }
}
