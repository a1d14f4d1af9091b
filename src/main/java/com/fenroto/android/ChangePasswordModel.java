/*
 * Item holder that only forwards its int value to BaseItemHolder's constructor.
 */
package com.fenroto.android;

public final class ChangePasswordModel extends BaseItemHolder {
    public ChangePasswordModel(int value) {
        super(value);
    }
}
