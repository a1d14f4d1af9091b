/*
 * Model of the nickname edit screen; the size is passed to BaseModel unchanged.
 */
package com.fenroto.android;

/**
 * The keyed requests of the edit screen (save the nickname, delete the account).
 */
public final class EditTextModel extends BaseModel {

    public EditTextModel(int size) {
        super(size);
    }
}
