/*
 * Converts a Movie's tracks into an mp4parser movie and lets DefaultMp4Builder build its boxes. It
 * then wraps the result as the single child of a BoxSequence. The wrapping box reports the total
 * size of the built boxes and writes them all with writeContainer.
 */
package com.fenroto.android;

import org.mp4parser.Box;
import org.mp4parser.Container;
import org.mp4parser.muxer.builder.DefaultMp4Builder;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds the MP4 file of a Movie with mp4parser's DefaultMp4Builder; the result is one box
 * sequence whose writeBoxes writes the whole file.
 */
public final class Mp4Builder {
    public HashMap trackMap;
    public HashSet boxSet;
    public HashMap sampleMap;
    public HashMap sizeMap;

    public final BoxSequence build(Movie movie) {
        org.mp4parser.muxer.Movie built = new org.mp4parser.muxer.Movie();
        for (Object track : movie.tracks) {
            // Uses each Track's wrapped mp4parser track, in the Movie's order.
            built.addTrack(((Track) track).track);
        }
        final Container container = new DefaultMp4Builder().build(built);
        BoxSequence file = new BoxSequence();
        file.addBox(new Mp4Box2() {
            public BoxContainer parent;

            @Override
            public long getSize() {
                // Sums the sizes of the top-level built boxes, so the total matches what writeTo
                // writes. For example, boxes of 32, 1000 and 50000 bytes give 51032.
                long size = 0;
                for (Box box : container.getBoxes()) {
                    size += box.getSize();
                }
                return size;
            }

            @Override
            public String getType() {
                return "file";
            }

            @Override
            public void writeTo(WritableByteChannel channel) throws IOException {
                container.writeContainer(channel);
            }

            @Override
            public BoxContainer getParent() {
                return parent;
            }

            @Override
            public void setParent(BoxContainer parent) {
                this.parent = parent;
            }
        });
        return file;
    }
}
