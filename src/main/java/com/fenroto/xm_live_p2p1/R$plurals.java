/*
 * Holds the app's single plural-string resource id as a compile-time constant.
 */
package com.fenroto.xm_live_p2p1;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;

    private R$plurals() {
    }
}
