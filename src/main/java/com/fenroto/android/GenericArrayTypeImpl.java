/*
 * Serializable GenericArrayType whose component type is canonicalized on construction. Equality
 * goes to Preconditions.equalTypes, and the hash and the text form come from the component.
 */
package com.fenroto.android;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/** 汎用配列 (T[]) の実装 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    private static final long serialVersionUID = 0;
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        this.componentType = Preconditions.canonicalizeType(componentType);
    }

    @Override
    public boolean equals(Object o) {
        // Comparing against the interface rather than this class lets it equal any
        // GenericArrayType implementation with an equal component.
        return o instanceof GenericArrayType
                && Preconditions.equalTypes(this, (GenericArrayType) o);
    }

    @Override
    public Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public String toString() {
        // The text form is the component's type name with [] appended.
        return Preconditions.getTypeName(componentType) + "[]";
    }
}
