/*
 * Stand-in for the component interface of the GuideView library (com.binioter.guideview), which
 * no package registry serves: a piece of content shown on the guide overlay.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);
}
