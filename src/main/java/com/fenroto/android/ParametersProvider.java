/*
 * Gives callers the parameter list, as a raw List, that a definition is built from.
 */
package com.fenroto.android;

import java.util.List;

/**
 * Hands over the parameters a definition is built with.
 */
public interface ParametersProvider {

    List values();
}
