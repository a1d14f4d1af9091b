/*
 * A ZXing LuminanceSource for a cropped region of a YUV preview frame. The constructor records the
 * crop and builds a PlanarYUVLuminanceSource over the same bytes. getRow and getMatrix hand
 * straight to that source.
 */
package com.fenroto.android;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * The grey levels of a camera preview frame (YUV, luminance first), cropped to the scan frame;
 * the crop is kept in public fields and the pixels come from ZXing's planar YUV source.
 */
public final class YuvLuminanceSource extends LuminanceSource {
    public final byte[] yuvData;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final PlanarYUVLuminanceSource source;

    public YuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        // The superclass gets the crop size, not the frame size, so ZXing sees an image of width
        // by height.
        super(width, height);
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        // The final false asks the planar source not to mirror the image horizontally.
        this.source = new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width, height, false);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return this.source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return this.source.getMatrix();
    }
}
