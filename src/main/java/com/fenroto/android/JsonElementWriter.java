/*
 * A Gson TypeAdapter whose kind decides how read and write treat the value. read handles JSON null
 * once for every kind and then dispatches on kind. write emits null for a null value and has its
 * own cases for the kinds that need a special form. Any other kind writes Booleans and Numbers
 * natively and everything else by toString. The static helpers carry the multi-step formats: the
 * calendar object, locale text, primitive elements and bit arrays. A kind with no read case falls
 * into the default boolean read, and a kind with no write case falls into the generic write.
 */
package com.fenroto.android;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * JSON adapter of one built-in type, by kind. The cloud API converter uses 3 (a boolean that may
 * also come as a number, non-zero being true, or as the text "true" or "1") and 4 (an int that may
 * also come as a text, an empty or unreadable one being 0, or as a boolean). The in-tree JSON
 * tables (JsonConstants) use the plain adapters: 5 AtomicIntegerArray, 6 and 9 Number,
 * 10 Character, 11 and 12 String, 13 and 14 StringBuilder, 15 Class (refused), 16 StringBuffer,
 * 17 URL, 18 URI, 19 InetAddress, 20 UUID, 21 Currency, 22 Calendar, 23 Locale, 24 JsonElement,
 * 25 BitSet, 26 boolean, 27 boolean written as text, 28 byte, 29 short. JSON null is null.
 */
public final class JsonElementWriter extends TypeAdapter<Object> {
    /**
     * Fixed at construction; a kind not listed reads as a boolean and writes through the generic
     * branch.
     */
    public final int kind;

