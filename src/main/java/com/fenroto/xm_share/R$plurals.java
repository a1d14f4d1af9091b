/*
 * Holds one compile-time integer ID naming a plurals resource.
 */
package com.fenroto.xm_share;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;

    private R$plurals() {
    }
}
