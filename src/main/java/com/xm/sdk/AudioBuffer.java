package com.xm.sdk;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Queue of received audio frames waiting to be played. */
public class AudioBuffer extends ConcurrentLinkedQueue<byte[]> {
}
