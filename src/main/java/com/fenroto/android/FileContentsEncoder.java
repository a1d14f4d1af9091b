/*
 * Encodes a report file as two named fields, filename first and then contents, through the
 * ValueWriter. The encoder and both descriptors are shared constants.
 */
package com.fenroto.android;

import java.io.IOException;

public final class FileContentsEncoder implements ObjectEncoder {

    public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();

    public static final FieldDescriptor FILENAME_KEY = FieldDescriptor.fromName("filename");

    public static final FieldDescriptor CONTENTS_KEY = FieldDescriptor.fromName("contents");

    @Override
    public final void encode(Object input, Object output) throws IOException {
        ReportFile reportFile = (ReportFile) input;
        ValueWriter writer = (ValueWriter) output;

        // Throws ClassCastException if input is a ReportFile of any other class.
        ReportFileValue fileValue = (ReportFileValue) reportFile;
        writer.writeObject(FILENAME_KEY, fileValue.filename);
        writer.writeObject(CONTENTS_KEY, fileValue.contents);
    }
}
