package com.xm.sdk;

/** Listener handed to networkDetect; the SDK keeps no reference to it. */
public interface NetworkDetectListener {
}
