/*
 * Holds one string field. handleOperation answers the generic message requests by operation
 * number, and the default instance is registered as soon as the class loads.
 */
package com.fenroto.android;

/**
 * Lite message of one named entry of a NameList.
 */
public final class ListEntry extends LiteMessage {
    private static final ListEntry DEFAULT_INSTANCE;
    private int bitField0_;
    /**
     * Starts as an empty string, so getName does not return null for a fresh entry.
     */
    private String name_ = "";

    static {
        // Registered in the static initializer, so the default instance exists before any
        // handleOperation call.
        ListEntry listEntry = new ListEntry();
        DEFAULT_INSTANCE = listEntry;
        LiteMessage.registerDefaultInstance(ListEntry.class, listEntry);
    }

    public final String getName() {
        return this.name_;
    }

    @Override
    public final Object handleOperation(int operation) {
        // The switch is shifted by one: operation 1 is case 0. Operation 2, and any operation
        // above 6, returns null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "name_"});
            case 3:
                return new ListEntry();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
