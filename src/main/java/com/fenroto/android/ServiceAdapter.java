/*
 * Implements many callback interfaces in one class, with the kind field choosing what get,
 * createHelper and accept do. The other callbacks ignore kind. Static helpers decode base64 image
 * data URLs and print tagged console messages.
 */
package com.fenroto.android;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.io.ByteArrayInputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class ServiceAdapter implements ObjectFactory, ResultHandler, Provider, Listener, RefreshListener, Validator, Serializer, Dispatcher, Resolver, Observer {
    public static ServiceAdapter instance;
    // Selects which behaviour the shared callbacks perform
    public final int kind;

    public ServiceAdapter(int kind) {
        this.kind = kind;
    }

    public static ByteArrayInputStream dataUrlToStream(String str) {
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // 44 is the comma that separates the header from the payload.
        int indexOf = str.indexOf(44);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        // For "data:image/png;base64,AAAA" the header "data:image/png;base64" ends with ";base64",
        // so "AAAA" is decoded with default Base64 flags.
        if (str.substring(0, indexOf).endsWith(";base64")) {
            return new ByteArrayInputStream(Base64.decode(str.substring(indexOf + 1), 0));
        }
        throw new IllegalArgumentException("Not a base64 image data URL.");
    }

    /**
     * Example: logError(3, "bad", "file") prints "file(3): bad (ERROR)" to standard error.
     */
    public static void logError(int i, String str, String str2) {
        PrintStream printStream = System.err;
        StringBuilder sb = new StringBuilder();
        sb.append(str2);
        sb.append("(");
        sb.append(i);
        sb.append("): ");
        sb.append(str);
        sb.append(" (ERROR)");
        printStream.println(sb.toString());
    }

    /**
     * Notes always use the fixed "(1): " prefix and take no source name.
     */
    public static void logNote(String str) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder("(1): ");
        sb.append(str);
        sb.append(" (NOTE)");
        printStream.println(sb.toString());
    }

    /**
     * Same format as logError, but written to standard output with a WARNING tag.
     */
    public static void logWarning(int i, String str, String str2) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append(str2);
        sb.append("(");
        sb.append(i);
        sb.append("): ");
        sb.append(str);
        sb.append(" (WARNING)");
        printStream.println(sb.toString());
    }

    @Override
    public Object get() {
        // Kind 4 returns the shared sentinel, and every other kind returns a new IntegerBox
        // holding 1.
        switch (this.kind) {
            case 4:
                return NullSentinel.INSTANCE;
            default:
                return new IntegerBox(1);
        }
    }

    public void onDateChanged(CalendarDay calendarDay) {
    }

    @Override
    public void onRefresh() {
        // Each refresh posts the device-list load event on the shared bus.
        EventBus.getInstance().post("bus_device_list_load");
    }

    @Override
    public void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public Object createHelper() {
        // Kind 10 gives a BrowserWrapper, and any other kind gives a fresh SHA-256 digest wrapper.
        switch (this.kind) {
            case 10:
                return new BrowserWrapper();
            default:
                try {
                    return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // SHA-256 is required on Java platforms, so this wrap is only a formality.
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public int getRemoteVersion(Context context, String str, boolean z) {
        return DynamiteModule.getRemoteVersion(context, str);
    }

    @Override
    public Object resolveValue(TemporalAccessor accessor) {
        Object valueHolder = accessor.query(Checks.zoneIdQuery);
        // The zone id is preferred, and the offset is queried only when the zone query returns
        // null.
        return valueHolder == null ? accessor.query(Checks.offsetQuery) : valueHolder;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // Kind 7 reports the throwable to the global error hook, and a null throwable is
            // replaced by a NullPointerException as the cause.
            case 7:
                Throwable th = (Throwable) obj;
                RxPlugins.onError(new UnhandledErrorException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + th, th == null ? new NullPointerException() : th));
                return;
            default:
                // Other kinds only cast the value to List, so a non-list throws
                // ClassCastException.
                List list = (List) obj;
                return;
        }
    }

    /**
     * A failed result is logged with its exception, and null is returned either way.
     */
    public Object handleSettings(SettingsResult settingsResult) {
        if (!settingsResult.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", settingsResult.getException());
        }
        return null;
    }

    @Override
    public int getLocalVersion(Context context, String str) {
        return DynamiteModule.getLocalVersion(context, str);
    }
}
