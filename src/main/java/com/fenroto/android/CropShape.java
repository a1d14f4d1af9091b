/*
 * Names the two crop outlines a caller can pick: rectangle or circle.
 */
package com.fenroto.android;

public enum CropShape {
		RECT,
		CIRCLE;
	}
