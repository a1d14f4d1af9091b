package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XmRspUserInfo;

import java.util.HashMap;

/**
 * Presenter of the profile screen: saves the email-news choice or the nickname. A saved change
 * is written into the session's user info (and kept under key_user_info) before the screen is
 * told; a failure shows the server's message and the screen reloads what it shows.
 */
public final class UserInfoPresenter extends BasePresenter {

    public UserInfoPresenter(UserInfoView view, UserInfoModel model) {
        super(view, model);
    }

    /** subscribe: 1 or 0 to change the email-news choice, null to keep it; nickname likewise. */
    public final void save(Integer subscribe, String nickname) {
        HashMap params = new HashMap();
        if (subscribe != null) {
            params.put("subscribe", subscribe);
        }
        if (nickname != null) {
            params.put("nick_name", nickname);
        }
        model.register("toSaveUserInfo", ApiRequests.post(AppConfig.getHost() + "/v1/app/user/info/edit", params, new SaveResult(this, subscribe, nickname)));
    }

    /** The answer of save. */
    public static final class SaveResult extends BaseCallback {
        public final UserInfoPresenter presenter;
        public final Integer subscribe;
        public final String nickname;

        public SaveResult(UserInfoPresenter presenter, Integer subscribe, String nickname) {
            super(2);
            this.presenter = presenter;
            this.subscribe = subscribe;
            this.nickname = nickname;
        }

        @Override
        public final void onSuccess(Object result) {
            XMRspBase response = (XMRspBase) result;
            UserInfoView view = (UserInfoView) presenter.view;
            XmRspUserInfo userInfo = (XmRspUserInfo) UserSession.getInstance().userInfo;
            if (!response.isResult() || userInfo == null) {
                ToastUtil.show(response.getMsg());
                view.applyActionResult(false);
                return;
            }
            if (subscribe != null) {
                userInfo.setSubscribe(subscribe);
            }
            if (nickname != null) {
                userInfo.setNice_name(nickname);
            }
            PreferenceStore.getInstance().save(Globals.DEFAULT_OPTIONS.toJson(userInfo), "key_user_info");
            EventBus.getInstance().post("bus_update_user_info");
            view.applyActionResult(true);
        }

        @Override
        public final void onFailure(String message) {
            ToastUtil.show(message);
            ((UserInfoView) presenter.view).applyActionResult(false);
        }
    }
}
