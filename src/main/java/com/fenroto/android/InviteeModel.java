/*
 * Request holder of the invitee screen; InviteeInformationPresenter builds it with 0.
 */
package com.fenroto.android;

/**
 * Model of the invitee screen: its running requests, by key.
 */
public final class InviteeModel extends KeyedCallbackMap {
    public InviteeModel(int i) {
        super(i);
    }
}
