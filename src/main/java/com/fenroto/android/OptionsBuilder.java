/*
 * Each build starts a fresh GsonBuilder from the three flags and wraps the Gson it creates, so
 * changing a flag affects only later builds.
 */
package com.fenroto.android;

import com.google.gson.GsonBuilder;

/**
 * Settings of a JsonSerializer: primaryOption reads malformed JSON leniently, secondaryOption
 * escapes HTML characters in written text, extraOption writes fields whose value is null.
 */
public final class OptionsBuilder {
    public boolean primaryOption;
    public boolean secondaryOption = true;
    public boolean extraOption;

    public final JsonSerializer build() {
        GsonBuilder builder = new GsonBuilder();
        if (this.primaryOption) {
            builder.setLenient();
        }
        // secondaryOption starts true, which matches Gson's own default of escaping; only setting
        // it to false changes anything.
        if (!this.secondaryOption) {
            builder.disableHtmlEscaping();
        }
        if (this.extraOption) {
            builder.serializeNulls();
        }
        return new JsonSerializer(builder.create());
    }
}
