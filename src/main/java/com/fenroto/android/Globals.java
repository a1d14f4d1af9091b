/*
 * Holds two shared JsonSerializer instances, built once in the static initializer from
 * OptionsBuilder flags.
 */
package com.fenroto.android;

public abstract class Globals {
    public static final JsonSerializer DEFAULT_OPTIONS;
    public static final JsonSerializer ALTERNATE_OPTIONS;

    static {
        OptionsBuilder optionsBuilder = new OptionsBuilder();
        optionsBuilder.primaryOption = true;
        optionsBuilder.secondaryOption = false;
        optionsBuilder.extraOption = true;
        DEFAULT_OPTIONS = optionsBuilder.build();
        // Same primary and secondary flags as the default, but extraOption is left at the
        // builder's initial value.
        OptionsBuilder alternateOptionsBuilder = new OptionsBuilder();
        alternateOptionsBuilder.primaryOption = true;
        alternateOptionsBuilder.secondaryOption = false;
        ALTERNATE_OPTIONS = alternateOptionsBuilder.build();
    }
}
