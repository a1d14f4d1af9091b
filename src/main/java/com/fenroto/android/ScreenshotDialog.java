/*
 * Builds its whole layout in code on creation: a vertical column with the screenshot decoded from
 * screenshotsPath, followed by a row of two buttons. Both buttons get a FeedbackClickListener
 * bound to this dialog, mode 0 on the cancel button and mode 1 on the feedback button, so the
 * listener decides what each click does.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Offered after the user took a screenshot: shows it, with a button to close the offer and one to
 * report a problem with it (FeedbackClickListener modes 0 and 1).
 */
public final class ScreenshotDialog extends Dialog {
    public final String screenshotsPath;

    public ScreenshotDialog(Context context, String screenshotsPath) {
        super(context);
        this.screenshotsPath = screenshotsPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // DensityUtils.dp2px converts the 16 dp padding into pixels for this screen.
        int padding = DensityUtils.dp2px(16f);
        root.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // decodeFile returns null for a missing or unreadable file, which leaves the image view
        // empty rather than throwing.
        image.setImageBitmap(BitmapFactory.decodeFile(screenshotsPath));
        // The width is fixed at 160 dp and the height is wrap_content, so with adjustViewBounds
        // the height follows the picture's aspect ratio.
        root.addView(image, new LinearLayout.LayoutParams(DensityUtils.dp2px(160f), LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        Button close = new Button(context);
        // Uses the platform's own cancel string.
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new FeedbackClickListener(this, 0));
        Button feedback = new Button(context);
        feedback.setText(R.string.text_feedback);
        feedback.setOnClickListener(new FeedbackClickListener(this, 1));
        // The order of addView sets the row: cancel comes first, then feedback.
        buttons.addView(close);
        buttons.addView(feedback);
        root.addView(buttons);
        setContentView(root);
    }
}
