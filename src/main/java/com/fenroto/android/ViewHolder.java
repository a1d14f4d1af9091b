package com.fenroto.android;

import android.view.View;

/**
 * Row holder of AdapterWrapper lists.
 */
public class ViewHolder extends BaseViewHolder {
    public ViewHolder(View view) {
        super(view);
    }
}
