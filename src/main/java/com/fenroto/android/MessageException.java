package com.fenroto.android;

/**
 * Exception carrying only a detail message.
 */
public final class MessageException extends BaseMessageException {
    public MessageException(String detailMessage) {
        super(detailMessage);
    }
}
