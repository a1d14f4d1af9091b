/*
 * The four display rules for an EditTextField's clear button.
 */
package com.fenroto.android;

/**
 * When an EditTextField shows its clear button.
 */
public enum ClearButtonMode {
    NEVER,
    ALWAYS,
    WHILEEDITING,
    UNLESSEDITING
}
