/*
 * Callback taking the result as a string, or a call when the search times out.
 */
package com.xm.sdk.interfaces;

/** Result of a LAN search: the found device as text, or a time-out. */
public interface SearchLanListener {
    void onSearchLan(String result);

    void onSearchTimeOut();
}
