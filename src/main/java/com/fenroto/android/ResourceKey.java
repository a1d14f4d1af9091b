package com.fenroto.android;

/**
 * Identifies a cached resource; implementations define equals and hashCode.
 */
public interface ResourceKey {
}
