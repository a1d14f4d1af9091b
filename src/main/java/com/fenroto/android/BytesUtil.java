/*
 * Abstract base for a logger-style writer, plus static helpers that do not depend on each other or
 * on the static fields. The helpers cover UTF-8 conversion and measuring, cutting a PatchNode with
 * a horizontal or vertical segment, reducing text to ASCII with pinyin initials, opening the app's
 * store page, stripping padding from a frame length, building integer ranges and progressions, and
 * escaping bytes in C style. createLogger picks a LoggerAdapter subclass, which supplies the
 * abstract log and write methods, by the running VM's name.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public abstract class BytesUtil {

    public static int sharedValue;
    public static StateHolder stateHolder;
    public static final SwitchAction firstAction = new SwitchAction(4);
    public static final SwitchAction secondAction = new SwitchAction(18);

    /**
     * Implemented by subclasses such as the LoggerAdapter that createLogger returns as this type.
     */
    public abstract void logMessage(String msg);
    public abstract void logError(String msg);

    public abstract boolean isOpen();
    public abstract void write(MarkerInterface mi) throws WriteException;

    /**
     * A null string gives null rather than an empty array; the Java platform always supports
     * UTF-8, so the Error branch is not expected to run.
     */
    public static byte[] toUtf8Bytes(String s) {
        try {
            if (s != null) {
                return s.getBytes("UTF-8");
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            throw new Error(e);
        }
    }

    /**
     * Position 1 gives a horizontal cut at a fraction of the node's height, and position 2 gives a
     * vertical cut at a fraction of its width. For example, top 10, height 100 and proportion 0.25
     * with position 1 give y = 35 for both ends. Any other position leaves both points at the
     * origin from new PointF() and assigns no corners.
     */
    public static PatchEdge buildSegment(PatchNode overlap, int position, float proportion) {
        PointF start = new PointF();
        PointF end = new PointF();
        if (position == 1) {
            start.x = overlap.getLeft();
            start.y = overlap.getTop() + overlap.getHeight() * proportion;
            end.x = overlap.getRight();
            end.y = overlap.getTop() + overlap.getHeight() * proportion;
        } else if (position == 2) {
            start.x = overlap.getLeft() + overlap.getWidth() * proportion;
            start.y = overlap.getTop();
            end.x = overlap.getLeft() + overlap.getWidth() * proportion;
            end.y = overlap.getBottom();
        }

        PatchEdge seg = new PatchEdge(start, end);
        // The vertical case rotates the corner order, so cornerA starts at topRight instead of
        // topLeft.
        if (position == 1) {
            seg.cornerA = overlap.topLeft;
            seg.cornerB = overlap.bottomLeft;
            seg.cornerC = overlap.bottomRight;
            seg.cornerD = overlap.topRight;
        } else if (position == 2) {
            seg.cornerA = overlap.topRight;
            seg.cornerB = overlap.bottomRight;
            seg.cornerC = overlap.bottomLeft;
            seg.cornerD = overlap.topLeft;
        }

        return seg;
    }

    /**
     * Each char above 128 is replaced by the first letter of its first toneless, lowercase
     * reading, and a char with no reading is dropped. The regex then removes every non-word
     * character. For example, "a-b c" becomes "abc".
     */
    public static String toPinyinAscii(String s) {
        StringBuffer sb = new StringBuffer();
        char[] p = s.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for(int i = 0; i < p.length; ++i) {
            if (p[i] > 128) {
                try {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(p[i], defaultFormat);
                    if (pinyin != null) {
                        sb.append(pinyin[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(p[i]);
            }
        }

        return sb.toString().replaceAll("\\W", "").trim();
    }

    public static BytesUtil createLogger(Class<?> clazz) {
        // The adapter's mode matches its target: mode 0 holds the simple class name as a String,
        // and mode 1 holds a java.util.logging.Logger of that name.
        if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
            String name = clazz.getSimpleName();
            LoggerAdapter adapter = new LoggerAdapter(0);
            adapter.target = name;
            return adapter;
        } else {
            String name = clazz.getSimpleName();
            LoggerAdapter adapter = new LoggerAdapter(1);
            adapter.target = java.util.logging.Logger.getLogger(name);
            return adapter;
        }
    }
    /**
     * Tries a market URI bound to the store package first. If starting that activity throws, it
     * retries with the web details page. A failure outside the inner fallback, including in the
     * fallback itself, is printed and reported to the user with the text_setup_fail toast.
     */
    public static void openAppStore(Context context) {
        try {
            String appPkgName = context.getPackageName();
            StorePrompt.prepare();
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPkgName));
                intent.setFlags(268435456);
                if (!TextUtils.isEmpty("com.android.vending")) {
                    intent.setPackage("com.android.vending");
                }

                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPkgName));
                intent.setFlags(268435456);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(com.fenroto.linaction.R.string.text_setup_fail);
        }

    }
    /**
     * When bit 8 of flags is set, one byte of length is spent before the padding is subtracted.
     * For example, length 10, flags 8 and padLength 3 give 9 - 3 = 6. A padLength of 10 with the
     * same flags exceeds 9 and throws.
     */
    public static int unpaddedLength(int length, int flags, int padLength) throws IOException {
        if ((flags & 8) != 0) {
            --length;
        }

        if (padLength > length) {
            throw new IOException(StringFormatter.format(padLength, "PROTOCOL_ERROR padding ", " > remaining length ", length));
        } else {
            return length - padLength;
        }
    }
    public static IntSpan exclusiveRange(int start, int endExclusive) {
        // The guard stops endExclusive - 1 from wrapping to Integer.MAX_VALUE. For example, (0, 5)
        // gives IntSpan(0, 4, 1), and an end of MIN_VALUE gives EMPTY.
        return endExclusive <= Integer.MIN_VALUE ? IntSpan.EMPTY : new IntSpan(start, endExclusive - 1, 1);
    }

    /**
     * The increment must be positive, and the new step takes the sign of the existing one. For
     * example, a progression with step -2 and increment 3 gets step -3, keeping the same first and
     * last.
     */
    public static IntProgression withStep(IntProgression step, int increment) {
        AppConfig.checkParameterNotNull(step, "<this>");
        int requested = increment;
        boolean positive = true;
        if (requested <= 0) {
            positive = false;
        }

        if (!positive) {
            throw new IllegalArgumentException("Step must be positive, was: " + increment + ".");
        } else {
            int currentStep = step.step;
            if (currentStep <= 0) {
                increment = -requested;
            } else {
                increment = requested;
            }

            return new IntProgression(step.first, step.last, increment);
        }
    }
    public static int utf8Length(String s) {
        try {
            // Counts encoded bytes, not chars, so a null string measures 0.
            return s != null ? s.getBytes("UTF-8").length : 0;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException();
        }
    }

    /**
     * Named control characters, quotes and backslash get their short escapes, and printable ASCII
     * 32 to 126 passes through unchanged.
     */
    public static String escapeBytes(ByteSequence input) {
        StringBuilder result = new StringBuilder(input.size());

        for(int i = 0; i < input.size(); ++i) {
            byte b = input.byteAt(i);
            switch (b) {
                case 7:
                    result.append("\\a");
                    break;
                case 8:
                    result.append("\\b");
                    break;
                case 9:
                    result.append("\\t");
                    break;
                case 10:
                    result.append("\\n");
                    break;
                case 11:
                    result.append("\\v");
                    break;
                case 12:
                    result.append("\\f");
                    break;
                case 13:
                    result.append("\\r");
                    break;
                case 34:
                    result.append("\\\"");
                    break;
                case 39:
                    result.append("\\'");
                    break;
                case 92:
                    result.append("\\\\");
                    break;
                default:
                    if (b >= 32 && b <= 126) {
                        result.append((char)b);
                    } else {
                        // Three-digit octal escape.
                        result.append('\\');
                        // The byte is promoted to a signed int, so only the top digit is masked to
                        // two bits. For example, byte -1 gives "\377", byte 0 gives "\000" and 127
                        // gives "\177".
                        result.append((char)((b >>> 6 & 3) + 48));
                        result.append((char)((b >>> 3 & 7) + 48));
                        result.append((char)((b & 7) + 48));
                    }
            }
        }

        return result.toString();
    }

}
