/*
 * Camera step page that shows HTML-formatted tip text and resets the BLE manager each time it is
 * shown. bindData is called from the base constructor after initViews has found tipsView, and it
 * fills three styled fragments into a format string. Each onShow releases XMBleManager,
 * initializes it again and applies its settings.
 */
package com.fenroto.xm_add_device.page_view;

import android.app.Application;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.fenroto.android.Marker3;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.StringUtils;
import com.fenroto.xm_add_device.R;
import com.xm.ble.XMBleManager;

public class StepCameraView extends BasePageView {

    public static final int DEFAULT_FLAG = 0;

    public TextView tipsView;

    public StepCameraView(Context context, Marker3 host, int indexTag) {
        super(context, host, indexTag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_camera_view;
    }

    @Override
    public final void bindData() {
        // The three fragments fill the format string's placeholders in this order, so
        // text_step_camera_tips must not ask for more than three arguments, or String.format
        // throws.
        String blueText = StringUtils.concat("<font color=\"#018786\">", getContext().getString(R.string.text_step_setting), "</font>");
        String blueText1 = StringUtils.concat("<b><font>", getContext().getString(R.string.text_beep), "</font></b>");
        String redBlue = StringUtils.concat("<b><font>", getContext().getString(R.string.text_blue_red), "</font></b>");
        String content = getContext().getString(R.string.text_step_camera_tips);
        content = String.format(content, blueText, blueText1, redBlue);

        tipsView.setText(Html.fromHtml(content));
    }

    @Override
    public final void initViews() {
        tipsView = findViewById(R.id.tv_camera_step_tips);
        findViewById(R.id.bt_next).setOnClickListener(new NavClickListener(15, this));
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Release comes before init, so each showing starts from a freshly initialized manager;
        // logging, a reconnect count of 1, a connect timeout of 20000 and an operate timeout of
        // 10000 are applied again every time.
        XMBleManager.getInstance().release();
        XMBleManager.getInstance().init((Application) getContext().getApplicationContext());
        XMBleManager.getInstance().enableLog(true)
                .setReConnectCount(1)
                .setConnectOverTime(20000).setOperateTimeout(10000);
    }
}
