/*
 * Implemented by the popup itself; performAction receives the dismiss reason as an int code.
 */
package com.fenroto.android;

/**
 * A popup bar (the live screen's snack bar) that can be closed from its own close icon; the
 * event tells why it was dismissed (3: closed by the user).
 */
public interface ActionPopup {
    void performAction(int event);
}
