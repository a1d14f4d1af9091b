package com.fenroto.android;

import android.text.TextUtils;

import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.xmapi.entity.XMRspAvatar;
import com.fenroto.xmapi.entity.XMRspBase;

public final class AvatarUploadCallback2 extends BaseCallback {
    public final UserInfoPresenter presenter;
    public final int mode;
    public final String filePath;
    public AvatarUploadCallback2(UserInfoPresenter presenter, String path, int mode) {
        super(2);
        this.mode = mode;
        this.presenter = presenter;
        this.filePath = path;
    }

    @Override
    public final void onError(String msg) {
        // Mode 0 tells the user and blanks the avatar with null, while other modes say nothing and
        // keep showing the image at filePath.
        switch (mode) {
            default: {
                UserInfoView view = (UserInfoView) this.presenter.view;
                ((UserInfoActivity) view).showAvatar(this.filePath);
                return;
            }
            case 0:
                ToastUtil.showText(msg);
                ((UserInfoActivity) ((UserInfoView) this.presenter.view)).showAvatar(null);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (mode) {
            default: {
                XMRspBase rspBase = (XMRspBase) obj;
                if (rspBase.isResult()) {
                    String avatarUrl = ((XMRspAvatar) rspBase.getPayload(XMRspAvatar.class)).getAvatarUrl();
                    // A null or empty URL leaves nothing to fetch, so the image at filePath stays
                    // on screen instead.
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        String saveDir = (String) UserSession.getInstance().avatarDir;
                        UserInfoModel model = (UserInfoModel) this.presenter.model;
                        DownloadCallback callBack = new DownloadCallback(this.presenter, this.filePath, 2);
                        model.register("toDownUserAvatar", HttpRequestBuilder.createDownload(avatarUrl, saveDir).executeDownload(callBack));
                    } else {
                        ((UserInfoActivity) ((UserInfoView) this.presenter.view)).showAvatar(this.filePath);
                    }
                } else {
                    ((UserInfoActivity) ((UserInfoView) this.presenter.view)).showAvatar(this.filePath);
                }
                return;
            }
            case 0: {
                XMRspBase rspBase1 = (XMRspBase) obj;
                XMRspAvatar rspAvatar1 = (XMRspAvatar) rspBase1.getPayload(XMRspAvatar.class);
                // The result flag and a non-null payload are both needed; if either is missing,
                // the failure toast runs and the avatar is cleared to null.
                if (rspBase1.isResult() && rspAvatar1 != null) {
                    UserInfoModel model = (UserInfoModel) this.presenter.model;
                    String avatarUrl = rspAvatar1.getAvatarUrl();
                    AvatarCallback callback = new AvatarCallback(19, this);
                    model.register("onUploadAvatar", FileUtils.saveAvatar(avatarUrl, this.filePath, callback));
                } else {
                    ToastUtil.showTextRes(R.string.upload_avatar_failed);
                    UserInfoView view = (UserInfoView) this.presenter.view;
                    ((UserInfoActivity) view).showAvatar(null);
                }
                return;
            }
        }
    }
}
