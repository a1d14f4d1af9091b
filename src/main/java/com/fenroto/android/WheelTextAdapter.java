/*
 * Serves the list's items to a wheel picker by position.
 */
package com.fenroto.android;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/** The texts of a time wheel (hours, minutes, AM/PM), one per row. */
public final class WheelTextAdapter implements WheelAdapter<Object> {
    public final List items;

    public WheelTextAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes, and every index when items is null, give an empty string instead
        // of throwing.
        return index >= 0 && index < getItemsCount() ? items.get(index) : "";
    }
}
