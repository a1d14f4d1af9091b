/*
 * Holds five consecutive compile-time int constants, 2131951619 to 2131951623, sorted by name; a
 * private constructor keeps the class from being instantiated.
 */
package com.fenroto.xm_add_device;

public final class R$xml {
    public static final int standalone_badge = 2131951619;
    public static final int standalone_badge_gravity_bottom_end = 2131951620;
    public static final int standalone_badge_gravity_bottom_start = 2131951621;
    public static final int standalone_badge_gravity_top_start = 2131951622;
    public static final int standalone_badge_offset = 2131951623;

    private R$xml() {
    }
}
