/*
 * Handles string events from the event bus on the main thread. For "bus_update_user_info" it reads
 * the stored user info from UserSession and shows getUser_id and getNice_name in the settings
 * activity's tv_id and tv_name.
 */
package com.fenroto.android;

import com.fenroto.android.activity.basics.AccountSettingActivity;
import com.fenroto.xmapi.entity.XmRspUserInfo;

import org.greenrobot.eventbus.ThreadMode;

public final class AccountSettingPresenter extends BasePresenter {
    public AccountSettingPresenter(ContextHolder contextHolder, KeyedCallbackMap keyedCallbackMap) {
        super(contextHolder, keyedCallbackMap);
    }

    @Override
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String str) {
        // The hash code picks the candidate branch and equals confirms it, so a different string
        // that shares the hash does nothing.
        int hashCode = str.hashCode();
        if (hashCode != -1194348016) {
            if (hashCode == -544728949 && str.equals("bus_update_user_info")) {
                // The presenter's callback must be the AccountSettingActivity itself, because it
                // is cast to both types.
                AccountHost accountHost = (AccountHost) this.callback;
                XmRspUserInfo xmRspUserInfo = (XmRspUserInfo) UserSession.get().userInfo;
                AccountSettingActivity accountSettingActivity = (AccountSettingActivity) accountHost;
                if (xmRspUserInfo != null) {
                    accountSettingActivity.tv_id.setText(xmRspUserInfo.getUser_id());
                    accountSettingActivity.tv_name.setText(xmRspUserInfo.getNice_name());
                }
            }
        } else {
            str.equals("bus_update_avatar");
        }
    }
}
