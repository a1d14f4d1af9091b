/*
 * Passes its size straight to BaseModel and adds nothing else.
 */
package com.fenroto.android;

/**
 * The keyed requests of the account settings screen (avatar upload and download, log out).
 */
public final class AccountModel extends BaseModel {

    public AccountModel(int size) {
        super(size);
    }
}
