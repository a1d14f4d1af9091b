/*
 * A BaseModel that adds nothing and passes the given size straight to BaseModel.
 */
package com.fenroto.android;

/**
 * The keyed requests of the device display order screen.
 */
public final class DeviceOrderModel extends BaseModel {

    public DeviceOrderModel(int size) {
        super(size);
    }
}
