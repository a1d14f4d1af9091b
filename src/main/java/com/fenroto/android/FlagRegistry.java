/*
 * A static list filled by Flag's constructor. Single add and get calls need no lock, but iterating
 * the list requires synchronizing on it.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every measurement flag made so far, in the order they were made.
 */
public final class FlagRegistry {
    public static final List flags = Collections.synchronizedList(new ArrayList());
}
