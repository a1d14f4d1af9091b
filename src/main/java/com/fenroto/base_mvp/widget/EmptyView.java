package com.fenroto.base_mvp.widget;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Layout built with the context a subclass passes; only subclasses can construct it.
 */
public class EmptyView extends RelativeLayout {

    protected EmptyView(Context context) {
        super(context);
    }
}
