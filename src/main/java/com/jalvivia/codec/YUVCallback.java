/*
 * Empty interface; XmCodec.initDecode passes null where one is accepted.
 */
package com.jalvivia.codec;

public interface YUVCallback {
}
