package com.fenroto.android;

import java.io.IOException;

public final class FileContentsEncoder implements RecordEncoder {

    public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();

    public static final FieldKey FILENAME_KEY = FieldKey.of("filename");

    public static final FieldKey CONTENTS_KEY = FieldKey.of("contents");

    /**
     * Writes filename and then contents under fixed keys; the input must be a ReportFileValue, or
     * the cast fails.
     */
    @Override
    public final void encode(Object input, Object output) throws IOException {
        ReportFile reportFile = (ReportFile) input;
        ValueWriter writer = (ValueWriter) output;

        ReportFileValue fileValue = (ReportFileValue) reportFile;
        writer.writeObject(FILENAME_KEY, fileValue.filename);
        writer.writeObject(CONTENTS_KEY, fileValue.contents);
    }
}
