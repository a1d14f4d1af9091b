/*
 * Gson adapter that reads through the delegate for the declared type, but when writing may switch
 * to the adapter for the value's runtime class. Subclass fields are then written for values held
 * as Object, as a type variable or as a superclass.
 */
package com.fenroto.android;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter extends TypeAdapter {
    public final JsonSerializer gson;
    public final TypeAdapter delegate;
    public final Type declaredType;

    public RuntimeTypeAdapter(JsonSerializer jsonSerializer, TypeAdapter typeAdapter, Type type) {
        this.gson = jsonSerializer;
        this.delegate = typeAdapter;
        this.declaredType = type;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Reading has no value whose class could be inspected, so it always uses the declared
        // delegate.
        return this.delegate.read(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Type type = this.declaredType;
        // The runtime class is used only for a non-null value whose declared type is Object, a
        // type variable or a plain Class; parameterized types keep the declared type. Declared
        // Animal holding a Dog resolves to Dog.
        Type runtimeType = (obj == null || !(type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) ? type : obj.getClass();
        TypeAdapter typeAdapter = this.delegate;
        if (runtimeType != type) {
            TypeToken typeToken = TypeToken.get(runtimeType);
            TypeAdapter runtimeAdapter = this.gson.getAdapter(typeToken);
            // Keep the declared adapter only when it is custom and the runtime one is merely reflective
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
                typeAdapter = runtimeAdapter;
            }
        }
        typeAdapter.write(jsonWriter, obj);
    }
}
