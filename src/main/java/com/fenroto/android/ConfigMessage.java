/*
 * Lite message with name, enabled, visible and level fields, whose presence is tracked in
 * bitField. A shared default instance is created and registered when the class loads.
 * handleOperation answers numbered requests with that default, a new instance, a builder, schema
 * info or an initialization flag.
 */
package com.fenroto.android;

public final class ConfigMessage extends LiteMessage {
    private static final com.fenroto.android.ConfigMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 for name, 2 enabled, 4 visible, 8 level.
     */
    private int bitField;
    private boolean enabled;
    private boolean visible;
    private int level;
    private String name = "";

    static {
        com.fenroto.android.ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        LiteMessage.registerDefaultInstance(com.fenroto.android.ConfigMessage.class, configMessage);
    }

    public static void setName(ConfigMessage message, String name) {
        // Calling getClass makes a null name throw NullPointerException before any state changes.
        name.getClass();
        message.bitField |= 1;
        message.name = name;
    }

    @Override
    public final Object handleOperation(int i) {
        // Codes are shifted down by one: 1 gives byte 1, 3 the MessageInfo, 4 a new message, 5 a
        // builder on the default, 6 the default itself; 2 and anything else give null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        if (i2 == 3) {
            return new com.fenroto.android.ConfigMessage();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    /**
     * Getters return the stored value whether or not its presence bit is set, so an unset level
     * reads as 0 and unset flags as false.
     */
    public final int getLevel() {
        return level;
    }

    public final String getName() {
        return name;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean hasEnabled() {
        return (bitField & 2) != 0;
    }

    public final boolean hasVisible() {
        return (bitField & 4) != 0;
    }

    public final boolean hasLevel() {
        return (bitField & 8) != 0;
    }
}
