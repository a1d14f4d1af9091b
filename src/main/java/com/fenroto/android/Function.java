/*
 * Has a single method, so a lambda can serve as one step of the chain.
 */
package com.fenroto.android;

/**
 * Maps one value to another (a step of a merged callback's chain).
 */
public interface Function {
    Object apply(Object value);
}
