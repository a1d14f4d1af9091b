/*
 * Shows the outcome of a share in one of three states: an already-added notice, a success message
 * with the email, or a failure message with the fail target. The caller sets resultType,
 * succeeded, email and failTarget before calling show, which picks the state from them. The window
 * layout and the view lookups happen in onCreate.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.xm_live_p2p1.R;

public final class ShareResultDialog extends Dialog
{
    public boolean succeeded;
    public TextView tvConfirm;
    public TextView tvFail;
    public TextView tvHaveAdded;
    public TextView tvShareEmail;
    
    public String email;
    public String failTarget;
    public LinearLayout layoutFail;
    public LinearLayout layoutSucceed;
    /**
     * Value 1 shows only the already-added text and takes priority over succeeded.
     */
    public int resultType;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_result);

        Window window = this.getWindow();
        window.setGravity(17);

        WindowManager.LayoutParams wmlp = window.getAttributes();
        // The width is 71% of the screen width: for example, 1080 px gives 766 after truncation.
        // -2 is the platform's WRAP_CONTENT height.
        wmlp.width = (int)((double)DensityUtils.getScreenWidth(this.getContext()) * 0.71);
        wmlp.height = -2;
        window.setAttributes(wmlp);
        window.setBackgroundDrawableResource(R.color.transparency);

        this.layoutSucceed = findViewById(R.id.layout_succeed);
        this.tvShareEmail = findViewById(R.id.tv_share_email);
        this.layoutFail = findViewById(R.id.layout_fail);
        this.tvFail = findViewById(R.id.tv_fail);
        this.tvConfirm = findViewById(R.id.tv_confirm);
        this.tvHaveAdded   = findViewById(R.id.tv_have_added);
        this.tvConfirm.setOnClickListener(new NavClickListener(13, this));
    }
    
    @Override
    public final void show()
    {
        // super.show runs onCreate on first display, so the views looked up there exist before the
        // code below uses them.
        super.show();
        
        if (this.resultType == 1)
        {
            this.layoutSucceed.setVisibility(View.GONE);
            this.layoutFail.setVisibility(View.GONE);
            this.tvHaveAdded.setVisibility(View.VISIBLE);
        }
        else if (this.succeeded)
        {
            this.layoutSucceed.setVisibility(View.VISIBLE);
            this.layoutFail.setVisibility(View.GONE);
    
            String fmt = this.getContext().getString(R.string.text_share_succeed_tips);
            // The success text is parsed as HTML, so markup in the format string or in the email
            // is rendered, while the failure text is set as plain text.
            tvShareEmail.setText(Html.fromHtml(String.format(fmt, email)));
        }
        else
        {
            this.layoutSucceed.setVisibility(View.GONE);
            this.layoutFail.setVisibility(View.VISIBLE);

            String fmt = this.getContext().getString(R.string.text_share_fail_tips);
            this.tvFail.setText(String.format(fmt, failTarget));
        }
    }
    
    public ShareResultDialog(Context context)
    {
        super(context);
    }
}
