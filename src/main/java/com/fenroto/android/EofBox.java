/*
 * Box whose content is empty: it reports size zero and writes nothing, carrying only its name.
 */
package com.fenroto.android;

import java.nio.ByteBuffer;

public final class EofBox extends AbstractBox {
    @Override
    public final long getContentSize() {
        return 0;
    }

    @Override
    public final void writeContent(ByteBuffer byteBuffer) {
    }

    public EofBox(String str) {
        super(str);
    }

}
