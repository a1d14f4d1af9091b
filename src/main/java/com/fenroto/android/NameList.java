/*
 * Message type with a name string and a list of items, both readable but with no setters in this
 * class. Its default instance is registered with LiteMessage. handleOperation uses the same
 * dispatch as the other messages, but its message info also carries ListEntry.class after the
 * three strings.
 */
package com.fenroto.android;

public final class NameList extends LiteMessage {
    private static final NameList DEFAULT_INSTANCE;
    private int bitField;
    private SliceableList items_;
    private String name_;

    static {
        NameList nameList = new NameList();
        DEFAULT_INSTANCE = nameList;
        LiteMessage.registerDefaultInstance(NameList.class, nameList);
    }

    @Override // com.fenroto.android.LiteMessage
    public final Object handleOperation(int operation) {
        switch (operation - 1) {
            case 0:
                // Operation numbers start at 1. For example, operation 5 returns a builder over
                // the default instance, and unknown numbers return null.
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ListEntry.class});
            case 3:
                return new NameList();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getName() {
        return this.name_;
    }

    public final SliceableList getItems() {
        // Returns the stored list itself, which starts as the shared ProtoArrayList.EMPTY.
        return this.items_;
    }

    /**
     * A new instance starts with an empty name rather than null and refers to the shared
     * ProtoArrayList.EMPTY for its items.
     */
    public NameList() {
        ProtoArrayList emptyList = ProtoArrayList.EMPTY;
        this.name_ = "";
        this.items_ = emptyList;
    }
}
