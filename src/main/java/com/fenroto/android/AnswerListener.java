/*
 * Callback for answering a doorbell; setInviteeStatus does nothing unless overridden.
 */
package com.fenroto.android;

/**
 * Told when the user answers a ringing doorbell; also shown the state of an invitee.
 */
public interface AnswerListener {
    void onAnswerClicked();

    default void setInviteeStatus(int status) {
    }
}
