package com.fenroto.android;

public class MessageBuilder extends tp1 {

    public MessageBuilder(LiteMessage parent) {
        super(parent);
    }
}
