/*
 * Holds compile-time integer IDs for XML resources: five values in name order, from 2131951619 to
 * 2131951623, with no gap.
 */
package com.fenroto.xm_share;

public final class R$xml {
    public static final int standalone_badge = 2131951619;
    public static final int standalone_badge_gravity_bottom_end = 2131951620;
    public static final int standalone_badge_gravity_bottom_start = 2131951621;
    public static final int standalone_badge_gravity_top_start = 2131951622;
    public static final int standalone_badge_offset = 2131951623;

    private R$xml() {
    }
}
