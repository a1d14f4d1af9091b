/*
 * Callback that receives one SettingsResult through onResult.
 */
package com.fenroto.android;

public interface ResultCallback3 {
   void onResult(SettingsResult result);
}
