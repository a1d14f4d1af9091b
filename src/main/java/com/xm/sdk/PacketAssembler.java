/*
 * Rebuilds one message from numbered packets under a lock, since the packets of a message can be
 * fed from different threads. The fields hold the message being built: its bytes, the packet
 * number due next, and the sign and cmd of its first packet. A packet numbered 1 always starts a
 * new message, and every other packet must carry the due number and the same sign and cmd. When
 * the total is reached, the joined bytes are returned and the state is reset.
 */
package com.xm.sdk;

import java.io.ByteArrayOutputStream;

/**
 * Joins the packets of one multi-packet message (a JPEG picture): packet 1 starts it, each next
 * packet is appended, and the last one (current == total) returns the whole message. A packet out
 * of order drops what was collected.
 */
public class PacketAssembler {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Packet number due next; 1 means no message is in progress.
     */
    private int expected = 1;
    private int sign;
    private int cmd;

    public synchronized byte[] addPacket(byte[] data, int sign, int cmd, int totalPackets, int currentPacket) {
        // Packet 1 drops any half-built message. For example, packets 1, 2, 1, 2, 3 of a 3-packet
        // message return only the second run.
        if (currentPacket == 1) {
            buffer.reset();
            this.sign = sign;
            this.cmd = cmd;
            expected = 1;
        } else if (currentPacket != expected || sign != this.sign || cmd != this.cmd) {
            buffer.reset();
            expected = 1;
            return null;
        }
        buffer.write(data, 0, data.length);
        expected = currentPacket + 1;
        // Uses >= rather than ==, so a totalPackets of 1 or less completes on packet 1 itself.
        // Otherwise, 1, 2, 3 of 3 return all three payloads joined in that order.
        if (currentPacket >= totalPackets) {
            byte[] out = buffer.toByteArray();
            buffer.reset();
            expected = 1;
            return out;
        }
        return null;
    }
}
