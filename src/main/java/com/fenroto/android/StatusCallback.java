package com.fenroto.android;

/**
 * Registers and unregisters LifecycleListener instances.
 */
public interface StatusCallback {
  void addListener(LifecycleListener listener);

  void removeListener(LifecycleListener listener);
}
