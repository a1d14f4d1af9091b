package com.fenroto.android;

public final class ClickIdentifierFlags implements FlagsProvider {
    /**
     * Boolean flag that defaults to false.
     */
    public static final Flag CLICK_IDENTIFIER_CONTROL = new FlagBuilder(UriHolder.getUri(), false, true).booleanFlag("measurement.service.click_identifier_control", false);
}