    public JsonElementWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        // The null is consumed so the reader moves past it, and every kind returns Java null for
        // it.
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        switch (this.kind) {
            case 3:
                if (token == JsonToken.BOOLEAN) {
                    return in.nextBoolean();
                }
                // Any non-zero number is true: 0.5 reads as true and 0 as false.
                if (token == JsonToken.NUMBER) {
                    return in.nextDouble() != 0;
                }
                // nextString throws IllegalStateException on an array or object token. For text,
                // "TRUE" is true (case is ignored) and "1" is true, while "yes" and "2" are false.
                String flag = in.nextString();
                return "true".equalsIgnoreCase(flag) || "1".equals(flag);
            case 4:
                if (token == JsonToken.BOOLEAN) {
                    // true becomes 1 and false becomes 0.
                    return in.nextBoolean() ? 1 : 0;
                }
                if (token == JsonToken.NUMBER) {
                    // The cast truncates toward zero, so 3.9 gives 3 and -3.9 gives -3; values
                    // beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
                    return (int) in.nextDouble();
                }
                // trim lets " 12 " read as 12 and "12.7" parses to 12, while "abc" is caught below
                // and gives 0.
                String number = in.nextString().trim();
                try {
                    return number.isEmpty() ? 0 : (int) Double.parseDouble(number);
                } catch (NumberFormatException e) {
                    return 0;
                }
            case 5: {
                // The values are collected into a list first because the array's length is known
                // only at its end.
                List<Integer> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(in.nextInt());
                }
                in.endArray();
                AtomicIntegerArray array = new AtomicIntegerArray(list.size());
                for (int i = 0; i < list.size(); i++) {
                    array.set(i, list.get(i));
                }
                return array;
            }
            case 6:
            case 9:
                // nextString also accepts number tokens, and LazilyParsedNumber keeps the digits
                // as text until a numeric value is asked for.
                return new LazilyParsedNumber(in.nextString());
            case 10: {
                String text = in.nextString();
                // Only text of exactly one char is accepted; "" and "ab" throw.
                if (text.length() != 1) {
                    throw new JsonSyntaxException("Expecting character, got: " + text);
                }
                return text.charAt(0);
            }
            case 11:
            case 12:
                // A boolean token becomes "true" or "false", and a number token comes back as its
                // text.
                return token == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
            case 13:
            case 14:
                return new StringBuilder(in.nextString());
            case 15:
                // Class values are refused in both directions.
                throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class.");
            case 16:
                return new StringBuffer(in.nextString());
            case 17: {
                String text = in.nextString();
                // The literal text "null" also reads as null; malformed text makes the URL
                // constructor throw MalformedURLException, which is an IOException.
                return "null".equals(text) ? null : new URL(text);
            }
            case 18: {
                String text = in.nextString();
                try {
                    return "null".equals(text) ? null : new URI(text);
                } catch (URISyntaxException e) {
                    // Wrapped, so a bad URI surfaces as Gson's JsonSyntaxException.
                    throw new JsonSyntaxException(e);
                }
            }
            case 19:
                // Text that is a host name rather than a literal address may cause a name lookup.
                return InetAddress.getByName(in.nextString());
            case 20:
                return UUID.fromString(in.nextString());
            case 21:
                return Currency.getInstance(in.nextString());
            case 22:
                return readCalendar(in);
            case 23:
                return readLocale(in.nextString());
            case 24:
                return readElement(in, token);
            case 25:
                return readBitSet(in);
            case 27:
                // Only "true", ignoring case, gives true; any other text gives false.
                return Boolean.valueOf(in.nextString());
            case 28:
                // A narrowing cast keeps only the low bits: 200 becomes -56 as a byte, and 70000
                // becomes 4464 as a short.
                return (byte) in.nextInt();
            case 29:
                return (short) in.nextInt();
            default:
                // Kind 26 and unknown kinds parse a string token with parseBoolean; any other
                // token goes to nextBoolean, which throws if the token is not a boolean.
                return token == JsonToken.STRING ? Boolean.parseBoolean(in.nextString()) : in.nextBoolean();
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        switch (this.kind) {
            case 5: {
                AtomicIntegerArray array = (AtomicIntegerArray) value;
                out.beginArray();
                for (int i = 0; i < array.length(); i++) {
                    out.value(array.get(i));
                }
                out.endArray();
                return;
            }
            case 15:
                throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: "
                        + ((Class<?>) value).getName() + ". Forgot to register a type adapter?");
            case 17:
                out.value(((URL) value).toExternalForm());
                return;
            case 18:
                out.value(((URI) value).toASCIIString());
                return;
            case 19:
                out.value(((InetAddress) value).getHostAddress());
                return;
            case 21:
                out.value(((Currency) value).getCurrencyCode());
                return;
            case 22:
                writeCalendar(out, (Calendar) value);
                return;
            case 24:
                // Only a JsonPrimitive carries a value, so any other element is written as JSON
                // null. The kind 26 adapter then writes the value by its runtime type.
                Object primitive = value instanceof JsonPrimitive ? ((JsonPrimitive) value).value : null;
                new JsonElementWriter(26).write(out, primitive);
                return;
            case 25: {
                BitSet bits = (BitSet) value;
                out.beginArray();
                // bits.length() is one past the highest set bit, so trailing clear bits are not
                // written: bits 1 and 3 set give [0,1,0,1].
                for (int i = 0; i < bits.length(); i++) {
                    out.value(bits.get(i) ? 1 : 0);
                }
                out.endArray();
                return;
            }
            case 27:
                // Kind 27 writes the boolean as the JSON string "true" or "false".
                out.value(value.toString());
                return;
            default:
                // This branch serves every kind not listed above. Numbers such as
                // LazilyParsedNumber are written natively, while Character, the string kinds, UUID
                // and Locale are written by toString. For example, a Locale gives "en_US", which
                // readLocale parses back.
                if (value instanceof Boolean) {
                    out.value((Boolean) value);
                } else if (value instanceof Number) {
                    out.value((Number) value);
                } else {
                    out.value(value.toString());
                }
        }
    }

    public static Calendar readCalendar(JsonReader in) throws IOException {
        in.beginObject();
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        int hourOfDay = 0;
        int minute = 0;
        int second = 0;
        // Every value is read with nextInt, even for unknown names, so the reader stays aligned; a
        // field that is missing stays 0.
        while (in.peek() != JsonToken.END_OBJECT) {
            String name = in.nextName();
            int value = in.nextInt();
            switch (name) {
                case "year":
                    year = value;
                    break;
                case "month":
                    month = value;
                    break;
                case "dayOfMonth":
                    dayOfMonth = value;
                    break;
                case "hourOfDay":
                    hourOfDay = value;
                    break;
                case "minute":
                    minute = value;
                    break;
                case "second":
                    second = value;
                    break;
                default:
                    break;
            }
        }
        in.endObject();
        // month is stored zero-based, as Calendar itself counts it. The calendar is built in the
        // default time zone, and milliseconds are not carried.
        return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
    }

    public static void writeCalendar(JsonWriter out, Calendar calendar) throws IOException {
        out.beginObject();
        out.name("year").value(calendar.get(Calendar.YEAR));
        out.name("month").value(calendar.get(Calendar.MONTH));
        out.name("dayOfMonth").value(calendar.get(Calendar.DAY_OF_MONTH));
        out.name("hourOfDay").value(calendar.get(Calendar.HOUR_OF_DAY));
        out.name("minute").value(calendar.get(Calendar.MINUTE));
        out.name("second").value(calendar.get(Calendar.SECOND));
        out.endObject();
    }

    public static Locale readLocale(String text) {
        // "en_US_POSIX" gives language en, country US and variant POSIX. The tokenizer skips empty
        // pieces, so "en__X" gives country X. Empty text leaves language null, which the Locale
        // constructor rejects with NullPointerException.
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        String language = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        String country = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        String variant = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        if (country == null && variant == null) {
            return new Locale(language);
        }
        return variant == null ? new Locale(language, country) : new Locale(language, country, variant);
    }

    /** The in-tree JsonElement holds primitives only; arrays and objects are skipped. */
    public static Object readElement(JsonReader in, JsonToken token) throws IOException {
        // Numbers are kept as text through LazilyParsedNumber, so no digits are lost.
        switch (token) {
            case STRING:
                return new JsonPrimitive(in.nextString());
            case NUMBER:
                return new JsonPrimitive(new LazilyParsedNumber(in.nextString()));
            case BOOLEAN:
                return new JsonPrimitive(in.nextBoolean());
            default:
                // skipValue consumes a whole array or object, so the reader stays aligned on the
                // next value.
                in.skipValue();
                return null;
        }
    }

    public static BitSet readBitSet(JsonReader in) throws IOException {
        BitSet bits = new BitSet();
        in.beginArray();
        int i = 0;
        JsonToken token = in.peek();
        // Each element may be a boolean, a number, or numeric text, and the bit index advances
        // once per element: [1,0,"1"] sets bits 0 and 2.
        while (token != JsonToken.END_ARRAY) {
            boolean set;
            if (token == JsonToken.BOOLEAN) {
                set = in.nextBoolean();
            } else if (token == JsonToken.NUMBER) {
                set = in.nextInt() != 0;
            } else {
                String text = in.nextString();
                try {
                    set = Integer.parseInt(text) != 0;
                } catch (NumberFormatException e) {
                    // Text that is not an integer, such as "x", throws.
                    throw new JsonSyntaxException("Error: Expecting: bitset number value (1, 0), Found: " + text);
                }
            }
            if (set) {
                bits.set(i);
            }
            i++;
            token = in.peek();
        }
        in.endArray();
        return bits;
    }
}
