/*
 * Turns the reply to one kind of request into the screen's next step. BaseCallback keeps the kind
 * and the holder, and the holder is set to the same target as this class's own field. The target
 * must have the type its kind casts to, which differs from kind to kind. A reply counts as success
 * only when it is an XMRspBase whose isResult is true.
 */
package com.fenroto.android;

import android.app.Activity;
import android.view.View;

import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_login_adorcam.activity.ResponseSucceedActivity;
import com.fenroto.xm_share.InviteDeviceSelectActivity;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;
import com.fenroto.xmapi.bean.DeviceFunction;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * HTTP callback keyed by kind, for replies that end a user action:
 * 0 logout and 6 account deletion (the session ends either way for 0, on success for 6);
 * 1 and 19 the avatar file was uploaded (then the new avatar is committed);
 * 2 firmware versions read after a bind, 3 share info of a live camera, 4 camera removal;
 * 7 and 8 an invitation sent; 10 an account link opened from a link;
 * 11 the camera functions for the live screen; 12 the day's log zip is ready (then uploaded);
 * 13 a playback event deleted; 15 the reset link sent again; 17 a new camera renamed;
 * 20 the Wi-Fi test's server lookup.
 * Every kind closes the loading dialog; an error is shown as a toast unless the kind says otherwise.
 */
public final class AvatarCallback extends BaseCallback {
    public final Object target;

    public AvatarCallback(int kind, Object target) {
        super(kind);
        this.target = target;
        this.holder = target;
    }

    /**
     * Any other result, such as the String that kind 12 receives, counts as failed.
     */
    private static boolean succeeded(Object result) {
        return result instanceof XMRspBase && ((XMRspBase) result).isResult();
    }

    /**
     * Returns null for a result that is not an XMRspBase, so ToastUtil then receives null.
     */
    private static String message(Object result) {
        return result instanceof XMRspBase ? ((XMRspBase) result).getMsg() : null;
    }

