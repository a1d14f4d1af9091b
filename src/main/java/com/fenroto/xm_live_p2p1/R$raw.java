/*
 * Names the app's raw resources by integer id. beacon (2131689472) and bright (2131689474) are not
 * adjacent, so neighbouring ids can't be assumed.
 */
package com.fenroto.xm_live_p2p1;

public final class R$raw {
    public static final int beacon = 2131689472;
    public static final int bright = 2131689474;
    public static final int firebase_common_keep = 2131689475;
    public static final int jump = 2131689476;
    public static final int presto = 2131689477;
    public static final int rhythm = 2131689478;
    public static final int soft = 2131689479;

    private R$raw() {
    }
}
