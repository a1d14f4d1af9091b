/*
 * Gathers static helpers and the client's shared settings. The check and throw helpers build
 * exceptions and pass them through trimStackTrace so their traces start at the caller.
 * toCanonicalHost sends hosts containing a colon to decodeIpv6 and prints the bytes in compressed
 * form; other hosts are converted with IDN. parseStatusLine splits an HTTP or ICY status line into
 * a CodecInfo, and widthsToValue ranks a width pattern using binomial. The host and token fields
 * are cached in memory and mirrored to a private SharedPreferences file through context, which
 * init sets along with userAgent.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.IDN;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import okhttp3.Protocol;

/**
 * Stateless static helpers for null checks, address and host parsing, status lines, Android URIs
 * and dialogs; the public constants are shared single instances.
 * <p>
 * Also the static client configuration. init must run before getHost, which reads preferences
 * through context without a null check.
 */
public abstract class AppConfig {

    public static int count;
    /** Add-device flow: the kind of device being added (0 doorbell, 1 camera) and the retry mode. */
    public static int deviceType, mode;

    public static final HttpUrlHelper httpUrlHelper16 = new HttpUrlHelper(16);

    public static final PushNotificationHelper pushNotificationHelper17 = new PushNotificationHelper(17);

    public static final ServiceAdapter serviceAdapter17 = new ServiceAdapter(17);

    public static final HttpUrlHelper httpUrlHelper17 = new HttpUrlHelper(17);

    public static final PushNotificationHelper pushNotificationHelper18 = new PushNotificationHelper(18);

