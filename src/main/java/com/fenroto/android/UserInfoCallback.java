/*
 * Handles the user-info reply. On a successful result it takes the XmRspUserInfo payload and fills
 * a missing region from the first stored account. It then saves the payload as JSON under
 * key_user_info, sets it on UserSession and posts bus_update_user_info. Unsuccessful results and
 * errors change nothing.
 */
package com.fenroto.android;

import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XmRspUserInfo;

public final class UserInfoCallback extends BaseCallback {

    public UserInfoCallback(int type) {
        super(type);
    }

    @Override
    public final void onUserInfo(Object obj) {
        XMRspBase response = (XMRspBase) obj;
        if (!response.isResult()) {
            return;
        }

        XmRspUserInfo userInfo = (XmRspUserInfo) response.getPayload(XmRspUserInfo.class);
        if (userInfo.getRegion() == null) {
            // Any exception is swallowed, for example from an empty account list, and the region
            // then stays null.
            try {
                String region = AccountManager.get().getAccountList().get(0).region;
                userInfo.setRegion(region);
            } catch (Exception e) {
            }
        }
        String json = Globals.DEFAULT_OPTIONS.toJson(userInfo);
        PreferenceStore.getInstance().save(json, "key_user_info");

        UserSession.getInstance().userInfo = userInfo;
        EventBus.getInstance().post("bus_update_user_info");
    }

    @Override
    public final void onError(String errMsg) {
    }

}
