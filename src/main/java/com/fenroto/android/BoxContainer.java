package com.fenroto.android;

/**
 * Parent of boxes in the MP4 output tree (a file, or a box holding child boxes).
 */
public interface BoxContainer {
}
