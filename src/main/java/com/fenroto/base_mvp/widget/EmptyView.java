package com.fenroto.base_mvp.widget;

import android.widget.RelativeLayout;

/**
 * Layout built with a null context; only subclasses can construct it.
 */
public class EmptyView extends RelativeLayout {

    protected EmptyView() {
        super(null);
    }
}
