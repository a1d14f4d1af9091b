/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing), a QR scanning library that no registry serves:
 * the scanning fragment. Written from the app's callers; it shows no camera preview.
 */
package com.uuzuche.lib_zxing.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

/**
 * The scanning screen part: a is the handler that receives the decode results (decode_succeeded
 * with the result, decode_failed), which it hands to analyzeCallback.
 */
public class CaptureFragment extends Fragment {
    /** Told the text of a scanned code, or that scanning failed. */
    public interface AnalyzeCallback {
        /**
         * Gets only the text; the library's callback (in CodeUtils) also gets the scanned Bitmap
         * as its first argument.
         */
        void onAnalyzeSuccess(String result);

        void onAnalyzeFailed();
    }

    public AnalyzeCallback analyzeCallback;

    public final Handler a = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (analyzeCallback == null) {
                return;
            }
            if (msg.what == com.uuzuche.lib_zxing.R.id.decode_succeeded) {
                analyzeCallback.onAnalyzeSuccess(String.valueOf(msg.obj));
            } else if (msg.what == com.uuzuche.lib_zxing.R.id.decode_failed) {
                analyzeCallback.onAnalyzeFailed();
            }
        }
    };
}
