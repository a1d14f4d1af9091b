/*
 * Builds and sends the save request of the invitee screen. saveShare keeps only the devices marked
 * as selected, pairs each serial number with the single share level, and posts them together with
 * the target user id. A ShareCallback of mode 1 returns the reply to the view. The request is kept
 * in an InviteeModel under "toShareSave", replacing any earlier save.
 */
package com.fenroto.android;

import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.ShareParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the invitee screen: saves the devices and permission shared with one account.
 */
public final class InviteeInformationPresenter extends BasePresenter {
    public InviteeInformationPresenter(InviteeInformationView view) {
        super(view, new InviteeModel(0));
    }

    /**
     * Sends the selected devices at the given level to the account; the reply goes to the
     * screen's onSaveResult.
     */
    public final void saveShare(String userId, List<DeviceDigest> devices, int shareLevel) {
        ArrayList list = new ArrayList();
        // Unselected devices are left out; for example, three digests with only the second
        // selected give one ShareParams. If none is selected, share_list is sent empty.
        for (DeviceDigest digest : devices) {
            if (digest.isSelect()) {
                list.add(new ShareParams(digest.getDevice_sn(), shareLevel));
            }
        }
        HashMap params = new HashMap();
        params.put("to_user", userId);
        params.put("share_list", list);
        HttpRequestBuilder request = HttpRequestBuilder.createPost(ActiveDeviceHolder.getBaseUrl() + "/v1/app/shared/user/device");
        request.addParams(params);
        request.addHeaders(FileUtils.getHeaders());
        // The earlier save under this key is unregistered before the new request is stored.
        model.unregister("toShareSave");
        model.register("toShareSave", request.executeJson(new ShareCallback(1, view)));
    }
}
