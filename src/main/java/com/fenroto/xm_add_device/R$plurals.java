/*
 * Holds one compile-time int constant and blocks instantiation with a private constructor.
 */
package com.fenroto.xm_add_device;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131623936;

    private R$plurals() {
    }
}
