package com.fenroto.android;

/**
 * The keyed requests of the profile screen (save, avatar upload and download).
 */
public final class UserInfoModel extends BaseModel {

    public UserInfoModel(int size) {
        super(size);
    }
}
