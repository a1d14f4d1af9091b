/*
 * Collects static helpers: two big-endian writers that append to a ByteBuffer at its current
 * position, a recursive delete handed to FileUtils, a TimeZoneBean filled from the default zone,
 * and a status colour. The instance side is a set of empty listener hooks that subclasses override
 * for the floating action button.
 */
package com.fenroto.android;

import android.content.Context;
import android.graphics.Color;

import com.fenroto.linaction.bean.TimeZoneBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers (big-endian box fields, file deletion, the device's time zone, order label
 * colours), and the base of the floating action button's visibility listeners.
 */
public abstract class BufferHelper {

    /** The button was placed, before it is shown. */
    public void onInitialize(FloatingActionButton fab) {
    }

    /**
     * Empty by default, so a subclass overrides only the events it needs.
     */
    public void onHidden(FloatingActionButton fab) {
    }

    /** Writes the low 16 bits of value, high byte first. */
    public static void writeUInt16(ByteBuffer buffer, int value) {
        // The unsigned shift and mask keep bits 8 to 15 here and bits 0 to 7 below. For 0x12345
        // the bytes are 0x23 and 0x45; higher bits are dropped.
        buffer.put((byte) ((value >>> 8) & 0xFF));
        buffer.put((byte) (value & 0xFF));
    }

    /** Writes value as a 16.16 fixed-point number, e.g. 72.0 as 0x00480000. */
    public static void writeFixedPoint1616(ByteBuffer buffer, double value) {
        // The int cast truncates toward zero, so fractions below 1/65536 are lost; 0.5 becomes
        // 0x00008000.
        buffer.putInt((int) (value * 65536.0));
    }

    /** Deletes a file, or a folder with its content. */
    public static void deleteFile(File file) {
        FileUtils.deleteRecursively(file);
    }

    /** The device's time zone: its id, GMT text (e.g. "GMT+8") and offset in ms. */
    public static TimeZoneBean getTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // The raw offset is the zone's standard offset, without daylight saving.
        int offset = zone.getRawOffset();
        // Integer division truncates toward zero, so hours keep the sign and minutes take the
        // absolute remainder: -12600000 ms gives hours -3 and minutes 30.
        int hours = offset / 3600000;
        int minutes = Math.abs(offset / 60000) % 60;
        TimeZoneBean bean = new TimeZoneBean();
        bean.setId(zone.getID());
        bean.setLocalName(zone.getID());
        bean.setName(zone.getDisplayName(false, TimeZone.LONG, Locale.getDefault()));
        // The greedy pattern strips everything up to the last slash, so
        // "America/Argentina/Buenos_Aires" becomes "Buenos Aires".
        bean.setRegion(zone.getID().replaceAll(".*/", "").replaceAll("_", " "));
        // The sign comes from offset, not hours, so -1800000 ms still reads "GMT-0:30". Minutes
        // appear only when they are non-zero, giving "GMT+8" or "GMT+5:45".
        bean.setGmt("GMT" + (offset >= 0 ? "+" : "-") + Math.abs(hours) + (minutes == 0 ? "" : String.format(Locale.US, ":%02d", minutes)));
        bean.setOffset(offset);
        return bean;
    }

    /**
     * Same result as getTimeZone; each call builds a new bean.
     */
    public static TimeZoneBean getCurrentTimeZone() {
        return getTimeZone();
    }

    /** Text colour of an order's status label; the label's background tells the statuses apart. */
    public static int getStatusColor(int status, Context context) {
        // Always white, whatever the status and context are.
        return Color.WHITE;
    }
}
