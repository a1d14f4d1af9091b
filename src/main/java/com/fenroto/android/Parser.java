/*
 * Does arithmetic on polynomials over a GaloisField. The constructor trims leading zero
 * coefficients, so the first coefficient is nonzero unless the polynomial is the single 0, and
 * degree, isZero, add and scale all rely on that. The class also builds the query and headers of a
 * crash-reporting settings request and parses its JSON reply. It forwards two completion events:
 * the end of a camera recording, posted to the main thread, and the arrival of settings, which
 * completes the unsent-reports signal of a CrashKeyStore. Which fields mean anything depends on
 * the constructor used.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Merged class, told apart by how it is built: a polynomial over a GaloisField (owner is the
 * field, data the coefficients, highest degree first), or a kind-tagged holder of two values for
 * callers that share it (kind 5: the app's main-thread handler; kind 10: a recording camera
 * presenter and its serial number; kind 16: a task callable and its executor), or the
 * crash-reporting settings client, whose owner is the settings URL.
 */
public final class Parser {
    /**
     * The polynomial constructor sets this to -1; the other constructors set the kind they are
     * given.
     */
    public final int kind;
    public Object owner;
    public Object data;
    public Object payload;
    public Object presenter;
    public Object first;
    public Object second;
    public boolean flag;
    public Handler handler;

    public Parser(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * first is copied into owner and presenter, and second into payload, so each role reads the
     * same two values through its own field name.
     */
    public Parser(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.owner = first;
        this.presenter = first;
        this.payload = second;
    }

    /**
     * Kind 16: the settings have loaded, so cached crash reports may go; no report server runs
     * here, so they stay on disk, and the unsent-reports signal completes.
     */
    public Object sendCachedReports(Object settings) {
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return null;
        }
        // Goes from first, a TaskCallable, to its target, a Parser, and from that to its owner,
        // the CrashKeyStore whose signal is completed.
        CrashKeyStore store = (CrashKeyStore) ((Parser) ((TaskCallable) this.first).target).owner;
        store.unsentReportsHandled.complete(null);
        return null;
    }

    /** A polynomial over field; leading zero coefficients are dropped. */
    public Parser(GaloisField field, int[] coefficients) {
        this.kind = -1;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.owner = field;
        int length = coefficients.length;
        // Example: [0,0,5,3] gives firstNonZero 2 and data [5,3] of degree 1, and [0,0] gives [0].
        // An array that needs no trimming is kept as given, not copied.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.data = new int[]{0};
            } else {
                int[] trimmed = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
                this.data = trimmed;
            }
        } else {
            this.data = coefficients;
        }
    }

    public final int[] coefficients() {
        return (int[]) this.data;
    }

    public final int degree() {
        return coefficients().length - 1;
    }

    public final boolean isZero() {
        // Checking only the first coefficient is enough because the constructor leaves a leading 0
        // only in the single-entry zero polynomial.
        return coefficients()[0] == 0;
    }

    /** The coefficient of the term x^degree. */
    public final int coefficient(int degree) {
        // Coefficients are stored highest degree first, so degree 0 is the last entry: for
        // [2,0,1], coefficient(0) is 1.
        int[] coefficients = coefficients();
        return coefficients[coefficients.length - 1 - degree];
    }

    /** The value at a, by Horner's rule. */
    public final int evaluate(int a) {
        GaloisField field = (GaloisField) this.owner;
        int[] coefficients = coefficients();
        if (a == 0) {
            return coefficient(0);
        }
        // Every power of 1 is 1 and addition in GF(2^m) is XOR, so the value at 1 is the XOR of
        // all coefficients.
        if (a == 1) {
            int result = 0;
            for (int coefficient : coefficients) {
                result ^= coefficient;
            }
            return result;
        }
        // Horner's rule for [2,0,1] at a: the result starts at 2, becomes a·2 XOR 0, then a·(a·2)
        // XOR 1, which is 2a²+1.
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    /** The sum, which in GF(2^m) is also the difference. */
    public final Parser add(Parser other) {
        // When one side is zero, the other polynomial itself is returned, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients();
        int[] larger = other.coefficients();
        if (smaller.length > larger.length) {
            int[] swap = smaller;
            smaller = larger;
            larger = swap;
        }
        int[] sum = new int[larger.length];
        // The shorter array is aligned to the low-degree end. For [1,2,3] plus [5,6], the 1 is
        // copied and then 2^5 and 3^6 give [1,7,5].
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        // The constructor trims the sum again, so [4,2] plus [4,3] gives [0,1] and that becomes
        // [1].
        return new Parser((GaloisField) this.owner, sum);
    }

    /** Every coefficient multiplied by scalar. */
    public final Parser scale(int scalar) {
        GaloisField field = (GaloisField) this.owner;
        // Returns the field's shared zero polynomial, calling ensureInitialized first because
        // zeroPoly is read right after.
        if (scalar == 0) {
            field.ensureInitialized();
            return field.zeroPoly;
        }
        if (scalar == 1) {
            return this;
        }
        // In a field, a nonzero scalar times a nonzero leading coefficient stays nonzero, so the
        // degree does not change.
        int[] coefficients = coefficients();
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new Parser(field, product);
    }

    /** The query of a settings request: build and display version, install source, instance. */
    public static HashMap buildParams(SettingsRequest request) {
        HashMap params = new HashMap();
        params.put("build_version", request.buildVersion);
        params.put("display_version", request.displayVersion);
        params.put("source", Integer.toString(request.source));
        // TextUtils.isEmpty is true for both null and "", so either leaves the instance parameter
        // out.
        if (!TextUtils.isEmpty(request.instanceId)) {
            params.put("instance", request.instanceId);
        }
        return params;
    }

    /** The headers that identify the app, device and installation of a settings request. */
    public static void applyHeaders(UserSession request, SettingsRequest settingsRequest) {
        HashMap headers = request.headers;
        putHeader(headers, "X-CRASHLYTICS-GOOGLE-APP-ID", settingsRequest.googleAppId);
        putHeader(headers, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(headers, "Accept", "application/json");
        putHeader(headers, "X-CRASHLYTICS-DEVICE-MODEL", settingsRequest.deviceModel);
        putHeader(headers, "X-CRASHLYTICS-OS-BUILD-VERSION", settingsRequest.osBuildVersion);
        putHeader(headers, "X-CRASHLYTICS-OS-DISPLAY-VERSION", settingsRequest.osDisplayVersion);
        putHeader(headers, "X-CRASHLYTICS-INSTALLATION-ID", settingsRequest.installationId);
    }

    public static void putHeader(HashMap headers, String name, String value) {
        // A null value leaves the header unset instead of putting a null entry into the map.
        if (value != null) {
            headers.put(name, value);
        }
    }

    /** The JSON of a settings reply, or null when it is not JSON. */
    public final JSONObject parseResponse(String response) {
        // Any failure, including a null or non-JSON reply, is logged together with owner and turns
        // into null.
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            Log.w("FirebaseCrashlytics", "Failed to parse settings JSON from " + this.owner, e);
            return null;
        }
    }

    /**
     * Kind 10: the recording of the camera presenter ended; its host is told on the main thread
     * (ActionRunnable kind 9).
     */
    public final void onRecordResult(RecordResult result) {
        // The result is stored on this holder before the post, so it is in place before the posted
        // runnable runs.
        this.data = result;
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(9, this));
    }
}
