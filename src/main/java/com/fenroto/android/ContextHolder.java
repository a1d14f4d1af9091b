/*
 * Exposes the Activity an implementer is bound to, through one getter.
 */
package com.fenroto.android;

import android.app.Activity;

public interface ContextHolder {
  Activity getActivity();
}
