/*
 * Handles the result of one network request for the main screen, with type choosing the request: 0
 * downloads an avatar, 1 offers a share for confirmation, 2 asks for a device-list reload, 3
 * configures and starts the MQTT connection, 4 shows a system notice and any other value shows a
 * version update. The owner holder supplies the view, the model and a handler with a pending task.
 * Types 1, 2, 4 and the default cast the owner's view to MainActivity, so they need that activity
 * as the view. Every failure first goes through BasePresenter.handleCommonError, and its branch is
 * skipped when that returns true.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.text.TextUtils;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.xm_mqtt.bean.XmMqttSetting;
import com.fenroto.xmapi.entity.MqttInfo;
import com.fenroto.xmapi.entity.XMRspAvatar;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspShareInfo;

public final class ApiResultCallback extends BaseCallback {
    /**
     * Fixed at construction and read by each callback to pick its branch.
     */
    public final int type;
    public final ActivityRefHolder owner;

    public ApiResultCallback(ActivityRefHolder obj, int i) {
        super(2);
        this.type = i;
        this.owner = obj;
    }

    private final void handleLoadFailure(String str) {
    }

    private final void handleSaveFailure(String str) {
    }

    @Override
    public void onComplete() {
        // Only type 3 acts on completion. It removes any queued pendingTask before posting it
        // again 10000 ms later, so repeated completions leave a single run queued, ten seconds
        // after the latest one.
        switch (this.type) {
            case 3:
                ActivityRefHolder holder = this.owner;
                holder.handler.removeCallbacks(holder.pendingTask);
                holder.handler.postDelayed(holder.pendingTask, 10000L);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(String str) {
        // An unauthorised answer ends the session (it expired, or the account signed in elsewhere).
        if (BasePresenter.handleCommonError(str)) {
            return;
        }
        switch (this.type) {
            case 0:
                // Type 0 logs the failure; types 1 and 3 ignore it.
                Logger.error(str);
                return;
            case 1:
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) ((ContextSource) this.owner.view);
                // The error body is parsed into the same response type as a success.
                XMRspBase errorRspBase = XMRspBase.getErrorRspBase(str);
                mainActivity.getClass();
                AppManager.getActivityStack();
                // As on success, the reload event is posted only while the activity is resumed and
                // the parsed body still reports a result.
                if (mainActivity.resumed && errorRspBase.isResult()) {
                    EventBus.getInstance().post("bus_device_list_load");
                    return;
                }
                return;
            case 3:
                return;
            case 4:
                ((MainActivity) ((ContextSource) this.owner.view)).showSystemNotify(XMRspBase.getErrorRspBase(str));
                return;
            default:
                ((MainActivity) ((ContextSource) this.owner.view)).showVersionUpdate(XMRspBase.getErrorRspBase(str));
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                XMRspBase xMRspBase = (XMRspBase) obj;
                // Nothing happens unless the response succeeded and carries a non-empty avatar
                // URL.
                if (xMRspBase.isResult()) {
                    String avatarUrl = ((XMRspAvatar) xMRspBase.getPayload(XMRspAvatar.class)).getAvatarUrl();
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        String str = (String) UserSession.getInstance().avatarDir;
                        MainModel mainModel = (MainModel) this.owner.model;
                        AvatarUploadListener downloadCallback = new AvatarUploadListener();
                        mainModel.getClass();
                        HttpRequestBuilder httpRequestBuilderCreateDownload = HttpRequestBuilder.createDownload(avatarUrl, str);
                        mainModel.register("toDownUserAvatar", httpRequestBuilderCreateDownload.executeDownload(downloadCallback));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                XMRspBase xMRspBase2 = (XMRspBase) obj;
                MainActivity mainActivity = (MainActivity) ((ContextSource) this.owner.view);
                Dialog dialog = mainActivity.loadingDialog;
                // No share prompt is shown while the loading dialog is on screen. None is shown
                // either when the response failed, has no share info or has a share_id of 0.
                if (dialog == null || !dialog.isShowing()) {
                    XMRspShareInfo xMRspShareInfo = (XMRspShareInfo) xMRspBase2.getPayload(XMRspShareInfo.class);
                    if (xMRspBase2.isResult() && xMRspShareInfo != null && xMRspShareInfo.getShare_id() != 0) {
                        String nick_name = xMRspShareInfo.getNick_name();
                        mainActivity.showConfirmDialog(xMRspShareInfo.getShare_id(), nick_name);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                XMRspBase xMRspBase3 = (XMRspBase) obj;
                MainActivity mainActivity2 = (MainActivity) ((ContextSource) this.owner.view);
                mainActivity2.getClass();
                AppManager.getActivityStack();
                if (mainActivity2.resumed && xMRspBase3.isResult()) {
                    EventBus.getInstance().post("bus_device_list_load");
                    return;
                }
                return;
            case 3:
                XMRspBase xMRspBase4 = (XMRspBase) obj;
                if (xMRspBase4.isResult()) {
                    MqttInfo mqttInfo = (MqttInfo) xMRspBase4.getPayload(MqttInfo.class);
                    // The settings object belongs to the shared DeviceControl instance, so the
                    // values written here are the ones connect(3) uses.
                    XmMqttSetting xmMqttSetting = DeviceControl.getInstance().mqttSetting;
                    // The timeout is fixed at 20000 and auto-connect is turned on; the host, port,
                    // client id, credentials and topics all come from the response.
                    xmMqttSetting.setOutTime(20000);
                    xmMqttSetting.setHost(mqttInfo.getHost());
                    xmMqttSetting.setPort(mqttInfo.getPort());
                    xmMqttSetting.setClientId(mqttInfo.getClient_id());
                    xmMqttSetting.setUserName(mqttInfo.getUsername());
                    xmMqttSetting.setPublish(mqttInfo.getPublish());
                    xmMqttSetting.setSubscribe(mqttInfo.getSubscribe());
                    xmMqttSetting.setPassword(mqttInfo.getPassword());
                    xmMqttSetting.setAutoConnect(true);
                    DeviceControl.getInstance().connect(3);
                    // The response's wake_up value becomes DeviceManager's maxCount.
                    DeviceManager.getInstance().maxCount = mqttInfo.getWake_up();
                    return;
                }
                return;
            case 4:
                ((MainActivity) ((ContextSource) this.owner.view)).showSystemNotify((XMRspBase) obj);
                return;
            default:
                ((MainActivity) ((ContextSource) this.owner.view)).showVersionUpdate((XMRspBase) obj);
                return;
        }
    }
}
