package com.fenroto.android;

public final class MessageBuilder extends tp1 {

    public MessageBuilder(wp1 parent) {
        super(parent);
    }
}
