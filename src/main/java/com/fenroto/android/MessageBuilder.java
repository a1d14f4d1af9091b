/*
 * Builder subtype that only forwards its parent message to LiteMessageBuilder.
 */
package com.fenroto.android;

public class MessageBuilder extends LiteMessageBuilder {

    public MessageBuilder(LiteMessage parent) {
        super(parent);
    }
}
