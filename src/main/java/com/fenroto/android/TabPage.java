package com.fenroto.android;

/**
 * One page of a tab bar, supplied by a TabProvider.
 */
public interface TabPage {
}
