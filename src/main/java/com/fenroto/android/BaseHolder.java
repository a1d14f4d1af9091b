/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.fenroto.android;

public abstract class BaseHolder {}
