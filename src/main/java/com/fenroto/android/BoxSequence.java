/*
 * Holds an ordered list of child boxes, sums their sizes, writes them to a channel in list order
 * and renders them as text. It also acts as an iterator over the single current field, which moves
 * between a pending box, null and the shared end marker.
 */
package com.fenroto.android;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class BoxSequence implements BoxContainer, Iterator, Closeable {
    /**
     * A sentinel shared by every instance that marks the iterator as exhausted; it is compared by
     * identity.
     */
    public static final EofBox endMarker = new EofBox("eof ");

    static {
        BytesUtil.createLogger(BoxSequence.class);
    }

    /**
     * addBox swaps in a copy of this list before adding, so an iterator already taken over the old
     * list is not disturbed.
     */
    public ArrayList boxes = new ArrayList();
    /**
     * Null means nothing is pending, endMarker means exhausted, and any other box is what next
     * returns.
     */
    public Mp4Box2 current = null;

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final boolean hasNext() {
        Mp4Box2 mp4Box2 = current;
        EofBox endMarker2 = endMarker;
        // Once exhausted, hasNext stays false; with current null it falls into the try block,
        // which latches endMarker and returns false.
        if (mp4Box2 == endMarker2) {
            return false;
        }
        if (mp4Box2 != null) {
            return true;
        }
        try {
            if (mp4Box2 == null || mp4Box2 == endMarker2) {
                current = endMarker2;
                throw new NoSuchElementException();
            }
            current = mp4Box2;
            return true;
        } catch (NoSuchElementException e) {
            current = endMarker2;
            return false;
        }
    }

    /**
     * Null boxes are ignored; any other box gets this sequence as its parent and goes at the end.
     */
    public final void addBox(Mp4Box2 mp4Box2) {
        if (mp4Box2 != null) {
            boxes = new ArrayList(boxes);
            mp4Box2.setParent(this);
            boxes.add(mp4Box2);
        }
    }

    /**
     * An empty list gives 0; otherwise each child's own getSize is added.
     */
    public final long getBoxesSize() {
        long j = 0;
        for (int i = 0; i < boxes.size(); i++) {
            j += ((Mp4Box2) boxes.get(i)).getSize();
        }
        return j;
    }

    public final void writeBoxes(WritableByteChannel writableByteChannel) throws IOException {
        Iterator it = boxes.iterator();
        while (it.hasNext()) {
            ((Mp4Box2) it.next()).writeTo(writableByteChannel);
        }
    }

    @Override
    public final Object next() {
        Mp4Box2 mp4Box2 = current;
        EofBox endMarker2 = endMarker;
        // Returns the pending box and clears current, so the next hasNext call latches the end
        // marker.
        if (mp4Box2 == null || mp4Box2 == endMarker2) {
            current = endMarker2;
            throw new NoSuchElementException();
        }
        current = null;
        return mp4Box2;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("[");
        for (int i = 0; i < boxes.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(((Mp4Box2) boxes.get(i)).toString());
        }
        sb.append("]");
        return sb.toString();
    }
}
