/*
 * Converts crash-report data between objects and JSON. encode runs the shared jsonEncoder's
 * EncoderRegistry through a JsonBodyWriter into a string. parseList reads a JSON array with
 * android.util.JsonReader, calling a ResultParser once per item. parse has the same shape as
 * ResultParser.parseJson, so it can serve as that parser for stack frames. The constructor is
 * private, so jsonEncoder is the only instance and its registry is filled exactly once.
 */
package com.fenroto.android;

import android.util.JsonReader;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Crash reports to JSON and back: jsonEncoder writes a report with the report encoders, parse
 * reads one stack frame and parseList a JSON array of items read by a parser.
 */
public final class ReportJsonTransform {
    public static final ReportJsonTransform jsonEncoder = new ReportJsonTransform();

    public final EncoderRegistry registry = new EncoderRegistry();

    /**
     * The writer looks up these encoders by class: FrameEncoder writes StackFrame, and
     * FileContentsEncoder writes ReportFileValue.
     */
    private ReportJsonTransform() {
        this.registry.register(StackFrame.class, FrameEncoder.INSTANCE);
        this.registry.register(ReportFileValue.class, FileContentsEncoder.INSTANCE);
    }

    /** The report as JSON; null fields are left out. */
    public final String encode(Object report) {
        StringWriter out = new StringWriter();
        try {
            JsonBodyWriter writer = new JsonBodyWriter(out, this.registry.objectEncoders, this.registry.valueEncoders, this.registry, true);
            writer.writeValue(report);
            // Flushes the inner writer so any buffered output reaches the StringWriter before
            // toString reads it.
            writer.writer.flush();
        } catch (IOException e) {
            // a StringWriter does not fail
        }
        // If an encoder threw an IOException, the catch swallows it and this returns whatever was
        // written before the failure.
        return out.toString();
    }

    /** Reads a JSON array, each item with parser. */
    public static FrameList parseList(JsonReader reader, ResultParser parser) throws IOException {
        // Items are kept in array order, and an empty array gives an empty FrameList. An
        // IOException from the parser ends the whole call.
        ArrayList items = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(parser.parseJson(reader));
        }
        reader.endArray();
        return new FrameList(items);
    }

    /** Reads one stack frame; pc, symbol, offset and importance are required. */
    public static StackFrame parse(JsonReader reader) throws IOException {
        Long pc = null;
        String symbol = null;
        String file = null;
        Long offset = null;
        Integer importance = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // Unknown names are skipped with skipValue, so extra fields do not stop parsing. When
            // a name appears twice, the later value wins.
            switch (reader.nextName()) {
                case "pc":
                    pc = reader.nextLong();
                    break;
                case "symbol":
                    symbol = reader.nextString();
                    break;
                case "file":
                    file = reader.nextString();
                    break;
                case "offset":
                    offset = reader.nextLong();
                    break;
                case "importance":
                    importance = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Missing names are collected so that one exception lists them all. Example:
        // {"pc":1,"symbol":"f"} gives "Missing required properties: offset importance". Only file
        // may be absent; it then stays null.
        String missing = "";
        if (pc == null) {
            missing = " pc";
        }
        if (symbol == null) {
            missing = missing.concat(" symbol");
        }
        if (offset == null) {
            missing = missing.concat(" offset");
        }
        if (importance == null) {
            missing = missing.concat(" importance");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new StackFrame(pc, symbol, file, offset, importance);
    }
}
