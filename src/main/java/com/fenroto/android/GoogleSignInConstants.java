/*
 * Holds a shared ScopeBuilder and builds "profile" and "email" Scope objects on class load.
 */
package com.fenroto.android;

import com.google.android.gms.common.api.Scope;

public abstract class GoogleSignInConstants {
  public static final ScopeBuilder SCOPE_BUILDER = new ScopeBuilder(0);

  static {
    new Scope("profile");
    new Scope("email");
  }
}
