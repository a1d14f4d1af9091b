/*
 * Comparator that sorts PatchNode cells into reading order, with a tolerance for rows.
 */
package com.fenroto.android;

import java.util.Comparator;

/**
 * Orders puzzle cells top to bottom, then left to right; cells whose tops differ by less than
 * tolerance count as one row.
 */
public final class CellComparator implements Comparator<PatchNode> {
    public final float tolerance;

    public CellComparator(float tolerance) {
        this.tolerance = tolerance;
    }

    @Override
    public int compare(PatchNode a, PatchNode b) {
        // With tolerance 10, tops 100 and 105 count as one row and left decides; with tops 100 and
        // 120, the cell at 100 comes first.
        if (Math.abs(a.getTop() - b.getTop()) >= this.tolerance) {
            return a.getTop() < b.getTop() ? -1 : 1;
        }
        return Float.compare(a.getLeft(), b.getLeft());
    }
}
