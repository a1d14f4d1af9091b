package com.fenroto.android;

import android.text.TextUtils;

import com.fenroto.android.activity.basics.AccountSettingActivity;
import com.fenroto.xmapi.entity.XMRspAvatar;
import com.fenroto.xmapi.entity.XMRspBase;

public final class AvatarUploadCallback extends BaseCallback {
    public final int mode;
    public final AccountSettingPresenter host;
    public final String localPath;

    public AvatarUploadCallback(AccountSettingPresenter host, String localPath, int mode) {
        super(2);
        this.mode = mode;
        this.host = host;
        this.localPath = localPath;
    }

    @Override
    public final void onError(String msg) {
        int mode = this.mode;
        String path = this.localPath;
        AccountSettingPresenter host = this.host;
        // Mode 0 failed before anything was uploaded, so the error is toasted and the avatar is
        // cleared; other modes fall back to showing the local file.
        switch (mode) {
            case 0:
                ToastUtil.showText(msg);
                ((AccountSettingActivity)(host.view)).showAvatar(null);
                return;
            default:
                ((AccountSettingActivity)(host.view)).showAvatar(path);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        String localPath = this.localPath;
        AccountSettingPresenter host = this.host;
        switch (this.mode) {
            case 0:
                XMRspAvatar oo_img_upload_token = (XMRspAvatar) ((XMRspBase) obj).getPayload(XMRspAvatar.class);
                // A false result flag and a missing payload are both treated as a network error,
                // and the avatar preview is reset to empty.
                if (!((XMRspBase) obj).isResult() || oo_img_upload_token == null) {
                    ToastUtil.showTextRes(R.string.tip_net_error);
                    ((AccountSettingActivity)(host.view)).showAvatar(null);
                } else {
                    BaseModel model = (AccountModel) host.model;
                    String avatarUrl = oo_img_upload_token.getAvatarUrl();
                    AvatarCallback callback = new AvatarCallback(1, this);
                    model.addRequest("onUploadAvatar", FileUtils.uploadFile(avatarUrl, localPath, callback));
                }
                return;
            default:
                XMRspBase xmResult = (XMRspBase) obj;
                if (xmResult.isResult()) {
                    // A null or empty URL skips the download and keeps the local image on screen.
                    String avatarUrl = ((XMRspAvatar) xmResult.getPayload(XMRspAvatar.class)).getAvatarUrl();
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        String cacheDir = (String) UserSession.getInstance().cacheDir;
                        BaseModel model = (AccountModel) host.model;
                        DownloadCallback callback = new DownloadCallback(host, localPath, 0);
                        model.addRequest("toDownUserAvatar", HttpRequestBuilder.createDownload(avatarUrl, cacheDir).executeDownload(callback));
                    } else {
                        ((AccountSettingActivity)(host.view)).showAvatar(localPath);
                    }
                } else {
                    ((AccountSettingActivity)(host.view)).showAvatar(localPath);
                }
                return;
        }
    }
}
