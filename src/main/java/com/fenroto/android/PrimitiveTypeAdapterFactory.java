/*
 * Gson factory that hands out one fixed adapter when the requested raw type is exactly one of two
 * classes. For any other type it returns null, so Gson moves on to its next factory.
 */
package com.fenroto.android;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Gives one JSON adapter for a primitive type and its boxed class (or, built with the adapter
 * alone, for Calendar and GregorianCalendar).
 */
public final class PrimitiveTypeAdapterFactory implements TypeAdapterFactory {
    public final Class<?> unboxed;
    public final Class<?> boxed;
    public final TypeAdapter adapter;

    public PrimitiveTypeAdapterFactory(Class<?> unboxed, Class<?> boxed, TypeAdapter adapter) {
        this.unboxed = unboxed;
        this.boxed = boxed;
        this.adapter = adapter;
    }

    public PrimitiveTypeAdapterFactory(TypeAdapter adapter) {
        // Reuses the two class slots for Calendar and GregorianCalendar, so both declared types
        // share one adapter.
        this(Calendar.class, GregorianCalendar.class, adapter);
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> rawType = type.getRawType();
        // Compares by class identity, not assignability, so a field of any other Calendar subclass
        // gets null from this factory.
        return rawType == this.unboxed || rawType == this.boxed ? (TypeAdapter<T>) this.adapter : null;
    }
}
