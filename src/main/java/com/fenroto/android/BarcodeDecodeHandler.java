/*
 * Decodes camera preview frames on a looper thread. A decode message carries the frame bytes, with
 * width and height in arg1 and arg2; the frame is rotated a quarter turn and cropped to the
 * framing rectangle, which is scaled into camera coordinates. Each reader of the shared
 * MultiFormatReader then tries the frame until one succeeds. On success the result, plus a
 * greyscale bitmap of the cropped area, goes to the callback fragment as decode_succeeded;
 * otherwise decode_failed is sent. A quit message stops this thread's looper.
 */
package com.fenroto.android;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.Hashtable;

public final class BarcodeDecodeHandler extends Handler {
    /**
     * Reused for every frame: its readers come from the hints given to the constructor, and it is
     * reset after each decode attempt.
     */
    public final MultiFormatReader decoder = new MultiFormatReader();
    public final CaptureFragment callback;

    public BarcodeDecodeHandler(CaptureFragment callback, Hashtable hints) {
        this.decoder.initReaders(hints);
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == com.uuzuche.lib_zxing.R.id.decode) {
            byte[] data = (byte[]) msg.obj;
            int width = msg.arg1;
            int height = msg.arg2;
            MultiFormatReader decoder = this.decoder;
            long started = System.currentTimeMillis();
            // rotate the preview frame by 90 degrees for portrait scanning
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height-1-y of the rotated image, whose
                    // rows are height long. With width 4 and height 3, pixel (0,0) goes to index 2
                    // and (3,2) goes to 3*3+3-2-1 = 9. Only the first width*height bytes are
                    // filled; any rest of the buffer stays zero.
                    rotatedData[(((x * height) + height) - y) - 1] = data[(y * width) + x];
                }
            }
            // Swap so that width and height describe the rotated frame that the crop and luminance
            // source use.
            int tmp = width;
            width = height;
            height = tmp;
            byte[] data2 = rotatedData;
            CameraController cameraController = CameraController.instance;
            Rect rect = cameraController.framingRect;
            CameraConfig configManager = cameraController.config;
            // The scaled rectangle is computed on the first frame and cached on the controller, so
            // later frames skip this block.
            if (rect == null) {
                rect = new Rect(cameraController.getFramingRect());
                Point screenResolution = configManager.screenResolution;
                Point cameraResolution = configManager.cameraResolution;
                // Screen x is paired with camera y and screen y with camera x, matching the
                // rotated data; integer division truncates. With a 720x1280 screen and a 1920x1080
                // camera, left 180 becomes 180*1080/720 = 270 and top 320 becomes 320*1920/1280 =
                // 480.
                rect.left = (rect.left * cameraResolution.y) / screenResolution.x;
                rect.right = (rect.right * cameraResolution.y) / screenResolution.x;
                rect.top = (rect.top * cameraResolution.x) / screenResolution.y;
                rect.bottom = (rect.bottom * cameraResolution.x) / screenResolution.y;
                cameraController.framingRect = rect;
            }
            YuvLuminanceSource source = null;
            int previewFormat = configManager.previewFormat;
            String previewFormatString = configManager.previewFormatString;
            // Formats 16 and 17, and any format whose string is yuv420p, build the same cropped
            // source. Anything else throws out of handleMessage before any reply is sent to the
            // fragment.
            switch (previewFormat) {
                case 16:
                case 17:
                    source = new YuvLuminanceSource(data2, width, height, rect.left, rect.top, rect.width(), rect.height());
                    break;
                default:
                    if ("yuv420p".equals(previewFormatString)) {
                        source = new YuvLuminanceSource(data2, width, height, rect.left, rect.top, rect.width(), rect.height());
                        break;
                    } else {
                        throw new IllegalArgumentException("Unsupported picture format: " + previewFormat + '/' + previewFormatString);
                    }
            }
            BinaryImage bitmap = new BinaryImage(11, new BinaryWrapper(source));
            CodeResult rawResult = null;
            // A reader that succeeds breaks out of this labelled block and skips the not-found
            // throw; the finally clause still resets the decoder on both paths.
            decode:
            {
                try {
                    // If no readers exist yet, they are built with null hints.
                    if (decoder.readers == null) {
                        decoder.initReaders(null);
                    }
                    CodeReader[] readers = decoder.readers;
                    if (readers != null) {
                        for (CodeReader reader : readers) {
                            try {
                                rawResult = reader.decode(bitmap, decoder.hints);
                                break decode;
                            } catch (DecodeException re) {
                                // try the next reader
                            }
                        }
                    }
                    // Reached only when no reader produced a result; it is caught just below, so
                    // rawResult stays null and the failure message is sent.
                    throw ElementException.NOT_FOUND;
                } catch (DecodeException re) {
                    // no reader found a barcode in this frame
                } finally {
                    // Runs after success, failure or any other exception, so the next frame starts
                    // from a reset decoder.
                    decoder.reset();
                }
            }
            CaptureFragment captureHandler = this.callback;
            if (rawResult != null) {
                Log.d("gq", "Found barcode (" + (System.currentTimeMillis() - started) + " ms):\n" + rawResult.text);
                // The reply is addressed through captureHandler.a, carries the CodeResult as obj,
                // and gets the bitmap in its data bundle under barcode_bitmap.
                Message message = Message.obtain(captureHandler.a, com.uuzuche.lib_zxing.R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                int width2 = source.width;
                int height2 = source.height;
                // Copies the cropped region out of the full rotated buffer row by row, advancing
                // inputOffset by dataWidth per row, and widens each byte to an opaque grey ARGB
                // pixel; 65793 is 0x010101, so byte 128 becomes 0xFF808080.
                int[] pixels = new int[width2 * height2];
                int inputOffset = (source.top * source.dataWidth) + source.left;
                for (int y2 = 0; y2 < height2; y2++) {
                    int outputOffset = y2 * width2;
                    for (int x2 = 0; x2 < width2; x2++) {
                        int grey = ((byte[]) source.yuvData)[inputOffset + x2] & 255;
                        pixels[outputOffset + x2] = 0xFF000000 | (grey * 65793);
                    }
                    inputOffset += source.dataWidth;
                }
                Bitmap bmp = Bitmap.createBitmap(width2, height2, config);
                bmp.setPixels(pixels, 0, width2, 0, 0, width2, height2);
                bundle.putParcelable("barcode_bitmap", bmp);
                message.setData(bundle);
                message.sendToTarget();
            } else {
                Message.obtain(captureHandler.a, com.uuzuche.lib_zxing.R.id.decode_failed).sendToTarget();
            }
        } else if (msg.what == com.uuzuche.lib_zxing.R.id.quit) {
            // Stops the looper of the thread running this handler, so no later messages are
            // handled.
            Looper.myLooper().quit();
        }
    }
}
