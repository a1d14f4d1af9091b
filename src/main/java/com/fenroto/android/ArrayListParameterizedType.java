/*
 * Describes the generic type ArrayList<elementType> for reflection-based code: the raw type is
 * always ArrayList, the only type argument is elementType, and the owner type is null.
 */
package com.fenroto.android;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayListParameterizedType implements ParameterizedType {
	public final Type elementType;

	public ArrayListParameterizedType(Type elementType) {
		this.elementType = elementType;
	}

	@Override
	public final Type[] getActualTypeArguments() {
		return new Type[] { elementType };
	}

	@Override
	public final Type getOwnerType() {
		return null;
	}

	@Override
	public final Type getRawType() {
		return ArrayList.class;
	}
}
