package com.fenroto.android;

public final class NameList extends LiteMessage {
    private static final NameList DEFAULT_INSTANCE;
    private int bitField;
    private SliceableList items_;
    private String name_;

    static {
        NameList nameList = new NameList();
        DEFAULT_INSTANCE = nameList;
        LiteMessage.registerDefault(NameList.class, nameList);
    }

    @Override // com.fenroto.android.LiteMessage
    public final Object handleOperation(int operation) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ListEntry.class});
            case 3:
                return new NameList();
            case 4:
                return new NameListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getName() {
        return this.name_;
    }

    public final SliceableList getItems() {
        return this.items_;
    }

    public NameList() {
        GrowableList emptyList = GrowableList.EMPTY;
        this.name_ = "";
        this.items_ = emptyList;
    }
}
