/*
 * Shows a centered dialog whose text items come from a DialogBuilder. onCreate sets the builder's
 * content view and sizes the window. It then binds each button text and color to views whose ids
 * run on from R.id.tv_id1. onClick turns a clicked view's id back into that same zero-based
 * position for the listener, so both methods rely on the layout keeping those ids contiguous.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenroto.linaction.R;

public final class ActionSheetDialog extends Dialog implements View.OnClickListener {
    public final DialogBuilder config;
    /**
     * Receives the zero-based item position; clicks are ignored while it is null.
     */
    public DialogCallback2 listener;
    /**
     * Filled in onCreate with one view per button text; null until the dialog has been created.
     */
    public TextView[] itemViews;

    public ActionSheetDialog(DialogBuilder config, Context context) {
        super(context);
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            // Reverses the id arithmetic used in onCreate, so a view with id R.id.tv_id1 + 2
            // yields index 2.
            int index = view.getId() - R.id.tv_id1;
            listener.onItemClick(index);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogBuilder config = this.config;
        setContentView(config.contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A 1080-pixel-wide screen gives a width of 810; the height of -2 is WRAP_CONTENT.
        layoutParams.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.75D);
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.transparency);
        String[] buttonTextArray = (String[]) config.buttonTexts;
        itemViews = new TextView[buttonTextArray.length];
        for (int i = 0; i < buttonTextArray.length; i++) {
            itemViews[i] = findViewById(R.id.tv_id1 + i);
            itemViews[i].setText(buttonTextArray[i]);
            // buttonColors must hold at least as many entries as buttonTexts.
            itemViews[i].setTextColor(((int[]) config.buttonColors)[i]);
            itemViews[i].setOnClickListener(new NavClickListener(8, this));
        }
        TextView tips = findViewById(R.id.tv_tips);
        // A null or empty tips string hides the view rather than leaving a blank line.
        if (TextUtils.isEmpty(config.tips)) {
            tips.setVisibility(View.GONE);
        } else {
            tips.setText(config.tips);
        }
        TextView message = findViewById(R.id.tv_message);
        message.setText((String) config.message);
        message.setGravity(config.messageGravity);
    }
}
