/*
 * Plain holder of one frame's type and bytes.
 */
package com.fenroto.android;

/** One frame of talkback audio to send to the camera; type 3 is sent with codec 18, others 16. */
public class TalkbackFrame {
    public int type;
    public byte[] data;
}
