/*
 * saveOrder turns each layout into a map of its sn and index and posts the list under the key
 * "layout" to the layout save endpoint. It registers the call with the model under
 * "toSaveDeviceOrder". Success hands the response to onSaveOrderResult, and failure hands it an
 * error response built from the message.
 */
package com.fenroto.android;

import com.fenroto.android.activity.DeviceDisplayOrderActivity;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the device display order: saves the order (each device's sn with its index); the
 * answer goes to onSaveOrderResult.
 */
public final class DeviceOrderPresenter extends BasePresenter {

    public DeviceOrderPresenter(DeviceOrderView view, DeviceOrderModel model) {
        super(view, model);
    }

    public final void saveOrder(List<XMRspLayout> layouts) {
        // One map per layout, kept in list order; an empty input still sends the request with an
        // empty list.
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (XMRspLayout layout : layouts) {
            HashMap<String, Object> entry = new HashMap<>();
            entry.put("sn", layout.getSn());
            entry.put("index", layout.getIndex());
            list.add(entry);
        }
        HashMap params = new HashMap();
        params.put("layout", list);
        // Both callbacks cast view to DeviceDisplayOrderActivity, so this presenter must be built
        // with that activity as its view.
        model.register("toSaveDeviceOrder", ApiRequests.post(AppConfig.getHost() + "/v1/app/device/layout/save", params, new BaseCallback(2) {
            @Override
            public void onSuccess(Object result) {
                ((DeviceDisplayOrderActivity) view).onSaveOrderResult((XMRspBase) result);
            }

            @Override
            public void onFailure(String message) {
                ((DeviceDisplayOrderActivity) view).onSaveOrderResult(XMRspBase.getErrorRspBase(message));
            }
        }));
    }
}
