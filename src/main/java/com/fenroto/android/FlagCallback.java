/*
 * Extends RefreshHeader with one method that maps a boolean flag to a boolean result.
 */
package com.fenroto.android;

public interface FlagCallback
   extends
   RefreshHeader {
   boolean onResult(boolean flag);
}
