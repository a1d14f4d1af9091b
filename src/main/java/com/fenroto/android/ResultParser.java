/*
 * parseJson reads one value at the reader's position; ReportJsonTransform.parseList calls it once
 * per item.
 */
package com.fenroto.android;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one value from JSON.
 */
public interface ResultParser {
    Object parseJson(JsonReader reader) throws IOException;
}
