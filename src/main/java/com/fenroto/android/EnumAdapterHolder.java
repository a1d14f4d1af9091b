/*
 * Gson factory chosen by kind. Kind 5 yields the java.sql.Timestamp adapter when SQL types are
 * supported, and every other kind yields Gson's enum factory.
 */
package com.fenroto.android;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.google.gson.reflect.TypeToken;

/**
 * Factories built from code rather than from one adapter: kind 5 java.sql.Timestamp (written as a
 * Date), kind 6 enums (by name, or by their SerializedName).
 */
public final class EnumAdapterHolder implements TypeAdapterFactory {
    public final int kind;

    public EnumAdapterHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public TypeAdapter create(Gson gson, TypeToken token) {
        switch (this.kind) {
            case 5:
                // Null when java.sql is not available, as on a platform without it.
                return SqlTypesSupport.SUPPORTS_SQL_TYPES ? SqlTypesSupport.TIMESTAMP_FACTORY.create(gson, token) : null;
            default:
                // The enum factory returns null for a non-enum type, and a null from any factory
                // tells Gson to try the next one.
                return TypeAdapters.ENUM_FACTORY.create(gson, token);
        }
    }
}
