/*
 * onCreate reads the camera serial from the launching intent into cameraSn. startLiveView passes
 * it on under the same key, adds fixed position and type extras, and then finishes, so this screen
 * leaves the back stack.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Answers a doorbell ring: answering opens the camera's live view (as a push does) and closes this
 * screen. The camera comes in the "key_camera_sn" extra.
 */
public class AnswerActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public String cameraSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent has no such extra.
        cameraSn = getIntent().getStringExtra("key_camera_sn");
    }

    /** Opens the live view of the ringing camera and finishes. */
    public final void startLiveView() {
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("key_camera_sn", cameraSn);
        intent.putExtra("position", 4);
        intent.putExtra("type", true);
        startActivity(intent);
        finish();
    }
}
