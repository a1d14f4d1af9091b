/*
 * Builds a hex device ID from the current time, a process-wide counter, the process id and a
 * digest of the logger's identifier. The ID goes into a static field that every instance's
 * toString returns, so the latest construction wins.
 */
package com.fenroto.android;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class DeviceIdGenerator {
    public static final AtomicLong counter = new AtomicLong(0L);
    public static String deviceId;

    public DeviceIdGenerator(MetricsLogger metricsLogger) {
        long now = new Date().getTime();
        long time = now / 1000;
        long ms = now % 1000;
        ByteBuffer bb = ByteBuffer.allocate(4);
        // ByteBuffer writes big-endian by default, so the seconds go most significant byte first.
        // For now = 5000123 ms, time is 5000 and the bytes are 00 00 13 88.
        bb.putInt((int) time);
        bb.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) bb).position(0);
        byte[] tempTimeBytes = bb.array();
        byte[] b = new byte[10];
        b[0] = tempTimeBytes[0];
        b[1] = tempTimeBytes[1];
        b[2] = tempTimeBytes[2];
        b[3] = tempTimeBytes[3];
        byte[] tempMsBytes = toShortBytes(ms);
        b[4] = tempMsBytes[0];
        b[5] = tempMsBytes[1];
        byte[] tempCountBytes = toShortBytes(counter.incrementAndGet());
        b[6] = tempCountBytes[0];
        b[7] = tempCountBytes[1];
        byte[] tempPidBytes = toShortBytes((long) Integer.valueOf(android.os.Process.myPid()).shortValue());
        b[8] = tempPidBytes[0];
        b[9] = tempPidBytes[1];
        String macHex = FileUtils.toHexDigest(metricsLogger.getIdentifier());
        String hex = FileUtils.toHex(b);
        // The first 20 hex characters of the 10 bytes, split 12/4/4, are followed by 12 characters
        // of the identifier digest, and the whole string is uppercased.
        deviceId = String.format(Locale.US, "%s%s%s%s", new Object[]{hex.substring(0, 12), hex.substring(12, 16), hex.subSequence(16, 20), macHex.substring(0, 12)}).toUpperCase(Locale.US);
    }

    /**
     * Keeps the low 16 bits, big-endian: 123 gives 00 7B, and 70000 gives 11 70.
     */
    public static byte[] toShortBytes(long value) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort((short) ((int) value));
        bb.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) bb).position(0);
        return bb.array();
    }

    @Override
    public final String toString() {
        return deviceId;
    }
}
