/*
 * Gathers unrelated helpers behind one class: flag-backed setting readers and container factories
 * selected by an int kind, an InputStream converter, java.util.logging output routed to Android's
 * Log under the tag EventBus, a lifecycle host that starts listeners at once, an RPC result
 * unwrapper, HTTP response and header helpers, and a static name-keyed cache of CipherSpec objects
 * with a TLS_/SSL_ prefix fallback. The shared constants are built once at class load and differ
 * only in kind.
 */
package com.fenroto.android;

import android.os.Bundle;
import android.util.Log;

import com.google.android.material.shape.ShapePath;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

/**
 * One class serves many interfaces. The int kind passed to the constructor decides which behaviour
 * get and newContainer return, so each shared constant is only meaningful for the interfaces
 * its kind is used with.
 */
public class ValueType implements StreamConverter, ValueSupplier, Listener, LoggerBackend, LifecycleHost, ResultContinuation, ContainerFactory {
    public static final ValueType MAX_BUNDLES = new ValueType(1);
    public static final ValueType STREAM_CONVERTER = new ValueType(2);
    public static final ValueType EVENT_LOGGER = new ValueType(3);
    public static final ValueType APP_LIFECYCLE = new ValueType(4);
    public static final ValueType RETENTION_TIME = new ValueType(5);
    public static final ValueType SESSION_TIMEOUT = new ValueType(6);
    public static final ValueType CACHE_DURATION = new ValueType(7);
    public static final ValueType MAX_EVENTS = new ValueType(8);
    public static final ValueType SESSION_ENABLED = new ValueType(9);
    public static final ValueType MAX_PARAMETERS = new ValueType(10);
    public static final ValueType UPLOAD_INTERVAL = new ValueType(11);
    public static final ValueType CONSENT_ENABLED = new ValueType(12);
    public static final ValueType UPLOAD_ENABLED = new ValueType(13);
    public static final ValueType AUDIENCE_ENABLED = new ValueType(14);
    public static final ValueType CAMPAIGN_ENABLED = new ValueType(15);
    public static final ValueType SAMPLING_ENABLED = new ValueType(16);
    public static final ValueType COLLECTION_ENABLED = new ValueType(17);
    public static final ValueType DIAGNOSTICS_ENABLED = new ValueType(18);
    public static final ValueType DIAGNOSTICS_ENFORCED = new ValueType(19);
    public static final ValueType MAX_USER_PROPERTIES = new ValueType(20);
    public static final ValueType RPC_CONTINUATION = new ValueType(21);
    public static final ValueType HEADER_RESOLVER = new ValueType(22);
    /**
     * Fixed at construction; read only by get and newContainer.
     */
    public final int kind;

    public ValueType(int i) {
        this.kind = i;
    }

    /**
     * Always creates a new CipherSpec and puts it in the shared INSTANCES map under the given
     * name, replacing any entry already there, unlike forJavaName, which reuses a cached one.
     */
    public static final CipherSpec register(ValueType serializer, String kotlinType) {
        CipherSpec cipherSpec = new CipherSpec(kotlinType);
        LinkedHashMap instances = CipherSpec.INSTANCES;
        instances.put(kotlinType, cipherSpec);
        return cipherSpec;
    }

    /**
     * A null response, or one with a null body, is returned unchanged; otherwise a copy is built
     * through newBuilder with the body set to null, so the caller gets a different object.
     */
    public static final HttpResponse stripBody(HttpResponse response) {
        boolean hasBody;
        if (response == null || response.body == null) {
            hasBody = false;
        } else {
            hasBody = true;
        }
        if (!hasBody) {
            return response;
        }
        ResponseBuilder builder = response.newBuilder();
        builder.body = null;
        HttpResponse stripped = builder.build();
        return stripped;
    }

