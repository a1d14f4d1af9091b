/*
 * An immutable label and value pair: label is the text the list shows, and value is what the form
 * sends.
 */
package com.fenroto.android;

/**
 * One choice in the feedback form's lists (a device, or a kind of problem): the text shown and
 * the value sent.
 */
public final class FeedbackOption {
    public final String label;
    public final String value;

    public FeedbackOption(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
