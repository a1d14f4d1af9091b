/*
 * Message type of user settings: a scale, a mode code, an enabled flag, a title, a summary and a
 * list of entries. Presence of title, summary and scale is kept as bits in one int. getModeCode
 * turns the stored int into a code from 1 to 5. handleOperation supplies the LiteMessage base with
 * field info, new instances, a builder and the registered default instance.
 */
package com.fenroto.android;

public final class UserSettings extends LiteMessage {
    /**
     * Shared default instance created and registered in the static block and returned by
     * handleOperation.
     */
    private static final UserSettings DEFAULT_INSTANCE;
    /**
     * Presence bits: 4 title, 8 summary, 16 scale.
     */
    private int bitField0_;
    private double scale_;
    private int trackedContentProviderCrashCount_;
    private boolean enabled_;
    private String title_ = "";
    private String summary_ = "";
    /**
     * Starts as the shared empty list until a write replaces it.
     */
    private SliceableList entries_ = ProtoArrayList.EMPTY;

    static {
        UserSettings userSettings = new UserSettings();
        DEFAULT_INSTANCE = userSettings;
        LiteMessage.registerDefaultInstance(UserSettings.class, userSettings);
    }

    public final double getScale() {
        return this.scale_;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final String getSummary() {
        return this.summary_;
    }

    public final SliceableList getEntries() {
        return this.entries_;
    }

    public final int getModeCode() {
        int mode;
        // Stored values 0 to 4 map to codes 1 to 5; anything else falls to 0, which the return
        // turns into 1. Stored 3 gives 4, while 7 or -1 give 1.
        switch (this.trackedContentProviderCrashCount_) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            case 3:
                mode = 4;
                break;
            case 4:
                mode = 5;
                break;
            default:
                mode = 0;
                break;
        }
        return mode != 0 ? mode : 1;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasSummary() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasScale() {
        return (this.bitField0_ & 16) != 0;
    }

    public final boolean hasTitle() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.fenroto.android.LiteMessage
    public final Object handleOperation(int method) {
        // Operation codes are shifted down by one: 1 returns byte 1, 3 the field info including
        // ModeVerifier.INSTANCE, 4 a new instance, 5 a MessageBuilder over the default, 6 the
        // default itself, and 2 or any other code returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", ModeVerifier.INSTANCE, "", UserSettings.class, "", "", "", ""};
                UserSettings userSettings = DEFAULT_INSTANCE;
                MessageInfo messageInfo = new MessageInfo(userSettings, "", objArr);
                return messageInfo;
            case 3:
                return new UserSettings();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
