/*
 * Information page with a single Next button. initViews wires the button to this page and builds
 * moreView from two strings, the second wrapped in bold HTML tags. onShow sets the title and a
 * white title bar, and onClick advances only for the Next button's id.
 */
package com.fenroto.xm_add_device.page_view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fenroto.android.Marker3;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;

public class StepView1 extends BasePageView implements View.OnClickListener {

    public TextView moreView;

    public StepView1(Context context, Marker3 host, int indexTag) {
        super(context, host, indexTag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_view1;
    }

    @Override
    public final void bindData() {

    }

    @Override
    public final void initViews() {
        findViewById(R.id.bt_next).setOnClickListener(this);
        moreView = findViewById(R.id.tv_more);
        String t1 = getContext().getString(R.string.text_recommended_range_install);
        String t2 = getContext().getString(R.string.text_recommended_range_install_bold);
        // The leading space inside the tag keeps the plain and bold parts apart once they are
        // concatenated.
        t2 = "<B> " + t2 + "</B>";
        moreView.setText(Html.fromHtml(t1+t2));
    }

    @Override
    public final void onShow() {
        super.onShow();
        setTitleBarText(R.string.text_add_device);
        if (host != null) {
            ((AddDeviceActivity) host).setWhiteTitleBar();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.bt_next) {
            goNext();
        }
    }
}
