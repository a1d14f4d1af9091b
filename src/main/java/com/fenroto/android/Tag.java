package com.fenroto.android;

/**
 * Empty interface with no methods; implementing it adds no members.
 */
public interface Tag {}