    /**
     * Returns true only when the name matches none of the eight listed header names, ignoring
     * case; for example "keep-alive" gives false and "Content-Type" gives true.
     */
    public static boolean isHopByHop(String name) {
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name) && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name) && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name) && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    @Override
    public Class getType() {
        // Pairs with wrapBytes, which produces this type from a byte array.
        return InputStream.class;
    }

    // Reads the setting that belongs to this instance's kind.
    @Override
    public Object get() {
        // Each branch touches the matching feature's instance before reading its flag. The count
        // limits for kinds 8, 10, 20 and the default are narrowed from Long to int, the other Long
        // settings are returned as Long, and the switches are returned as Boolean.
        switch (this.kind) {
            case 5:
                {
                    List allFlags = FlagRegistry.flags;
                    LimitsFeature.instance.get();
                    Long value = (Long) LimitsFlags.retentionTime.get();
                    return value;
                }
            case 6:
                {
                    List allFlags = FlagRegistry.flags;
                    LimitsFeature.instance.get();
                    Long value = (Long) LimitsFlags.sessionTimeout.get();
                    return value;
                }
            case 7:
                {
                    List allFlags = FlagRegistry.flags;
                    LimitsFeature.instance.get();
                    Long value = (Long) LimitsFlags.cacheDuration.get();
                    return value;
                }
            case 8:
                {
                    List allFlags = FlagRegistry.flags;
                    LimitsFeature.instance.get();
                    return (int) ((Long) LimitsFlags.maxEvents.get()).longValue();
                }
            case 9:
                {
                    List allFlags = FlagRegistry.flags;
                    SessionFeature.instance.get();
                    Boolean value = (Boolean) SessionFlags.enabled.get();
                    return value;
                }
            case 10:
                {
                    List allFlags = FlagRegistry.flags;
                    LimitsFeature.instance.get();
                    return (int) ((Long) LimitsFlags.maxParameters.get()).longValue();
                }
            case 11:
                {
                    List allFlags = FlagRegistry.flags;
                    LimitsFeature.instance.get();
                    Long value = (Long) LimitsFlags.uploadInterval.get();
                    return value;
                }
            case 12:
                {
                    List allFlags = FlagRegistry.flags;
                    ConsentFeature.instance.supplier.get();
                    Boolean value = (Boolean) ConsentFlagsImpl.enabled.get();
                    return value;
                }
            case 13:
                {
                    List allFlags = FlagRegistry.flags;
                    UploadFeature.instance.supplier.get();
                    Boolean value = (Boolean) UploadFlagsImpl.enabled.get();
                    return value;
                }
            case 14:
                {
                    List allFlags = FlagRegistry.flags;
                    AudienceFeature.instance.supplier.get();
                    Boolean value = (Boolean) AudienceFlagsImpl.enabled.get();
                    return value;
                }
            case 15:
                {
                    List allFlags = FlagRegistry.flags;
                    CampaignFeature.instance.supplier.get();
                    Boolean value = (Boolean) CampaignFlagsImpl.enabled.get();
                    return value;
                }
            case 16:
                {
                    List allFlags = FlagRegistry.flags;
                    SamplingFeature.instance.supplier.get();
                    Boolean value = (Boolean) SamplingFlagsImpl.enabled.get();
                    return value;
                }
            case 17:
                {
                    List allFlags = FlagRegistry.flags;
                    CollectionFeature.instance.get();
                    Boolean value = (Boolean) CollectionFlags.enabled.get();
                    return value;
                }
            case 18:
                {
                    List allFlags = FlagRegistry.flags;
                    DiagnosticsFeature.instance.get();
                    Boolean value = (Boolean) DiagnosticsFlags.enabled.get();
                    return value;
                }
            case 19:
                {
                    List allFlags = FlagRegistry.flags;
                    DiagnosticsFeature.instance.get();
                    Boolean value = (Boolean) DiagnosticsFlags.enforced.get();
                    return value;
                }
            case 20:
                {
                    List allFlags = FlagRegistry.flags;
                    LimitsFeature.instance.get();
                    return (int) ((Long) LimitsFlags.maxUserProperties.get()).longValue();
                }
            // Reached by kind 1 and by every kind without its own case, including 2 to 4, 21 and
            // 22.
            default:
                {
                    List allFlags = FlagRegistry.flags;
                    LimitsFeature.instance.get();
                    return (int) ((Long) LimitsFlags.maxBundles.get()).longValue();
                }
        }
    }
    
    @Override
    public void log(Level level, String msg) {
        // Level.OFF messages are dropped; all others go to Log.println at the priority given by
        // toAndroidPriority.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", msg);
        }
    }

    public String resolve(String str, String str2) {
        // Always returns null, whatever the two names are.
        return null;
    }

    @Override
    public void start(LifecycleCallback listener) {
        // The listener is started synchronously inside start; stop does nothing, so no stop
        // callback is ever sent from here.
        listener.onStart();
    }
   
    @Override
    public void stop(LifecycleCallback listener) {
    }

    
    @Override
    public void logThrowable(Level level, String msg, Throwable th) {
        if (level != Level.OFF) {
            // The stack trace from Log.getStackTraceString is appended after the text built from
            // msg and a line break, so one println carries both.
            Log.println(toAndroidPriority(level), "EventBus", StringUtils.joinToBuilder(msg, "\n").append(Log.getStackTraceString(th)).toString());
        }
    }

    public boolean isMarked() {
        // True only when the runtime class is also a MarkedShape; a plain ValueType gives false.
        return this instanceof MarkedShape;
    }

    public void translate(float f, float f2, float f3, ShapePath path) {
        // Draws a line to (f, 0) on the path; f2 and f3 have no effect.
        path.lineTo(f, 0.0f);
    }

    @Override
    public Object unwrapResponse(SettingsResult settingsResult) throws IOException {
        // A successful result is cast to Bundle and returned; anything else becomes an IOException
        // that carries the result's exception as its cause.
        if (settingsResult.isSuccessful()) {
            return (Bundle) settingsResult.getResult();
        }
        // The debug line is written only when the Rpc tag is loggable at Log.DEBUG (3).
        if (Log.isLoggable("Rpc", 3)) {
            String valueOf = String.valueOf(settingsResult.getException());
            // The extra 22 is the length of "Error making request: ", so the builder needs no
            // resize.
            StringBuilder sb = new StringBuilder(valueOf.length() + 22);
            sb.append("Error making request: ");
            sb.append(valueOf);
            Log.d("Rpc", sb.toString());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", settingsResult.getException());
    }

    /**
     * A miss retries the name with the TLS_ and SSL_ prefixes swapped, so a lookup for TLS_X finds
     * an entry stored as SSL_X. If both lookups miss, a new CipherSpec for the original name is
     * made. Either way the result is cached under the original name, so later calls hit the first
     * lookup.
     */
    public synchronized CipherSpec forJavaName(String javaName) {
        CipherSpec cs;
        LinkedHashMap linkedHashMap = CipherSpec.INSTANCES;
        cs = (CipherSpec)linkedHashMap.get(javaName);
        if (cs == null) {
            String str = javaName;
            if (StringHelpers.startsWith(javaName, "TLS_", false)) {
                // substring(4) drops the four-character prefix, so TLS_ABC becomes SSL_ABC.
                String substring = javaName.substring(4);
                str = "SSL_".concat(substring);
            } else if (StringHelpers.startsWith(javaName, "SSL_", false)) {
                String substring2 = javaName.substring(4);
                str = "TLS_".concat(substring2);
            }
            cs = (CipherSpec)linkedHashMap.get(str);
            if (cs == null) {
                cs = new CipherSpec(javaName);
            }
            linkedHashMap.put(javaName, cs);
        }
        return cs;
    }

    @Override
    public Object newContainer() {
        // Only kind 28 gives a LinkedHashMap; kinds 1 to 27 and any other value give a new, empty
        // ArrayDeque, so every shared constant (kinds 1 to 22) produces an ArrayDeque.
        switch (this.kind) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return new ArrayDeque();
            case 28:
                return new LinkedHashMap();
            default:
                return new ArrayDeque();
        }
    }

    /**
     * Maps java.util.logging levels by intValue onto Android Log priorities: below 500 (FINER and
     * lower) gives VERBOSE 2, 500 to 799 (FINE, CONFIG) gives DEBUG 3, 800 to 899 (INFO) gives
     * INFO 4, 900 to 999 (WARNING) gives WARN 5, and 1000 and up (SEVERE) gives ERROR 6.
     */
    public static int toAndroidPriority(Level level) {
        int intValue = level.intValue();
        if (intValue < 800) {
            if (intValue < 500) {
                return 2;
            }
            return 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            if (intValue < 1000) {
                return 5;
            }
            return 6;
        }
    }

	@Override
	public Object wrapBytes(byte[] bytes) {
		// Reads come straight from the array passed in; the stream does not hold a separate copy.
		return new ByteArrayInputStream(bytes);
	}
}
