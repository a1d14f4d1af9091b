package com.fenroto.android;

/**
 * Holds the TopSnackbar passed at construction; the field is final.
 */
public final class ServiceHolder {
    public final TopSnackbar session;

    public ServiceHolder(TopSnackbar session) {
        this.session = session;
    }
}
