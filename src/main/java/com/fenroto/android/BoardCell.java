/*
 * Holds a cell's row, column, slot and group numbers plus a derived index; where the constructor
 * arguments land depends on type.
 */
package com.fenroto.android;

public final class BoardCell {

    public int row, col, slot, group, index;
    public final int type;

    public BoardCell() {
        type = 0;
    }

    /**
     * -1 never matches; otherwise i is taken mod 3 and multiplied by 3, so i = 4 matches slot 3.
     */
    public boolean matchesSlot(int i) {
        return i != -1 && slot == 3 * (i % 3);
    }

    public void computeIndex() {
        // Integer division throughout: group 60 and slot 7 give 2 * 3 + 2 = 8.
        index = (group / 30) * 3 + (slot / 3);
    }

    @Override
    public String toString() {
        switch (type) {
            case 2:
                return index + "|" + group;
            default:
                return super.toString();
        }
    }

    public BoardCell(int row, int col, int slot, int group, int type) {
        this.type = type;
        switch (type)
        {
            case 2:
            {
                index = -1;
                this.row = row;
                this.col = col;
                this.slot = slot;
                this.group = group;
            }
            return;
            // Other types store the arguments shuffled: the col field takes group, slot takes col,
            // group takes slot, and index is col + slot.
            default:
            {
                this.row = row;
                this.col = group;
                this.slot = col;
                this.group = slot;
                index = col + slot;
            }
            return;
        }
    }

}
