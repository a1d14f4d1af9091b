package com.fenroto.android;

/**
 * An animation host whose shadow animations run against a fixed fraction.
 */
public class FractionHost extends AnimatorHostRef {
}
