/*
 * Grid span lookup that stretches section headers and footers across the whole row and hands every
 * other position to an optional delegate, or gives it one column when there is none.
 */
package com.fenroto.android;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SectionAdapter adapter;
    public final GridLayoutManager gridManager;
    public final GridLayoutManager.SpanSizeLookup delegateLookup;

    public HeaderSpanSizeLookup(SectionAdapter sections, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup delegate) {
        this.adapter = sections;
        this.gridManager = layoutManager;
        this.delegateLookup = delegate;
    }

    @Override
    public final int getSpanSize(int position) {
        SectionAdapter adapter = this.adapter;
        // Headers and footers span the full row
        if ((position >= 0 && position < adapter.headers.size()) || adapter.isFooter(position)) {
            return gridManager.getSpanCount();
        }
        // The delegate receives the raw adapter position with the headers counted in: with 2
        // headers and a span count of 3, positions 0 and 1 return 3, and position 2 goes to the
        // delegate.
        GridLayoutManager.SpanSizeLookup delegate = this.delegateLookup;
        if (delegate != null) {
            return delegate.getSpanSize(position);
        }
        return 1;
    }
}
