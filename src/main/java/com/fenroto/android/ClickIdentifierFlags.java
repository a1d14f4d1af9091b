/*
 * Defines the boolean flag measurement.service.click_identifier_control, which defaults to false.
 */
package com.fenroto.android;

public final class ClickIdentifierFlags implements FlagsProvider {
    public static final Flag CLICK_IDENTIFIER_CONTROL = new FlagFactory(FlagUris.contentUri(), false, true).createBoolean("measurement.service.click_identifier_control", false);
}
