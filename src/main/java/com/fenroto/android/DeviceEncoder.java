/*
 * Writes a device record to a ValueWriter. encode casts its input to DeviceDetailsValue and its
 * output to ValueWriter, then writes all twelve fields in a fixed order. Each field goes under a
 * FieldDescriptor built once from its name. The encoder holds no state beyond those constant
 * descriptors.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Writes a DeviceDetails field by field, under the log server's field names.
 */
public final class DeviceEncoder implements ObjectEncoder {
    /**
     * Stateless, so one shared instance serves every call.
     */
    public static final DeviceEncoder INSTANCE = new DeviceEncoder();
    /**
     * Descriptors are built once, at class load; each name is the key its field appears under in
     * the output.
     */
    public static final FieldDescriptor SDK_VERSION_KEY = FieldDescriptor.fromName("sdkVersion");
    public static final FieldDescriptor MODEL_KEY = FieldDescriptor.fromName("model");
    public static final FieldDescriptor HARDWARE_KEY = FieldDescriptor.fromName("hardware");
    public static final FieldDescriptor DEVICE_KEY = FieldDescriptor.fromName("device");
    public static final FieldDescriptor PRODUCT_KEY = FieldDescriptor.fromName("product");
    public static final FieldDescriptor OS_BUILD_KEY = FieldDescriptor.fromName("osBuild");
    public static final FieldDescriptor MANUFACTURER_KEY = FieldDescriptor.fromName("manufacturer");
    public static final FieldDescriptor FINGERPRINT_KEY = FieldDescriptor.fromName("fingerprint");
    public static final FieldDescriptor LOCALE_KEY = FieldDescriptor.fromName("locale");
    public static final FieldDescriptor COUNTRY_KEY = FieldDescriptor.fromName("country");
    public static final FieldDescriptor MCC_MNC_KEY = FieldDescriptor.fromName("mccMnc");
    public static final FieldDescriptor APPLICATION_BUILD_KEY = FieldDescriptor.fromName("applicationBuild");

    @Override
    public final void encode(Object input, Object output) throws IOException {
        // The input must be a DeviceDetailsValue, not just any DeviceDetails, or the cast throws
        // ClassCastException.
        DeviceDetailsValue value = (DeviceDetailsValue) input;
        // The output must be a ValueWriter for the same reason.
        ValueWriter writer = (ValueWriter) output;
        // Fields are written in declaration order. Null values are passed to writeObject as they
        // are, so the writer decides how to handle them.
        writer.writeObject(SDK_VERSION_KEY, value.sdkVersion);
        writer.writeObject(MODEL_KEY, value.model);
        writer.writeObject(HARDWARE_KEY, value.hardware);
        writer.writeObject(DEVICE_KEY, value.device);
        writer.writeObject(PRODUCT_KEY, value.product);
        writer.writeObject(OS_BUILD_KEY, value.osBuild);
        writer.writeObject(MANUFACTURER_KEY, value.manufacturer);
        writer.writeObject(FINGERPRINT_KEY, value.fingerprint);
        writer.writeObject(LOCALE_KEY, value.locale);
        writer.writeObject(COUNTRY_KEY, value.country);
        writer.writeObject(MCC_MNC_KEY, value.mccMnc);
        writer.writeObject(APPLICATION_BUILD_KEY, value.applicationBuild);
    }
}
