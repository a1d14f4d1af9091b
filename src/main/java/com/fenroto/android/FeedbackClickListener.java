/*
 * Click handler for the screenshot dialog. Mode 0 only dismisses it; any other mode dismisses it
 * and opens the feedback screen with the session email and the dialog's screenshot path.
 */
package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int mode;
    public final ScreenshotDialog dialog;

    public FeedbackClickListener(ScreenshotDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                ScreenshotDialog sdl = this.dialog;
                sdl.dismiss();
                // The dialog's context is still used after dismiss to build and start the intent.
                Intent intent = new Intent(sdl.getContext(), FeedbackActivity.class);
                intent.putExtra("key_clip", "APP");
                intent.putExtra("email", UserSession.getInstance().getEmail());
                intent.putExtra("screenshots_path", sdl.screenshotsPath);
                sdl.getContext().startActivity(intent);
        }
    }
}
