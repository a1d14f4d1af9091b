/*
 * Shows Alexa link status as one of two layouts and lets the user start or manage the link. Each
 * resume while shouldCheckStatus is set posts a status request to the server. Tapping connect
 * posts for a link URL. Both requests report to AlexaResponseCallback, with mode 1 for status and
 * mode 0 for the link URL. The activity is registered on the event bus from initData until
 * onDestroy, so a "bus_alexa_link_succeed" message can set the flag again for the next resume.
 */
package com.fenroto.android.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.fenroto.android.ActionCallback;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.ActivityClickListener;
import com.fenroto.android.ActivityStack;
import com.fenroto.android.AlexaResponseCallback;
import com.fenroto.android.AppManager;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.EventBus;
import com.fenroto.android.EventSubscribe;
import com.fenroto.android.FileUtils;
import com.fenroto.android.HttpConfig;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.Logger;
import com.fenroto.base_mvp.activity.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class WorksWithAlexaActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout pendingLayout;
    public LinearLayout connectedLayout;
    /**
     * Starts true, so the first onResume already asks for the status.
     */
    public boolean shouldCheckStatus = true;
    @Override
    public final void initView() {
        setCenterTitle(2131755978);
        findViewById(2131297551).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(2131297632).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(2131297673).setOnClickListener(new ActivityClickListener(this, 0));
        connectedLayout = findViewById(2131297030);
        pendingLayout = findViewById(2131296927);
        setWhiteTitleBar();
    }

    @Override
    public final void initData() {
        // The connected layout is shown until a status result changes it.
        switchView(1);
        //1.开启监听
        EventBus.getDefault().register(this);
    }

    /**
     * Type 1 shows the connected layout; any other value shows the pending one. Exactly one of the
     * two is visible afterwards.
     */
    public final void switchView(int type){
        if(type == 1){
            connectedLayout.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.GONE);
        }else{
            pendingLayout.setVisibility(View.VISIBLE);
            connectedLayout.setVisibility(View.GONE);
        }
    }

    public final void checkAlexaStatus() {
        AppManager.showLoading(this);
        AlexaResponseCallback callback = new AlexaResponseCallback(this, 1);
        // Posts platform=alexa with the shared headers; the JSON reply goes to the callback in
        // mode 1.
        String url = HttpConfig.appendPath(new StringBuilder(), "/v1/webrtc/status");
        HashMap params = HttpConfig.pairs("platform", "alexa");
        HttpRequestBuilder request = HttpRequestBuilder.createPost(url);
        request.addParams(params);
        request.addHeaders(FileUtils.headers());
        request.executeJson(callback);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()== 2131297551) {
            finish();
        }else if (view.getId()== 2131297632) {
            AppManager.showLoading(this);
            AlexaResponseCallback callback = new AlexaResponseCallback(this, 0);
            String url = HttpConfig.appendPath(new StringBuilder(), "/v1/alexa/url");
            // The link URL request carries no parameters, only the shared headers, and its reply
            // uses mode 0.
            HashMap params = new HashMap<>();
            HttpRequestBuilder request = HttpRequestBuilder.createPost(url);
            request.addParams(params);
            request.addHeaders(FileUtils.headers());
            request.executeJson(callback);
        } else if (view.getId()== 2131297673) {
            String[] items = new String[]{getString(2131755439), getString(2131755935)};
            int[] colors = new int[]{getResources().getColor(2131099729), getResources().getColor(2131099731)};
            String title = getString(2131755369);
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.message = title;
            dialogBuilder.items = items;
            dialogBuilder.colors = colors;
            // The sheet is attached to the activity at the top of ActivityStack, not explicitly to
            // this one, and its choice is handled by ActionCallback(27).
            ActionSheetDialog actionSheetDialog = dialogBuilder.build(ActivityStack.getInstance().getTop());
            actionSheetDialog.listener = new ActionCallback(27,this, actionSheetDialog);
            actionSheetDialog.show();
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String event) {
        // Only this exact string sets the flag; any other string event is ignored. Delivery is on
        // the main thread.
        if ("bus_alexa_link_succeed".equals(event)) {
            shouldCheckStatus = true;
            Logger.log("isCheckStatus2:" + shouldCheckStatus);
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        //3.注销
        EventBus.getDefault().unregister(this);
    }
    @Override
    public final void onResume() {
        super.onResume();
        Logger.log("isCheckStatus1:" + shouldCheckStatus);
        // Runs on every resume while the flag is set, so returning from the link flow triggers a
        // fresh check.
        if (shouldCheckStatus) {
            checkAlexaStatus();
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131492896;
    }

}
