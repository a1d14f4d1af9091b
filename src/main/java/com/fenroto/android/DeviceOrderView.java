/*
 * Declares nothing of its own beyond what it inherits from ContextHolder.
 */
package com.fenroto.android;

public interface DeviceOrderView extends ContextHolder {}
