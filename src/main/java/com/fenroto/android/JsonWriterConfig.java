package com.fenroto.android;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Gson adapter factory that offers one adapter only for types matching value, with the matching
 * rule chosen by kind. Returning null tells Gson this factory does not handle the type.
 */
public final class JsonWriterConfig implements TypeAdapterFactory {
    public final Object value;
    public final TypeAdapter adapter;
    public final int kind;

    public JsonWriterConfig(Object value, TypeAdapter adapter, int kind) {
        this.kind = kind;
        this.value = value;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken token) {
        // Kind 0 needs an exact raw class match and kind 1 accepts subclasses. Any other kind
        // compares full TypeTokens, so generics count. For kinds 0 and 1 value must be a Class,
        // otherwise a TypeToken, or the cast throws. Example: for kind 1 with value Number.class,
        // Integer gets a HierarchyAdapter and String gets null.
        switch (kind) {
            case 0:
                return token.getRawType() == (Class) value ? adapter : null;
            case 1:
                Class rawType = token.getRawType();
                if (!((Class) value).isAssignableFrom(rawType)) {
                    return null;
                }
                return new HierarchyAdapter(this,rawType);
            default:
                return token.equals((TypeToken) value) ? adapter : null;
        }
    }

    @Override
    public String toString() {
        // Only kinds 0 and 1 get a readable description; other kinds fall back to Object's default
        // text.
        switch (this.kind) {
            case 0:
                return "Factory[type=" + ((Class)this.value).getName() + ",adapter=" + this.adapter + "]";
            case 1:
                return "Factory[typeHierarchy=" + ((Class)this.value).getName() + ",adapter=" + this.adapter + "]";
            default:
                return super.toString();
        }

    }
}