    /**
     * Null-safe equality: a null first argument equals only null, otherwise the first argument's
     * equals decides, so areEqual("a", null) is false.
     */
    public static final boolean areEqual(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    /**
     * Throws a bare NullPointerException for null; trimming removes the AppConfig frames so the
     * trace begins at the caller.
     */
    public static final void checkNotNull(Object obj) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException();
            trimStackTrace(nullPointerException, AppConfig.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * The message is str followed by " must not be null", so str should name the checked
     * expression.
     */
    public static final void checkExpressionNotNull(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(str.concat(" must not be null"));
            trimStackTrace(nullPointerException, AppConfig.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * Same as checkNotNull, but the message names the calling method and the parameter, built by
     * parameterNullMessage.
     */
    public static final void checkParameterNotNull(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(parameterNullMessage(str));
            trimStackTrace(nullPointerException, AppConfig.class.getName());
            throw nullPointerException;
        }
    }

    public static final String parameterNullMessage(String str) {
        // Index 4 counts frames from the top of this thread's stack, so this must be called
        // directly from one of the check methods; an extra wrapper in between shifts which method
        // is reported.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + '.' + stackTraceElement.getMethodName() + ", parameter " + str;
    }

    public static final void checkArgumentNotNull(Object obj, String str) {
        if (obj == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(parameterNullMessage(str));
            trimStackTrace(illegalArgumentException, AppConfig.class.getName());
            throw illegalArgumentException;
        }
    }

    /**
     * Decodes the IPv6 literal in str between i and i2, allowing "::" compression
     * and an embedded IPv4 suffix. Returns null if the input is malformed.
     */
    public static final InetAddress decodeIpv6(int i, int i2, String str) {
        // address receives big-endian groups; i3 is the next byte to write, i4 the start of the
        // current group and i5 the byte offset where "::" expands, or -1 if none was seen.
        byte[] address = new byte[16];
        int i3 = 0;
        int i4 = -1;
        int i5 = -1;
        while (i < i2) {
            if (i3 == 16) {
                return null;
            }
            int i6 = i + 2;
            if (i6 <= i2 && Constraints2.startsWithAt(i, str, "::", false)) {
                // A second "::" is rejected; the first reserves one zero group and records where
                // the gap will be widened.
                if (i5 != -1) {
                    return null;
                }
                i3 += 2;
                i5 = i3;
                if (i6 == i2) {
                    break;
                }
                i4 = i6;
            } else {
                // Every group after the first needs a ':' separator; a '.' instead means the
                // previous group was really the first IPv4 octet.
                if (i3 != 0) {
                    if (!Constraints2.startsWithAt(i, str, ":", false)) {
                        if (Constraints2.startsWithAt(i, str, ".", false)) {
                            // The last group was the start of an IPv4 suffix; parse it again as dotted decimal.
                            int i13 = i3 - 2;
                            int i14 = i13;
                            int i17;
                            // Rewinds to i4, the start of that group, and reads dotted octets over
                            // the two bytes it had written; each octet after the first needs a '.'
                            // before it.
                            for (; i4 < i2; i4 = i17) {
                                if (i14 == 16) {
                                    return null;
                                }
                                if (i14 != i13) {
                                    if (str.charAt(i4) != '.') {
                                        return null;
                                    }
                                    i4++;
                                }
                                i17 = i4;
                                int i16 = 0;
                                for (; i17 < i2; i17++) {
                                    char charAt2 = str.charAt(i17);
                                    if (AppConfig.compare(charAt2, 48) < 0 || AppConfig.compare(charAt2, 57) > 0) {
                                        break;
                                    }
                                    // A digit after a leading zero is refused, so "01" or "00"
                                    // fails while "0" is accepted; values over 255 fail too.
                                    if (i16 == 0 && i4 != i17) {
                                        return null;
                                    }
                                    i16 = (i16 * 10) + charAt2 - 48;
                                    if (i16 > 255) {
                                        return null;
                                    }
                                }
                                int i18 = i17 - i4;
                                if (i18 == 0) {
                                    return null;
                                }
                                address[i14] = (byte) i16;
                                i14++;
                            }
                            // Exactly four octets must be read, filling bytes i3 - 2 through i3 +
                            // 1; then i3 skips past them and parsing stops, so the IPv4 part must
                            // end the address.
                            if (i14 == i3 + 2) {
                                i3 += 2;
                                break;
                            }
                        }
                        // Any other character after a group, or a wrong octet count, makes the
                        // address invalid.
                        return null;
                    }
                    i++;
                }
                i4 = i;
            }
            i = i4;
            int i7 = 0;
            // Reads hex digits up to the first non-hex character; a group must have one to four of
            // them.
            for (; i < i2; i++) {
                int i9 = TimeZones.parseHexDigit(str.charAt(i));
                if (i9 == -1) {
                    break;
                }
                i7 = (i7 << 4) + i9;
            }
            int i11 = i - i4;
            if (i11 == 0 || i11 > 4) {
                return null;
            }
            int i12 = i3 + 1;
            // Each group is stored high byte first, so "ab12" becomes 0xab, 0x12.
            address[i3] = (byte) ((i7 >>> 8) & 255);
            i3 += 2;
            address[i12] = (byte) (i7 & 255);
        }
        // Fewer than 16 bytes is valid only with "::": for "1::2" i3 is 6 and i5 is 4, so bytes
        // 4-5 move to 14-15 and bytes 4-13 are zeroed.
        if (i3 != 16) {
            if (i5 == -1) {
                return null;
            }
            System.arraycopy(address, i5, address, i5 + (16 - i3), i3 - i5);
            Arrays.fill(address, i5, (16 - i3) + i5, (byte) 0);
        }
        try {
            // getByAddress declares UnknownHostException only for a bad array length; sneakyThrow
            // passes any throwable on undeclared.
            return InetAddress.getByAddress(address);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final int compare(int i, int i2) {
        if (i < i2) {
            return -1;
        }
        return i == i2 ? 0 : 1;
    }

    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        Throwable th;
        Cursor cursor = null;
        try {
            // Only the "_data" column is requested; the value comes from the first row, and every
            // path closes the cursor.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                cursor.close();
                return string;
            } else if (cursor != null) {
                cursor.close();
                return null;
            } else {
                return null;
            }
        } catch (IllegalArgumentException e) {
            // A missing "_data" column makes getColumnIndexOrThrow throw IllegalArgumentException,
            // which is logged and turned into null; other throwables are rethrown after closing
            // the cursor.
            Locale.getDefault();
            Log.i("UriUtils", "getDataColumn: _data - [" + e.getMessage() + "]");
            if (cursor != null) {
                cursor.close();
                return null;
            }
            return null;
        } catch (Throwable th2) {
            th = th2;
            if (cursor != null) {
                cursor.close();
            }
            throw sneakyThrow(th);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to the erased type parameter is unchecked, so any throwable escapes without a
        // throws clause; the RuntimeException return type lets callers write throw sneakyThrow(th)
        // to end control flow.
        throw (T) throwable;
    }

    /** Computes the combinatorial value encoded by the given element widths. */
    public static final int widthsToValue(int[] iArr, int i, boolean z) {
        // i2 starts as the total width and shrinks by each element's width as the loop moves
        // right, so it is always the width left for the remaining elements.
        int length = iArr.length;
        int i2 = 0;
        for (int i3 : iArr) {
            i2 += i3;
        }
        int i4 = length - 1;
        int i5 = 0;
        int i6 = 0;
        // For each element but the last, counts the patterns that keep the earlier widths and put
        // a narrower width here; the sum is the rank. With i = 8 and z false, {2,1} gives 1 and
        // {1,2} gives 0.
        for (int i7 = 0; i7 < i4; i7++) {
            int i8 = 1 << i7;
            // i6 keeps a bit for each earlier element at width 1; this element's bit is cleared
            // after its first candidate, so i6 == 0 below means no width-1 element is placed yet.
            i6 |= i8;
            int i10 = 1;
            for (; i10 < iArr[i7]; i10++) {
                int i11 = i2 - i10;
                int i13 = length - i7;
                int i14 = i13 - 2;
                // Starts from binomial(i11 - 1, i14), the number of ways to split the remaining
                // width i11 among the i13 - 1 later elements, each at least 1.
                int i12 = binomial(i11 - 1, i14);
                // With z set and no narrow element yet, the splits where every later element is
                // wider than 1 are removed.
                if (z && i6 == 0) {
                    int i15 = i13 - 1;
                    if (i11 - i15 >= i15) {
                        i12 -= binomial(i11 - i13, i14);
                    }
                }
                // Then removes the splits in which some element would exceed the maximum width i;
                // with one element left, that single split is removed when i11 itself exceeds i.
                if (i13 - 1 > 1) {
                    int i16 = 0;
                    for (int i17 = i11 - i14; i17 > i; i17--) {
                        i16 += binomial(i11 - i17 - 1, i13 - 3);
                    }
                    i12 -= (i4 - i7) * i16;
                } else if (i11 > i) {
                    i12--;
                }
                i5 += i12;
                i6 &= ~i8;
            }
            // i10 equals this element's width here, so the remaining total drops by exactly that
            // width.
            i2 -= i10;
        }
        return i5;
    }

    public static final Uri getUriForFile(Context context, File file) {
        // From API 24 a content URI from FileProvider is returned, which needs
        // SelectionState.fileProviderAuthority set beforehand; older versions get a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= 24) {
            String str = SelectionState.fileProviderAuthority;
            if (str != null) {
                return FileProvider.getUriForFile(context, str, file);
            }
            throw new NullPointerException("Setting.fileProviderAuthority must not be null.");
        }
        return Uri.fromFile(file);
    }

    public static final Rect getViewRect(View view, int i, int i2) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect rect = new Rect();
        // Builds the view's measured bounds in window coordinates, then shifts by (-i, -i2): a
        // 40x20 view at (100, 50) with offsets (10, 10) gives (90, 40, 130, 60).
        rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        rect.offset(-i, -i2);
        return rect;
    }

    public static final boolean hasMainLooper() {
        boolean z = false;
        try {
            // Looks up Looper reflectively so the call also works where the Android classes are
            // absent, returning false then; true only when a main looper exists.
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper", new Class[0]).invoke((Object) null, new Object[0]) != null) {
                z = true;
            }
            return z;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
            return false;
        }
    }

    public static final boolean isNetworkAvailable(ContextWrapper contextWrapper) {
        NetworkInfo activeNetworkInfo;
        if (contextWrapper == null || (activeNetworkInfo = ((ConnectivityManager) contextWrapper.getSystemService("connectivity")).getActiveNetworkInfo()) == null) {
            return false;
        }
        return activeNetworkInfo.isAvailable();
    }

    public static final void logCodec(String str) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder("");
        if (stackTrace.length < 5) {
            Log.e("MyLogger", "Stack is too shallow!!!");
        } else {
            String className = stackTrace[4].getClassName();
            className.substring(className.lastIndexOf(".") + 1);
            sb.append(" at " + new SimpleDateFormat("HH:mm:ss").format(Long.valueOf(System.currentTimeMillis())) + "\n (" + stackTrace[4].getClassName() + '|' + stackTrace[4].getMethodName() + "().java:" + stackTrace[4].getLineNumber() + ')');
        }
        LogFileManager.get().putCodecLog(str);
    }

