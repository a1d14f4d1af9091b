package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view backed by an adapter, with refresh, reset and an emptiness check.
 */
public interface BaseView extends ContextHolder {

    RecyclerView.Adapter getAdapter();

    void onRefresh();

    void reset();

    boolean isEmpty();
}
