/*
 * Stands in for the native JPEG encoder behind android.graphics.YuvImage.compressToJpeg, which
 * Robolectric's graphics leave out (it writes nothing and returns false): a Robolectric shadow,
 * named in robolectric.properties, that turns the NV21 picture into RGB (BT.601) and writes it as a
 * JPEG with the JDK's encoder, as the device's libjpeg does.
 */
package com.fenroto.stubs.graphics;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // Only NV21 is encoded here, though the platform's YuvImage also encodes YUY2.
        if (real.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        // Neither quality nor rect is checked, where the platform throws IllegalArgumentException
        // for a quality outside 0-100 or a rect outside the image, and the row strides are
        // ignored, each row taken as width bytes.
        byte[] yuv = real.getYuvData();
        int width = real.getWidth(), height = real.getHeight();
        BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int c = (yuv[y * width + x] & 255) - 16;
                int vu = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (yuv[vu] & 255) - 128, u = (yuv[vu + 1] & 255) - 128;
                int r = clamp((298 * c + 409 * v + 128) >> 8);
                int g = clamp((298 * c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * c + 516 * u + 128) >> 8);
                image.setRGB(x - rect.left, y - rect.top, (r << 16) | (g << 8) | b);
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
