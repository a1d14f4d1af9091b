/*
 * Plain holder pairing an integer errno with a result string.
 */
package com.fenroto.android.entity;

public class P2PData {
    public int errno;
    public String result;
}
