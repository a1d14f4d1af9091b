/*
 * The type field is public and mutable, and nothing here sets it.
 */
package com.fenroto.android;

/**
 * Base of the small record models; type tells which kind of record an instance is (4: sync
 * status).
 */
public abstract class BaseModel2 {
    public int type;
}
