package com.fenroto.android;

/**
 * A document node that has named attributes.
 */
public interface AttributeHolder {
    /** The attribute's value, or null when the node has none of that name. */
    String getAttribute(String name);
}
