/*
 * Random-access List that can return a SliceableList starting at a given index.
 */
package com.fenroto.android;

import java.util.List;
import java.util.RandomAccess;

public interface SliceableList extends List, RandomAccess {

    SliceableList sliceFrom(int i);
}
