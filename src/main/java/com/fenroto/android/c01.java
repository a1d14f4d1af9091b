package com.fenroto.android;

/**
 * Stands for Glide's SizeReadyCallback: told the size a target view will show an image at.
 */
public interface c01 {
}
