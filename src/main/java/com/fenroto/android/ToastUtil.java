package com.fenroto.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;

/**
 * Short toasts from any thread, shown on the main thread with the application context; also the
 * small list, media-type and date helpers merged into this class.
 */
public final class ToastUtil {
    public static Context context;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        if (context == null) {
            return;
        }
        show(context.getString(resId));
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResText(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    /** The media type of a Content-Type header value, or null when it does not parse. */
    public static MediaType parseMediaType(String value) {
        return MediaType.parse(value);
    }

    /** A UTC day in the medium date style of the default locale, e.g. "Jan 5, 2024". */
    public static String formatDate(long millis) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * A supplier that asks delegate (a Supplier or ValueSupplier) once, on the first get, and
     * hands out that value from then on.
     */
    public static final class Memoized implements Supplier, ValueSupplier {
        public final Object delegate;
        public volatile boolean initialized;
        public Object value;

        public Memoized(Object delegate) {
            this.delegate = delegate;
        }

        @Override
        public final Object get() {
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        this.value = this.delegate instanceof Supplier
                                ? ((Supplier) this.delegate).get()
                                : ((ValueSupplier) this.delegate).get();
                        this.initialized = true;
                    }
                }
            }
            return this.value;
        }
    }

    public static Memoized memoize(Object delegate) {
        return delegate instanceof Memoized ? (Memoized) delegate : new Memoized(delegate);
    }

    public static Memoized cached(Object delegate) {
        return memoize(delegate);
    }

    public static Memoized wrap(Object delegate) {
        return memoize(delegate);
    }
}
