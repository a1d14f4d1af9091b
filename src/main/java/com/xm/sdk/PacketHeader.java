/*
 * Mutable holder for the header fields of a search datagram, with no parsing or byte layout of its
 * own. Type and command are two names for one field, and so are flags and reserved.
 */
package com.xm.sdk;

/** The 16-byte header of a LAN search datagram: magic, type (command), body length, flags. */
public class PacketHeader {
    private int type;
    private int length;
    private int flags;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the same field as getType, so setCommand and setType overwrite each other.
     */
    public int getCommand() {
        return type;
    }

    public void setCommand(int command) {
        this.type = command;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Writes the flags field, so getFlags returns this value.
     */
    public void setReserved(int reserved) {
        this.flags = reserved;
    }
}
