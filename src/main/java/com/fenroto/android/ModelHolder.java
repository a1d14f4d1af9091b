/*
 * Holds one AppState reference, fixed when the holder is constructed.
 */
package com.fenroto.android;

public final class ModelHolder {
    public final AppState model;

    public ModelHolder(AppState appState) {
        this.model = appState;
    }
}
