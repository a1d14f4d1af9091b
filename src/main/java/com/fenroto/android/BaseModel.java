package com.fenroto.android;

/**
 * Empty abstract base; subclasses add all state.
 */
public abstract class BaseModel {
}