    @Override
    public final void onSuccess(Object result) {
        AppManager.dismissLoading();
        boolean ok = succeeded(result);
        switch (this.kind) {
            case 0:
                // Logout resets the session whatever the reply says.
                ConfigType.getInstance().reset();
                return;
            case 6:
                if (ok) {
                    ConfigType.getInstance().reset();
                } else {
                    ToastUtil.showText(message(result));
                }
                return;
            case 1: {
                AvatarUploadCallback upload = (AvatarUploadCallback) this.target;
                // Both paths build a fresh AvatarUploadCallback with the same host, path and kind
                // 1. On success the avatar is committed through it; on failure the message is
                // reported to it.
                if (ok) {
                    FileUtils.commitAvatar(new AvatarUploadCallback(upload.host, upload.localPath, 1));
                } else {
                    new AvatarUploadCallback(upload.host, upload.localPath, 1).onError(message(result));
                }
                return;
            }
            case 19: {
                AvatarUploadCallback2 upload = (AvatarUploadCallback2) this.target;
                // Takes the same steps as kind 1, using the AvatarUploadCallback2 of a presenter.
                if (ok) {
                    FileUtils.commitAvatar(new AvatarUploadCallback2(upload.presenter, upload.filePath, 1));
                } else {
                    new AvatarUploadCallback2(upload.presenter, upload.filePath, 1).onError(message(result));
                }
                return;
            }
            case 2:
                // The bound device's version goes to the add-device screen, then the device list
                // is refreshed as for kind 4.
                ((AddDevicePresenter) this.target).onDeviceVersion((XMRspBase) result);
            // Kind 2 also reaches this branch. A kind 2 failure shows no toast; only kind 4 shows
            // one.
            case 4:
                if (ok) {
                    EventBus.getInstance().post("bus_refresh_device_list");
                } else if (this.kind == 4) {
                    ToastUtil.showText(message(result));
                }
                return;
            case 3:
                // Share info needs nothing beyond the dismissed dialog.
                return;
            case 7:
                // A sent invitation keeps its e-mail first in the history and reloads the share list.
                if (ok) {
                    InviteDeviceSelectActivity invite = (InviteDeviceSelectActivity) this.target;
                    EmailHistoryManager.getInstance().addEmail(invite.toUser);
                    // -1 is Activity.RESULT_OK, so the calling screen sees a success.
                    invite.setResult(-1);
                    invite.finish();
                } else {
                    ToastUtil.showText(message(result));
                }
                return;
            case 10:
                if (ok) {
                    // The link event is posted before the activity finishes.
                    EventBus.getDefault().post("bus_alexa_link_succeed");
                    ((Activity) this.target).finish();
                } else {
                    ToastUtil.showText(message(result));
                }
                return;
            case 8:
                // The target is a presenter, and its view is the activity that closes on success.
                if (ok) {
                    ((Activity) ((BasePresenter) this.target).view).finish();
                } else {
                    ToastUtil.showText(message(result));
                }
                return;
            case 11: {
                LiveActivity activity = (LiveActivity) this.target;
                // A failed reply or a destroyed screen changes nothing, so views are only touched
                // while the activity is alive.
                if (!ok || activity.isDestroyed()) {
                    return;
                }
                DeviceFunction function = (DeviceFunction) ((XMRspBase) result).getPayload(DeviceFunction.class);
                if (function != null && activity.deviceDigest != null) {
                    DeviceManager2.getInstance().putDeviceFunction(activity.deviceDigest.getDevice_sn(), function);
                    // Video quality 1 shows both quality labels; any other value hides them.
                    int visibility = function.getVideoQuality() == 1 ? View.VISIBLE : View.GONE;
                    activity.videoQualityText.setVisibility(visibility);
                    activity.videoQualityLandText.setVisibility(visibility);
                }
                return;
            }
            case 12: {
                LogUploadThread thread = (LogUploadThread) this.target;
                // The reply is passed on as a String, together with the zip task and the listener.
                DeviceCommandSender.send(0, thread.zipTask, (DelegateListener) thread.listener, (String) result);
                return;
            }
            case 13: {
                PlayBackActivity activity = (PlayBackActivity) this.target;
                if (ok) {
                    // The follow-up runs on the UI thread as ActionRunnable kind 28 with this
                    // callback.
                    activity.runOnUiThread(new ActionRunnable(28, this));
                } else {
                    ToastUtil.showText(message(result));
                }
                return;
            }
            case 15:
                // The "check your mailbox" screen takes every answer of its resend in onError.
                ((ResponseSucceedActivity) this.target).onError((XMRspBase) result);
                return;
            case 17:
                // The target is a View; the activity of its context closes after the list refresh
                // is posted.
                if (ok) {
                    EventBus.getInstance().post("bus_refresh_device_list");
                    ((Activity) ((View) this.target).getContext()).finish();
                } else {
                    ToastUtil.showText(message(result));
                }
                return;
            case 20: {
                WifiTestActivity activity = (WifiTestActivity) this.target;
                // Once the test screen is destroyed, its reply is ignored.
                if (activity.isDestroyed()) {
                    return;
                }
                if (ok) {
                    // On success the test moves to step 2 and registers its step listener before
                    // the wifi_test point is sent.
                    activity.showStep(2, 0);
                    DeviceControl.getInstance().addListener(activity.stepListener);
                    DeviceControl.getInstance().sendSystemPoint(4, "wifi_test");
                } else {
                    // Failure sets the error text first and then shows step 1 with -1.
                    activity.errorMessage = activity.getString(com.fenroto.xm_add_device.R.string.text_error_failed_connect_server);
                    activity.showStep(1, -1);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onFailure(String message) {
        AppManager.dismissLoading();
        // Kinds without a case here, such as 4, 6, 7, 8, 10, 13 and 17, fall to the default toast
        // with the failure message.
        switch (this.kind) {
            case 0:
                // Logout ends the session on a transport failure as well.
                ConfigType.getInstance().reset();
                return;
            case 1: {
                AvatarUploadCallback upload = (AvatarUploadCallback) this.target;
                new AvatarUploadCallback(upload.host, upload.localPath, 1).onError(message);
                return;
            }
            case 19: {
                AvatarUploadCallback2 upload = (AvatarUploadCallback2) this.target;
                new AvatarUploadCallback2(upload.presenter, upload.filePath, 1).onError(message);
                return;
            }
            case 2:
            // Kinds 2, 3 and 11 fail silently.
            case 3:
            case 11:
                return;
            case 12: {
                LogUploadThread thread = (LogUploadThread) this.target;
                // When the listener is null, the failure is dropped.
                if (thread.listener != null) {
                    thread.listener.onError(new Exception(message));
                }
                return;
            }
            case 15:
                ((ResponseSucceedActivity) this.target).onError(XMRspBase.getErrorRspBase(message));
                return;
            case 20: {
                WifiTestActivity activity = (WifiTestActivity) this.target;
                if (activity.isDestroyed()) {
                    return;
                }
                // Shows the same error step as an unsuccessful reply in onSuccess.
                activity.errorMessage = activity.getString(com.fenroto.xm_add_device.R.string.text_error_failed_connect_server);
                activity.showStep(1, -1);
                return;
            }
            default:
                ToastUtil.showText(message);
        }
    }
}
