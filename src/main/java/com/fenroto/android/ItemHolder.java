/*
 * Item holder that passes its int straight to BaseItemHolder.
 */
package com.fenroto.android;

public final class ItemHolder extends BaseItemHolder {
    public ItemHolder(int i) {
        super(i);
    }
}
