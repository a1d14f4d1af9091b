/*
 * Message type with an int code and a long timestamp. Each setter records presence in a bit mask
 * that the has-methods read. One shared default instance is registered with LiteMessage and serves
 * builders and the operation dispatch.
 */
package com.fenroto.android;

public final class CodeTimestamp extends LiteMessage {
    private static final CodeTimestamp DEFAULT_INSTANCE;
    /**
     * Presence mask: bit 1 is set once a code is stored, bit 2 once a timestamp is stored, and
     * nothing here clears either bit.
     */
    private int bitField;
    private int code_;
    private long timestamp_;

    static {
        CodeTimestamp codeTimestamp = new CodeTimestamp();
        DEFAULT_INSTANCE = codeTimestamp;
        LiteMessage.registerDefaultInstance(CodeTimestamp.class, codeTimestamp);
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Static setters write into the given instance. The bit is set even when the value equals the
     * default, so setCode(m, 0) still makes hasCode() true.
     */
    public static void setCode(CodeTimestamp codeTimestamp, int code) {
        codeTimestamp.bitField |= 1;
        codeTimestamp.code_ = code;
    }

    public static void setTimestamp(CodeTimestamp codeTimestamp, long timestamp) {
        codeTimestamp.bitField |= 2;
        codeTimestamp.timestamp_ = timestamp;
    }

    @Override // com.fenroto.android.LiteMessage
    public final Object handleOperation(int operation) {
        // Operation numbers start at 1. For example, operation 4 hits case 3 and returns a fresh
        // instance, and 6 returns the shared default. Operation 2 and any number outside 1 to 6
        // return null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new CodeTimestamp();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final int getCode() {
        return this.code_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    /**
     * Reports whether setTimestamp was called, which a timestamp value of 0 alone cannot show.
     */
    public final boolean hasTimestamp() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasCode() {
        return (this.bitField & 1) != 0;
    }
}
