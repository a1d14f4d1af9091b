/*
 * Runs off the UI thread to capture live camera pictures for LiveActivity. Mode 0 saves one
 * snapshot file for the current device. Doorbell models merge two texture views into a single
 * bitmap, and other models use captureSnapshot. Any other mode writes the main snapshot and, when
 * a secondary texture host exists, its YUV frame, each as a JPEG under the pictures directory.
 * Results go back to the UI thread by posting runnables on activity.titleBar.
 */
package com.fenroto.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.manager.P2PManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ScreenshotTask extends Thread {
    public final int mode;
    public final LiveActivity activity;

    public ScreenshotTask(LiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Save a snapshot for the device and hand the result to the activity
                int lastValue = LiveActivity.sLastValue;
                BaseCameraPlayer player = (BaseCameraPlayer) activity.presenter;
                Object savedFile = null;
                try {
                    Object host = player.host;

                    // Only the two-lens doorbells show a deputy picture in the second view.
                    if (ResourceMapper.isDoorbellModel(player.device.getDevice_model())) {
                        Bitmap texBmp1 = player.primaryTextureView.getBitmap(1920, 1080);
                        // The second view is scaled to the first view's width at a 640:480 ratio.
                        // A 1920-pixel-wide first bitmap gives 1920/640*480 = 1440 rows.
                        Bitmap texBmp2 = player.secondaryTextureView.getBitmap(texBmp1.getWidth(), (int) (texBmp1.getWidth() / 640.0F * 480.0F));
                        Bitmap combined = BaseCameraPlayer.mergeBitmaps(texBmp1, texBmp2);

                        String deviceId = player.device.getDevice_sn();
                        // The name suffix is the millisecond position within the current minute
                        // times 86400. At 12345 ms into the minute, the name becomes the serial
                        // followed by 1066608000.jpg.
                        String fileName = deviceId + (System.currentTimeMillis() % 60000L * 86400L) + ".jpg";
                        savedFile = FileUtils.saveBitmap(((PlayerHost) host).getHostContext(), combined, fileName);

                        // All three bitmaps are recycled only after saveBitmap returns, so their
                        // pixels must not be touched afterwards.
                        texBmp1.recycle();
                        texBmp2.recycle();
                        combined.recycle();
                    } else {
                        Bitmap snapshot = BaseCameraPlayer.captureSnapshot();
                        String deviceId2 = player.device.getDevice_sn();
                        String fileName = deviceId2 + (System.currentTimeMillis() % 60000L * 86400L) + ".jpg";
                        savedFile = FileUtils.saveBitmap(((PlayerHost) host).getHostContext(), snapshot, fileName);

                        snapshot.recycle();
                    }
                } catch (Exception e) {
                    // Any failure in capture or saving leaves savedFile null, and that null is
                    // still posted below.
                    e.printStackTrace();
                }

                Logger.flush();

                // ActionRunnable runs on the UI thread with code 20 and the saved result, which
                // may be null.
                activity.titleBar.post(new ActionRunnable(20, savedFile));
                return;
            }
            default: {
                // Save the main and the deputy picture into the pictures directory
                int lastValue = LiveActivity.sLastValue;
                Bitmap bitmap = BaseCameraPlayer.captureSnapshot();
                AppContext client = P2PManager.getInstance().getMovieViewController();
                Context context = AppContext.context;
                // With no secondary host, encoded stays null and only the main picture is written.
                TextureHost encoder = client.config.secondaryHost;

                Bitmap encoded = null;
                if (encoder != null) {
                    try {
                        // Converts the host's current YUV frame at the host's own width and
                        // height. An exception leaves encoded null.
                        encoded = encoder.yuvToBitmap(context, encoder.width, encoder.height);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                String[] captureDirs = new String[2];
                if (bitmap != null) {
                    String storageDir = FileUtils.getStorageDir(Environment.DIRECTORY_PICTURES, "/main");
                    Date date = new Date();
                    // The millisecond field keeps names distinct for captures taken within the
                    // same second.
                    captureDirs[0] = storageDir + "/lindo_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS").format(date) + ".jpg";
                    captureDirs.toString();
                    Logger.flush();
                    // Written at quality 100.
                    FileUtils.writeBitmap(bitmap, captureDirs[0], 100);
                }
                if (encoded != null) {
                    String storageDir = FileUtils.getStorageDir(Environment.DIRECTORY_PICTURES, "/deputy");
                    Date date = new Date();
                    captureDirs[1] = storageDir + "/lindo_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS").format(date) + ".jpg";
                    captureDirs.toString();
                    Logger.flush();
                    FileUtils.writeBitmap(encoded, captureDirs[1], 100);
                    // This runnable is posted only after the deputy picture has been written.
                    activity.titleBar.post(new LiveActivityTask(activity, 1));
                }
                // The callback runs only when both pictures were written. If either capture
                // produced nothing, no callback runs.
                if (captureDirs[0] != null && captureDirs[1] != null) {
                    ScreenshotCallback cb = new ScreenshotCallback(activity, captureDirs);
                    FileUtils.runWithCallback(0, 0, 2, 0, cb);
                }
                return;
            }
        }
    }
}
