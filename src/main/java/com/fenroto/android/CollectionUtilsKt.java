/*
 * Adds every element of an Iterable to the end of an ArrayList.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionUtilsKt extends CollectionHelpers {
    public static final void appendAll(ArrayList arrayList, Iterable iterable) {
        AppConfig.checkParameterNotNull(iterable, "elements");
        // Collections are added in one addAll call; any other Iterable is walked element by
        // element, and an empty source leaves the list unchanged.
        if (iterable instanceof Collection) {
            arrayList.addAll((Collection) iterable);
            return;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
    }
}
