package com.fenroto.android;

/**
 * The activity that hosts the add-device step pages (AddDeviceActivity); pages reach it through
 * BasePageView.host.
 */
public interface PageHost extends Marker3 {
}
