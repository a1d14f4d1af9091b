/*
 * Element whose mode picks its code. Mode 0 always writes "(3103)" and keeps the value. Other
 * modes write "(3202)" below 10000, and "(3203)" from 10000 upward while subtracting 10000, so
 * 12345 gives "(3203)" and 2345.
 */
package com.fenroto.android;

public final class NetWeightElement extends ElementBase {
    public final int mode;

    public NetWeightElement(ElementSource elementString, int mode) {
        super(elementString);
        this.mode = mode;
    }

    @Override
    public final void appendCode(int firstLetter, StringBuilder buf) {
        switch (this.mode) {
            case 0:
                buf.append("(3103)");
                return;
            default:
                if (firstLetter < 10000) {
                    buf.append("(3202)");
                    return;
                }
                buf.append("(3203)");
                return;
        }
    }

    @Override
    public final int encode(int firstLetter) {
        switch (this.mode) {
            case 0:
                return firstLetter;
            default:
                if (firstLetter < 10000) {
                    return firstLetter;
                }
                return firstLetter - 10000;
        }
    }

    @Override
    public final String decode() throws ElementException {
        // Decoding accepts only a source of size 60 and throws the shared ElementException
        // otherwise. It then writes the header with 5, followed by appendPadded with 45 and 15.
        if (this.source.size != 60) {
            throw ElementException.INSTANCE;
        }
        StringBuilder buf = new StringBuilder();
        appendHeader(5, buf);
        appendPadded(buf, 45, 15);
        return buf.toString();
    }
}
