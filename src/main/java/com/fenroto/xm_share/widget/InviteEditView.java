/*
 * Custom RelativeLayout that inflates an invite-device row layout into itself and hands clicks on
 * that row's item container to a ClickAction3 built from the number 27 and this view. Each of the
 * three constructors calls initView right after super, so the view is set up the same way whether
 * it is created in code or from XML.
 */
package com.fenroto.xm_share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.ClickAction3;
import com.fenroto.xm_share.R;

public class InviteEditView extends RelativeLayout implements View.OnClickListener {
    /**
     * Passing this as the root attaches the inflated views as children of this layout, and the
     * findViewById calls that follow depend on that having happened first.
     */
    public final void initView() {
        View.inflate(getContext(), R.layout.layout_invite_devices_edit1, this);
        ImageView ivDevice = findViewById(R.id.iv_device);
        TextView tvName = findViewById(R.id.tv_name);
        ImageView ivSelect = findViewById(R.id.iv_select);
        LinearLayout layoutCamera = findViewById(R.id.layout_camera);
        findViewById(R.id.layout_item).setOnClickListener(new ClickAction3(27, this));
    }

    public InviteEditView(Context context) {
        super(context);
        initView();
    }

    public InviteEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InviteEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setEdit(boolean b) {

    }

    @Override
    public final void onClick(View v) {

    }
}
