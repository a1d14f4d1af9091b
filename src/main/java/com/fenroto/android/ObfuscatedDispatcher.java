/*
 * Gathers unrelated small behaviours behind a number fixed at construction. They cover reading app
 * and device facts from a Context and turning reports, events and cursors into bytes, transport
 * contexts, row checks or ids. They also parse three JSON report shapes and create components such
 * as executors, Firebase instances and a transport factory from a DeviceSession. Each method
 * switches on kind, and kinds a method does not list fall to its default branch. The failure and
 * event callbacks do nothing, and getErrorCode answers 403 for every input.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenroto.android.activity.LikeActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared implementation of several small callbacks; {@code kind} selects which one an instance acts as.
 */
public final class ObfuscatedDispatcher implements Mapper, Listener, FailureHandler, EventCallback, ComponentFactory, ResultParser, ErrorMapper {
    /**
     * Set once and used by every method, so an instance must be built with the kind that matches
     * the role its caller uses it in.
     */
    public final int kind;

    public ObfuscatedDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Returns one app or device fact as text, or an empty string when it is unavailable. The
     * default branch, used for any kind other than 11 to 13, gives the installer package name.
     */
    public String getAppInfoValue(Context appContext) {
        switch (this.kind) {
            case 11: {
                ApplicationInfo appInfo = appContext.getApplicationInfo();
                // Kind 11: targetSdkVersion as text, so 30 becomes "30".
                return appInfo != null ? String.valueOf(appInfo.targetSdkVersion) : "";
            }
            case 12: {
                ApplicationInfo appInfo2 = appContext.getApplicationInfo();
                // minSdkVersion is read only from API 24 on; earlier releases get an empty string.
                return (appInfo2 == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(appInfo2.minSdkVersion);
            }
            case 13: {
                // Features are checked in this order, so a device reporting both television and
                // watch yields "tv". Automotive is checked only from API 23, and embedded only
                // from API 26.
                int sdkVer = Build.VERSION.SDK_INT;
                if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (sdkVer >= 23 && appContext.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                if (sdkVer >= 26 && appContext.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded";
                }
                return "";
            }
            default: {
                String installerPn = appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
                // Spaces and slashes become underscores, so "a/b c" turns into "a_b_c"; a null
                // installer gives an empty string.
                return installerPn != null ? installerPn.replace(' ', '_').replace('/', '_') : "";
            }
        }
    }

    public void initLikeState() {
        int value = LikeActivity.DEFAULT_VALUE;
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onEvent(ValueHolder event) {
    }

    /**
     * Converts the input according to kind. The input is cast without checks, so it must be the
     * type the chosen branch expects.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 4: {
                Encodings report = (Encodings) obj;
                // Kind 4: the report's JSON text as UTF-8 bytes.
                return ReportJsonTransform.jsonEncoder.encode(report).getBytes(Charset.forName("UTF-8"));
            }
            case 19: {
                ProtoEvent event = (ProtoEvent) obj;
                ProtoStreamEncoder encoder = EventProtoEncoding.encoder;
                // Kind 19: the event encoded by the shared proto encoder, returned as bytes.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, stream);
                } catch (IOException e) {
                    // writing to an in-memory stream; nothing to handle
                }
                return stream.toByteArray();
            }
            case 21: {
                Cursor cursor = (Cursor) obj;
                // Kind 21 reads every remaining row from the cursor's current position and makes
                // one TransportContext per row. Column 1 holds the backend name, which is
                // required; column 2 is the priority number mapped by PriorityMapping; column 3
                // holds optional Base64 extras. A null backend name throws midway, and the rows
                // already read are lost.
                ArrayList arrayList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String string = cursor.getString(1);
                    if (string == null) {
                        throw new NullPointerException("Null backendName");
                    }
                    Priority mapInt = PriorityMapping.valueOf(cursor.getInt(2));
                    String string2 = cursor.getString(3);
                    arrayList.add(TransportContext.builder().setBackendName(string).setExtras(string2 == null ? null : Base64.decode(string2, 0)).setPriority(mapInt).build());
                }
                return arrayList;
            }
            case 22:
                // Kind 22: true when the cursor has at least one row.
                return ((Cursor) obj).getCount() > 0;
            default: {
                // Default: the long in column 0 of the next row, or null when no row is left.
                Cursor cursor2 = (Cursor) obj;
                if (!cursor2.moveToNext()) {
                    return null;
                }
                return Long.valueOf(cursor2.getLong(0));
            }
        }
    }

    /**
     * Parses one JSON object whose shape depends on kind, skipping unknown names. After the object
     * closes, all missing required properties are reported in one IllegalStateException. For kind
     * 0 with both fields missing, the message is "Missing required properties: filename contents".
     */
    public Object parseJson(JsonReader reader) throws IOException {
        switch (this.kind) {
            case 0: {
                reader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (reader.hasNext()) {
                    String nextName = reader.nextName();
                    if (nextName.equals("filename")) {
                        filename = reader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                    } else if (nextName.equals("contents")) {
                        // contents arrives as Base64 text and is stored decoded.
                        contents = Base64.decode(reader.nextString(), 2);
                        if (contents == null) {
                            throw new NullPointerException("Null contents");
                        }
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                String missing = "";
                if (filename == null) {
                    missing = " filename";
                }
                if (contents == null) {
                    missing = missing.concat(" contents");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                return new ReportFileValue(filename, contents);
            }
            case 1: {
                reader.beginObject();
                FrameList frameList2 = null;
                // Kind 1 requires name, importance and frames; a missing one is reported only
                // after the whole object has been read.
                Integer num2 = null;
                String str6 = null;
                while (reader.hasNext()) {
                    String nextName2 = reader.nextName();
                    switch (nextName2) {
                        case "frames":
                            // Each frame in the list is parsed by a nested dispatcher of kind 3,
                            // which reaches the default branch ReportJsonTransform.parse.
                            frameList2 = ReportJsonTransform.parseList(reader, new ObfuscatedDispatcher(3));
                            break;
                        case "name":
                            str6 = reader.nextString();
                            if (str6 == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            num2 = reader.nextInt();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                String str4;
                if (str6 == null) {
                    str4 = " name";
                } else {
                    str4 = "";
                }
                if (num2 == null) {
                    str4 = str4.concat(" importance");
                }
                if (frameList2 == null) {
                    str4 = StringUtils2.appendMissing(str4, " frames");
                }
                if (!str4.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(str4));
                }
                return new FrameGroup(str6, num2, frameList2);
            }
            case 2: {
                reader.beginObject();
                // Kind 2 requires baseAddress, size and name. uuid is optional: it is decoded from
                // Base64, read as UTF-8 text, and stays null when absent.
                Long baseAddress = null;
                Long size = null;
                String name = null;
                String uuid = null;
                while (reader.hasNext()) {
                    String nextName3 = reader.nextName();
                    switch (nextName3) {
                        case "name":
                            name = reader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "size":
                            size = reader.nextLong();
                            break;
                        case "uuid": {
                            byte[] bytes = Base64.decode(reader.nextString(), 2);
                            uuid = new String(bytes, Encodings.UTF_8);
                            break;
                        }
                        case "baseAddress":
                            baseAddress = reader.nextLong();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                String missing = "";
                if (baseAddress == null) {
                    missing = " baseAddress";
                }
                if (size == null) {
                    missing = missing.concat(" size");
                }
                if (name == null) {
                    missing = StringUtils2.appendMissing(missing, " name");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                return new MemoryRegion(baseAddress, size, name, uuid);
            }
            default:
                return ReportJsonTransform.parse(reader);
        }
    }

    /**
     * Creates or looks up a component for the session according to kind. The default branch
     * initializes TransportRuntime with the session's Context and returns a factory for the legacy
     * CCT destination.
     */
    @Override
    public Object create(DeviceSession deviceSession) {
        switch (this.kind) {
            case 5: {
                Set set = (Set) deviceSession.get(Dependency.class);
                // Kind 5 creates the shared StringPart lazily. The second read inside the lock
                // stops two threads from each installing their own instance.
                StringPart registrar = StringPart.NOT_CALLED_INSTANCE;
                if (registrar == null) {
                    synchronized (StringPart.class) {
                        registrar = StringPart.NOT_CALLED_INSTANCE;
                        if (registrar == null) {
                            registrar = new StringPart(0);
                            StringPart.NOT_CALLED_INSTANCE = registrar;
                        }
                    }
                }
                return new Calibrate(set, registrar);
            }
            case 6:
                // Kinds 6 to 8 return the executors held by ExecutorsRegistrar's BACKGROUND,
                // BLOCKING and LITE values.
                return (ScheduledExecutorService) ExecutorsRegistrar.BACKGROUND.get();
            case 7:
                return (ScheduledExecutorService) ExecutorsRegistrar.BLOCKING.get();
            case 8:
                return (ScheduledExecutorService) ExecutorsRegistrar.LITE.get();
            case 9: {
                LazyValue lazyExecutor = ExecutorsRegistrar.BACKGROUND;
                return MainThreadExecutor.INSTANCE;
            }
            case 15:
                // Kinds 15 and 17 return the default Firebase Installations and Firebase Messaging
                // instances.
                return FirebaseInstallations.getInstance();
            case 17:
                return FirebaseMessaging.getInstance();
            default:
                TransportRuntime.initialize((Context) deviceSession.get(Context.class));
                return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
        }
    }

    @Override
    public Object getErrorCode(SettingsResult settingsResult) {
        return 403;
    }
}
