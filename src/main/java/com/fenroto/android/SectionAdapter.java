/*
 * Abstract adapter base that keeps the header and footer lists and the two click targets.
 * Subclasses supply the items and the count.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list adapter with header rows before its items and footer rows after them; item clicks go
 * to dispatcher and long clicks to marker.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter {
    public final ArrayList headers = new ArrayList();
    public final ArrayList footers = new ArrayList();
    /** Receives item clicks. */
    public Object dispatcher;
    /** Receives item long clicks. */
    public Object marker;

    public final boolean isFooter(int position) {
        // Footers occupy the last footers.size() positions. Example: with 10 rows and 2 footers,
        // positions 8 and 9 are footers.
        return !footers.isEmpty() && position >= getItemCount() - footers.size();
    }
}