    public static final CodecInfo parseStatusLine(String str) throws ProtocolException {
        Protocol protocol;
        int i;
        String str2;
        AppConfig.checkParameterNotNull(str, "statusLine");
        boolean isHttp1 = Constraints2.startsWith(str, "HTTP/1.", false);
        Protocol protocol2 = Protocol.HTTP_1_0;
        if (isHttp1) {
            // "HTTP/1.x" must be followed by a space at index 8, and x at index 7 must be 0 or 1.
            if (str.length() < 9 || str.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(str));
            }
            int charAt = str.charAt(7) - '0';
            if (charAt == 0) {
                protocol = protocol2;
            } else if (charAt == 1) {
                protocol = Protocol.HTTP_1_1;
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(str));
            }
            i = 9;
        } else if (Constraints2.startsWith(str, "ICY ", false)) {
            // An "ICY " line is treated as HTTP/1.0 with the code starting at index 4.
            protocol = protocol2;
            i = 4;
        } else {
            throw new ProtocolException("Unexpected status line: ".concat(str));
        }
        // The code is the three characters after the prefix; then the line either ends, giving an
        // empty message, or continues with a space and the message, so "HTTP/1.1 200 OK" yields
        // HTTP_1_1, 200 and "OK".
        if (str.length() >= i + 3) {
            int i2 = i + 3;
            try {
                String substring = str.substring(i, i2);
                AppConfig.checkExpressionNotNull(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                int parseInt = Integer.parseInt(substring);
                if (str.length() <= i2) {
                    str2 = "";
                } else if (str.charAt(i2) == ' ') {
                    str2 = str.substring(i + 4);
                    AppConfig.checkExpressionNotNull(str2, "(this as java.lang.String).substring(startIndex)");
                } else {
                    throw new ProtocolException("Unexpected status line: ".concat(str));
                }
                return new CodecInfo(protocol, parseInt, str2);
            } catch (NumberFormatException unused) {
                throw new ProtocolException("Unexpected status line: ".concat(str));
            }
        } else {
            throw new ProtocolException("Unexpected status line: ".concat(str));
        }
    }

    /** Returns n choose r. */
    public static final int binomial(int i, int i2) {
        // Multiplies n down to max(r, n - r) + 1 while dividing by 1, 2, up to min(r, n - r); each
        // division is exact since a product of k consecutive integers is divisible by k!.
        // binomial(5, 2) runs 5 / 1 = 5, then 5 * 4 / 2 = 10.
        int min = Math.min(i2, i - i2);
        int max = Math.max(i2, i - i2);
        int i3 = 1;
        int i4 = 1;
        for (int i5 = i; i5 > max; i5--) {
            i3 *= i5;
            if (i4 <= min) {
                i3 /= i4;
                i4++;
            }
        }
        while (i4 <= min) {
            i3 /= i4;
            i4++;
        }
        return i3;
    }

    /** Drops the stack frames up to and including the last one from the given class. */
    public static final void trimStackTrace(RuntimeException runtimeException, String str) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int i = 0;
        int i2 = -1;
        while (i < length) {
            if (str.equals(stackTrace[i].getClassName())) {
                i2 = i;
            }
            i++;
        }
        // With no frame from the class, i2 stays -1 and the whole trace is kept.
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, i2 + 1, length));
    }

    public static final void requestPermissions(Activity activity, PermissionCallback choiceHandler, String... strArr) {
        // An empty permission list throws; otherwise the rationale, denied, closed, settings and
        // confirm texts are loaded from resources and passed with the permissions to the service's
        // delegate.
        MeasurementService service = MeasurementService.getInstance(activity);
        String string = activity.getString(com.fenroto.linaction.R.string.denied_permission);
        String string2 = activity.getString(com.fenroto.linaction.R.string.dialog_closed);
        String string3 = activity.getString(com.fenroto.linaction.R.string.setting_permissions);
        String string4 = activity.getString(com.fenroto.linaction.R.string.app_needs_permission);
        String string5 = activity.getString(com.fenroto.linaction.R.string.text_confirm);
        if (!(strArr.length == 0)) {
            HttpRequest httpRequest = new HttpRequest(1);
            httpRequest.rationaleText = string4;
            httpRequest.deniedText = string;
            httpRequest.closedText = string2;
            httpRequest.settingText = string3;
            httpRequest.confirmText = string5;
            httpRequest.permissions = strArr;
            ChoiceHandler requester = (ChoiceHandler) service.delegate;
            // Locking the requester sets callback and request together and starts execute before
            // another caller can replace them.
            synchronized (requester) {
                requester.callback = choiceHandler;
                requester.request = httpRequest;
                requester.execute();
            }
            return;
        }
        throw new IllegalArgumentException("mPermissions no found...");
    }

    public static final void showConfirmDialog(Context context, String str, LifecycleCallbacks callbackManager) {
        // Shows a cancelable, untitled action sheet with str as the message and one confirm item
        // in the theme colour; ActionCallback receives the dialog and callbackManager.
        String[] strArr = {context.getString(com.fenroto.linaction.R.string.text_confirm)};
        int[] iArr = {context.getResources().getColor(com.fenroto.linaction.R.color.color_theme)};
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.title = null;
        dialogBuilder.message = str;
        dialogBuilder.items = strArr;
        dialogBuilder.itemColors = iArr;
        ActionSheetDialog callContacts = dialogBuilder.build(context);
        callContacts.listener = new ActionCallback(callContacts, callbackManager);
        callContacts.setCancelable(true);
        callContacts.show();
    }

    public static final void throwPlayerNullPointer() {
        // Trimming the AppConfig frames makes the trace begin at the caller.
        PlayerNullPointerException exception = new PlayerNullPointerException();
        trimStackTrace(exception, AppConfig.class.getName());
        throw exception;
    }

    public static final void throwUninitializedProperty(String str) {
        // The message reads "lateinit property <str> has not been initialized", with the trace
        // again starting at the caller.
        UninitializedPropertyException exception = new UninitializedPropertyException(StringHelper.concat("lateinit property ", str, " has not been initialized"));
        trimStackTrace(exception, AppConfig.class.getName());
        throw exception;
    }

    /**
     * Returns the canonical form of a host: a compressed IPv6 literal, an IPv4 address,
     * or a lowercase ASCII domain name. Returns null if the host is invalid.
     */
    public static final String toCanonicalHost(String str) {
        InetAddress inetAddress;
        AppConfig.checkParameterNotNull(str, "$this$toCanonicalHost");
        // Any colon means an IPv6 literal, with or without surrounding brackets; a failed decode
        // gives null.
        if (Constraints2.contains(":", str)) {
            if (Constraints2.startsWith(str, "[", false) && str.endsWith("]")) {
                inetAddress = decodeIpv6(1, str.length() - 1, str);
            } else {
                inetAddress = decodeIpv6(0, str.length(), str);
            }
            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                int i = -1;
                int i2 = -1;
                // Find the longest run of zero groups to replace with "::".
                for (int i3 = 0; i3 < address.length; i3 += 2) {
                    int i4 = i3;
                    while (i4 < 16 && address[i4] == 0 && address[i4 + 1] == 0) {
                        i4 += 2;
                    }
                    int i5 = i4 - i3;
                    // Only runs of at least two zero groups (4 bytes) are compressed, and the
                    // strict > keeps the first of equal runs; for 1:0:0:2:0:0:0:3 the run starting
                    // at byte 8 wins.
                    if (i5 > i2 && i5 >= 4) {
                        i2 = i5;
                        i = i3;
                    }
                }
                Buffer2 buffer = new Buffer2();
                int i6 = 0;
                while (i6 < address.length) {
                    // At the run start one ':' is written and the next group adds its own, forming
                    // "::"; a run reaching the end needs the second ':' here, so all zeros gives
                    // "::".
                    if (i6 == i) {
                        buffer.writeByte(':');
                        i6 += i2;
                        if (i6 == 16) {
                            buffer.writeByte(':');
                        }
                    } else {
                        if (i6 > 0) {
                            buffer.writeByte(':');
                        }
                        byte[] bytes = TimeZones.bytes;
                        buffer.writeHexadecimal(((address[i6] & 255) << 8) | (address[i6 + 1] & 255));
                        i6 += 2;
                    }
                }
                return buffer.readString(Charsets.DEFAULT);
            } else if (address.length == 4) {
                return inetAddress.getHostAddress();
            } else {
                throw new AssertionError("Invalid IPv6 address: '" + str + "'");
            }
        } else {
            try {
                // IDN.toASCII converts Unicode labels to ASCII and throws IllegalArgumentException
                // for invalid names, which returns null; Locale.US keeps lowercasing independent
                // of the device locale.
                String ascii = IDN.toASCII(str);
                AppConfig.checkExpressionNotNull(ascii, "IDN.toASCII(host)");
                Locale locale = Locale.US;
                AppConfig.checkExpressionNotNull(locale, "Locale.US");
                String lowerCase = ascii.toLowerCase(locale);
                AppConfig.checkExpressionNotNull(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                if (lowerCase.length() == 0) {
                    return null;
                }
                int length = lowerCase.length();
                for (int i7 = 0; i7 < length; i7++) {
                    char charAt = lowerCase.charAt(i7);
                    // Control characters, non-ASCII characters and the listed delimiters make the
                    // host invalid.
                    if (AppConfig.compare(charAt, 31) <= 0 || AppConfig.compare(charAt, 127) >= 0 || Constraints2.indexOf(" #%/:?@[\\]", charAt, 0, false, 6) != -1) {
                        return null;
                    }
                }
                return lowerCase;
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
    }

    /**
     * Maps 0 to 1, 1 to 2 and 2 to 3; any other index also gives 1.
     */
    public static int valueForIndex(int i) {
        int[] values = {1, 2, 3};
        for (int i1 = 0; i1 < 3; i1++) {
            int value = values[i1];
            int index = value - 1;
            if (value == 0) {
                throw null;
            }
            if (index == i) {
                return value;
            }
        }
        return 1;
    }

    /** Decodes a ZigZag-encoded 32-bit value. */
    public static int decodeZigZag32(int i) {
        // Even inputs give non-negative results and odd ones negative: 4 gives 2 and 3 gives -2.
        return -(i & 1) ^ i >>> 1;
    }

    /** Decodes a ZigZag-encoded 64-bit value. */
    public static long decodeZigZag64(long l) {
        // Same mapping on 64 bits; the unsigned shift keeps the top bit from being copied.
        return -(l & 1L) ^ l >>> 1;
    }

    /**
     * Set by init; getHost reads preferences through it, and the setters only persist when it is
     * non-null.
     */
    public static Context context;
    public static final Random random = new Random();
    public static String host = "";
    public static boolean enabled = true;
    public static String token;
    public static String userAgent;
    public static int lastRequestId;

    public static String getHost() {
        // Loads the saved host on first use; if none was saved it stays empty and the load is
        // retried on each call.
        if (TextUtils.isEmpty(host)) {
            host = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).getString("xm_host", "");
            LogFileManager.get().putHttpLog("host=" + host);
        }
        return host;
    }

    public static void setHost(String host) {
        // Without a context nothing is stored or logged; a null or empty host is not stored but
        // the current value is still logged.
        if (context == null) {
            return;
        }
        if (host != null && !host.isEmpty()) {
            if (host.startsWith("http")) {
                AppConfig.host = host + "";
            } else {
                AppConfig.host = "https://" + host + "";
            }
            SharedPreferences preferences = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE);
            preferences.edit().putString("xm_host", AppConfig.host).apply();
        }
        LogFileManager.get().putHttpLog("set host=" + AppConfig.host);
    }

    public static int nextRequestId() {
        // Draws from 0 to 999,999,999 and redraws only when it equals the previous id, so earlier
        // ids can come back.
        int id = random.nextInt(1000000000);
        if (lastRequestId == id) {
            id = nextRequestId();
        }

        lastRequestId = id;
        return id;
    }

    public static String getToken() {
        // Memory first, then the saved token when a context exists; an empty saved value leaves
        // the field unchanged.
        if (TextUtils.isEmpty(token) && context != null) {
            String token = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).getString("xm_token", "");
            if (!TextUtils.isEmpty(token)) {
                AppConfig.token = token;
            }
        }
        return token;
    }

    public static void setToken(String token) {
        // The field takes token as given, while a null token is saved as an empty string.
        AppConfig.token = token;
        Logger.debug("setToken");

        if (context != null) {
            SharedPreferences sf = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE);
            sf.edit().putString("xm_token", token == null ? "" : token).apply();
        }
    }

    public static void init(Context context) {
        Logger.debug("xmApi init --------------------");
        AppConfig.context = context;

        String packageName = context.getPackageName();

        String versionName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();    //获取packagemanager
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Keeps the part before the first '_', so "2.3.1_beta" becomes "2.3.1"; an exception
            // from split, such as for a null version, keeps the unsplit value.
            String shortVersion = versionName.split("_")[0];
            versionName = shortVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        // The user agent has the form Android/<version>/<brand>/<model>/<OS release>.
        userAgent = "Android/" + versionName + "/" + brand + "/" + model + "/" + release;

        String tenantId = context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).getString("xm_tenant", "");
        // A saved tenant id replaces Preconditions.tenantId only when non-empty.
        if (!TextUtils.isEmpty(tenantId)) {
            Preconditions.tenantId = tenantId;
        }
    }
}
