/*
 * Writes Java values as JSON through android.util.JsonWriter. writeValue chooses an output form by
 * runtime type: null, numbers, Base64 byte arrays, arrays and collections as JSON arrays,
 * String-keyed maps as objects, then per-class encoders, enum names, and finally a fallback
 * encoder. Encoders call back into writeField, writeInt, writeLong, writeBoolean or value to fill
 * the object opened around them, so nested values recurse through writeValue. skipNulls decides
 * whether null fields are omitted or written as null.
 */
package com.fenroto.android;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonBodyWriter implements ValueWriter, StructuredWriter {
    /**
     * Looked up by the exact runtime class, so a subclass does not match its parent's entry.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean skipNulls;
    public final JsonWriter writer;
    /**
     * Set to true in the constructor and tested by checkActive before many writes.
     */
    public final boolean active;

    public final void checkActive() {
        if (!active)
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
    }

    /**
     * The JsonWriter wraps the caller's Writer; flushing and closing that Writer are left to the
     * caller.
     */
    public JsonBodyWriter(Writer outputWriter, HashMap objectEncoders, HashMap valueEncoders, EncoderRegistry fallbackEncoder, boolean skipNulls) {
        this.active = true;
        this.writer = new JsonWriter(outputWriter);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    public final JsonBodyWriter writeValue(Object obj) throws IOException {
        JsonWriter out = this.writer;
        if (obj == null) {
            out.nullValue();
            return this;
        } else if (obj instanceof Number) {
            out.value((Number) obj);
            return this;
        } else {
            Class cls;
            Encoder encoder;
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    this.checkActive();
                    // Flag 2 is Base64.NO_WRAP, so the encoded string contains no line breaks.
                    out.value(Base64.encodeToString(bytes, 2));
                } else {
                    out.beginArray();
                    int i;
                    int length;
                    // Primitive arrays are written element by element. Number[] and other
                    // reference arrays recurse through writeValue, so their nulls, maps or encoded
                    // objects are handled too.
                    if (obj instanceof int[]) {
                        int[] ints = (int[]) obj;
                        length = ints.length;

                        for (i = 0; i < length; ++i) {
                            out.value(ints[i]);
                        }
                    } else if (obj instanceof long[]) {
                        long[] longs = (long[]) obj;
                        length = longs.length;

                        for (i = 0; i < length; ++i) {
                            long item = longs[i];
                            this.checkActive();
                            out.value(item);
                        }
                    } else if (obj instanceof double[]) {
                        double[] doubles = (double[]) obj;
                        length = doubles.length;

                        for (i = 0; i < length; ++i) {
                            double item = doubles[i];
                            out.value(item);
                        }
                    } else if (obj instanceof boolean[]) {
                        boolean[] booleans = (boolean[]) obj;
                        length = booleans.length;

                        for (i = 0; i < length; ++i) {
                            boolean item = booleans[i];
                            out.value(item);
                        }
                    } else if (obj instanceof Number[]) {
                        Number[] numbers = (Number[]) obj;
                        length = numbers.length;

                        for (i = 0; i < length; ++i) {
                            Number item = numbers[i];
                            this.writeValue(item);
                        }
                    } else {
                        // Any other array is cast to Object[], so primitive arrays not listed
                        // above, such as float[], fail here with ClassCastException.
                        Object[] objects = (Object[]) obj;
                        length = objects.length;

                        for (i = 0; i < length; ++i)
                            this.writeValue(objects[i]);
                    }

                    out.endArray();
                }

                return this;
            } else if (obj instanceof Collection) {
                Collection collection = (Collection) obj;
                out.beginArray();
                Iterator items = collection.iterator();

                while (items.hasNext()) {
                    Object item = items.next();
                    this.writeValue(item);
                }

                out.endArray();
                return this;
            } else if (obj instanceof Map) {
                Map map = (Map) obj;
                out.beginObject();
                Iterator entries = map.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();

                    try {
                        // The key is cast to String. A non-String key such as Integer 5 becomes an
                        // EncodingException reading "got 5 of type class java.lang.Integer
                        // instead".
                        this.writeField(entry.getValue(), (String) entry.getKey());
                    } catch (ClassCastException ex) {
                        Object key = entry.getKey();
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), ex);
                    }
                }

                out.endObject();
                return this;
            } else {
                cls = obj.getClass();
                // The object encoder runs between beginObject and endObject, so it writes only
                // name/value pairs.
                encoder = (ObjectEncoder) this.objectEncoders.get(cls);
                if (encoder != null) {
                    out.beginObject();
                    encoder.encode(obj, this);
                    out.endObject();
                    return this;
                } else {
                    cls = obj.getClass();
                    // Value encoders get no surrounding object and must write exactly one bare
                    // value.
                    encoder = (ValueEncoder) this.valueEncoders.get(cls);
                    if (encoder != null) {
                        encoder.encode(obj, this);
                        return this;
                    } else if (obj instanceof Enum) {
                        // An enum with no registered encoder is written as its name(), so constant
                        // RED becomes "RED".
                        String name = ((Enum) obj).name();
                        this.checkActive();
                        out.value(name);
                        return this;
                    } else {
                        // Anything unmatched goes to the fallback encoder, also wrapped in an
                        // object.
                        out.beginObject();
                        this.fallbackEncoder.encode(obj, this);
                        out.endObject();
                        return this;
                    }
                }
            }
        }
    }

    /**
     * With skipNulls a null field vanishes entirely, name included, so the result is {}. Without
     * it, the name is written with a null value, giving {"a":null}.
     */
    public final JsonBodyWriter writeField(Object value, String fieldName) throws IOException {
        JsonWriter outWriter = this.writer;
        if (this.skipNulls) {
            if (value != null) {
                this.checkActive();
                outWriter.name(fieldName);
                this.writeValue(value);
            }
        } else {
            this.checkActive();
            outWriter.name(fieldName);
            if (value == null)
                outWriter.nullValue();
            else
                this.writeValue(value);
        }
        return this;
    }

    @Override
    public final StructuredWriter value(String value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final StructuredWriter value(boolean value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeInt(FieldDescriptor field, int value) throws IOException {
        String name = field.name;
        this.checkActive();
        JsonWriter outWriter = this.writer;
        outWriter.name(name);
        this.checkActive();
        outWriter.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeLong(FieldDescriptor field, long value) throws IOException {
        String name = field.name;
        this.checkActive();
        JsonWriter outWriter = this.writer;
        outWriter.name(name);
        this.checkActive();
        outWriter.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeBoolean(FieldDescriptor field, boolean value) throws IOException {
        String name = field.name;
        this.checkActive();
        JsonWriter outWriter = this.writer;
        outWriter.name(name);
        this.checkActive();
        outWriter.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeObject(FieldDescriptor field, Object value) throws IOException {
        this.writeField(value, field.name);
        return this;
    }
}
