/*
 * Static helpers for reply error texts, alpha arithmetic on packed ARGB ints, argument-count
 * checks, fixed-width duration text and fine-level lines to a shared job logger. The instance
 * methods onFrame and newInstance are empty hooks that subclasses override. The logger is the only
 * state the static members share.
 */
package com.fenroto.android;

import android.content.Context;
import android.text.TextUtils;

import com.fenroto.xmapi.entity.XMRspBase;

import java.util.List;
import java.util.logging.Logger;

/**
 * Colour and message helpers (alpha blending, server error texts, durations for the job log),
 * and the base of the frame listeners that receive raw camera frames.
 */
public abstract class ColorUtils {
    /**
     * Named for the job runner, so its fine-level output can be switched on separately; log writes
     * through it.
     */
    public static final Logger jobLogger = Logger.getLogger("com.fenroto.android.JobRunner");

    /** Receives one raw frame with its timestamp; the base ignores it. */
    public void onFrame(byte[] bytes, long timestamp) {
    }

    /** Builds the value of a definition; the base builds none. */
    public Object newInstance(Object qualifier, List parameters) {
        return null;
    }

    /** The text to show for a failed reply: the server's message, else its code. */
    public static String errorMessage(Context context, XMRspBase response) {
        // A missing reply gives an empty string rather than null, so callers can show the result
        // directly.
        if (response == null) {
            return "";
        }
        String msg = response.getMsg();
        // Null and empty messages both fall back to the code, e.g. code 5 with no message gives
        // "error: 5".
        if (TextUtils.isEmpty(msg)) {
            return "error: " + response.getCode();
        }
        return msg;
    }

    public static String getErrorMessage(Context context, XMRspBase response) {
        return errorMessage(context, response);
    }

    public static String getErrorText(Context context, XMRspBase response) {
        return errorMessage(context, response);
    }

    /** The colour with its alpha multiplied by alpha/255. */
    public static int compositeAlpha(int color, int alpha) {
        // Only the alpha byte changes. For example, colour alpha 0xFF with alpha 128 gives
        // 255*128/255 = 128, and alpha 128 with 128 gives 64. The unsigned shift keeps the byte in
        // 0..255.
        int a = (color >>> 24) * alpha / 255;
        return (a << 24) | (color & 0x00FFFFFF);
    }

    public static int setAlphaComponent(int color, int alpha) {
        // Replaces the alpha instead of scaling it, unlike compositeAlpha.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int toInt(double value) {
        // Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return (int) value;
    }

    /** Throws when a function named name receives fewer than count arguments. */
    public static void checkArgumentCount(String name, int count, List arguments) {
        // Extra arguments are allowed. For example, count 2 with one argument fails with "name
        // requires at least 2 argument(s)".
        if (arguments.size() < count) {
            throw new IllegalArgumentException(String.format("%s requires at least %d argument(s)", name, count));
        }
    }

    /** Nanoseconds as a right-aligned text in s, ms or µs, e.g. "  12 ms". */
    public static String formatDuration(long nanos) {
        String text;
        // Negative values round away from zero by subtracting half a unit, mirroring the positive
        // branches, so -1_600_000 ns gives "-2 ms". The 999_500 bounds switch unit once rounding
        // would reach 1000, so 999_499 ns shows "999 µs" and 999_500 ns shows "1 ms".
        if (nanos <= -999_500_000L) {
            text = ((nanos - 500_000_000L) / 1_000_000_000L) + " s ";
        } else if (nanos <= -999_500L) {
            text = ((nanos - 500_000L) / 1_000_000L) + " ms";
        } else if (nanos <= 0L) {
            text = ((nanos - 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500L) {
            text = ((nanos + 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500_000L) {
            text = ((nanos + 500_000L) / 1_000_000L) + " ms";
        } else {
            text = ((nanos + 500_000_000L) / 1_000_000_000L) + " s ";
        }
        // Pads on the left to six characters. The seconds texts carry a trailing space so every
        // unit takes the same width, e.g. "12 s " and "12 ms".
        return String.format("%6s", text);
    }

    /** One line of the job log: queue, message, job. */
    public static void log(Object job, Object queue, String message) {
        // The message is padded to 22 characters so the job parts line up from one log line to the
        // next.
        jobLogger.fine(queue + " " + String.format("%-22s", message) + ": " + job);
    }
}
