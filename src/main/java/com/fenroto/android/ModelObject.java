package com.fenroto.android;

/**
 * A model that is already the data it stands for: it is loaded as it is, and is its own key.
 */
public interface ModelObject {
}
