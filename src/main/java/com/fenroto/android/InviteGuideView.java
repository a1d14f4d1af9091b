/*
 * One action: the screen submits the invite it has built.
 */
package com.fenroto.android;

/**
 * The invite guide screen: sends the invite built from its steps.
 */
public interface InviteGuideView {
    void submitInvite();
}
