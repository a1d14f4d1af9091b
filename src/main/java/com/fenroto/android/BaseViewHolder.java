/*
 * Caches each child view the first time it is looked up by id, so later calls skip findViewById.
 * The setText helpers return the holder, so calls can be chained.
 */
package com.fenroto.android;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the list adapters (AdapterWrapper): finds the row's child views by id once and
 * keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View convertView;
    public final Context context;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
        this.convertView = view;
        this.context = view.getContext();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id that is not in the row stores null, so every later call repeats the lookup.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public final BaseViewHolder setText(int id, CharSequence text) {
        // The view found must be a TextView, or the assignment throws.
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public final BaseViewHolder setText(int id, int textRes) {
        TextView view = getView(id);
        view.setText(textRes);
        return this;
    }
}
