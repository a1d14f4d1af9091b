/*
 * Shows a failure layout or a success layout, chosen by whether setXMRspConnectBean supplied a
 * non-null connect bean before onShow. In each layout a spacer text view is sized to the screen
 * height left after the title bar and a fixed block (313 dp on failure, 453 dp on success). On
 * success the user names the device, and confirm sends the name and sn through
 * FileUtils.updateDevice with an AvatarCallback. Retry returns to step 1, and a tap on
 * layout_connect hides the soft keyboard.
 */
package com.fenroto.xm_add_device.page_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.AppManager;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.FileUtils;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.Marker3;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xmapi.entity.XMRspConnectBean;

import java.util.HashMap;

/**
 * 扫码后绑定结果页面
 */
public class StepView5QRBindResult extends BasePageView implements View.OnClickListener {


    /**
     * Null means the bind failed; onShow and the confirm handler both branch on it.
     */
    public XMRspConnectBean connectBean;
    public LinearLayout failLayout, succeedLayout;
    public EditText deviceNameEdit;
    public TextView failPerchText, succeedPerchText;

    public StepView5QRBindResult(Context context, Marker3 host, int viewType) {
        super(context, host, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_view_qr_bind_result;
    }

    @Override
    public final void initViews() {
        findViewById(R.id.bt_retry).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.tv_doorbell_setup).setOnClickListener(this);
        findViewById(R.id.layout_connect).setOnClickListener(this);
        setTitleBarText(R.string.text_wifi_connect);
        failLayout = (LinearLayout) findViewById(R.id.layout_fail);
        succeedLayout = (LinearLayout) findViewById(R.id.layout_succeed);
        deviceNameEdit = (EditText) findViewById(R.id.et_device_name);
        failPerchText = (TextView) findViewById(R.id.tv_perch1);
        succeedPerchText = (TextView) findViewById(R.id.tv_perch2);
    }

    @Override
    public final void bindData() {

    }

    @Override
    public final void onShow() {
        super.onShow();
        if (host != null) {
            ((AddDeviceActivity) host).setTransparentTitleBar();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (connectBean == null) {
            failLayout.setVisibility(View.VISIBLE);
            succeedLayout.setVisibility(View.GONE);
            // Height = screen height − title bar height − 313 dp; e.g. a 1920 px screen with a 150
            // px title bar at 3x density (313 dp = 939 px) gives 831 px. If the title bar has not
            // been laid out yet, its height counts as 0.
            layoutParams.height = DensityUtils.getScreenHeight(getContext()) - ((AddDeviceActivity) host).titleBar.getHeight() - DensityUtils.dp2px(313);
            failPerchText.setLayoutParams(layoutParams);
        } else {
            failLayout.setVisibility(View.GONE);
            succeedLayout.setVisibility(View.VISIBLE);
            // Same formula with 453 dp reserved instead of 313.
            layoutParams.height = DensityUtils.getScreenHeight(getContext()) - ((AddDeviceActivity) host).titleBar.getHeight() - DensityUtils.dp2px(453);
            succeedPerchText.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.bt_retry) {
            if (host != null) {
                ((AddDeviceActivity) host).switchToStep(1);
            }
        } else if (view.getId() == R.id.bt_confirm) {
            String deviceName = deviceNameEdit.getText().toString();
            // An empty name shows a toast and sends nothing; a name of only spaces passes this
            // check.
            if (TextUtils.isEmpty(deviceName)) {
                ToastUtil.show(R.string.text_input_empty);
                return;
            }
            // With no connect bean there is no sn to send, so the tap does nothing.
            if (connectBean != null) {
                // The loading indicator is shown before the request; the AvatarCallback built with
                // code 17 and this page receives the result.
                AppManager.showLoading(getContext());
                HashMap params = new HashMap<>();
                params.put("name", deviceName);
                params.put("sn", connectBean.getSn());
                FileUtils.updateDevice(params, new AvatarCallback(17, this));
            }
        } else if (view.getId() != R.id.tv_doorbell_setup) {
            InputMethodUtil.hideSoftInput(0, view);
        }

    }

    /**
     * Takes effect on the next onShow, which reads connectBean to pick the layout.
     */
    public void setXMRspConnectBean(XMRspConnectBean bean) {
        connectBean = bean;
    }
}
