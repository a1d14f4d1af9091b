/*
 * Runs a three-step invite guide: step 0 chooses the permission, step 1 the devices and step 2 the
 * email address. setupGuideStep gives each GuideHelper its fragment and texts and records it by
 * index. submitInvite later reads each helper's data, so all three steps must have been set up and
 * filled before it runs.
 */
package com.fenroto.xm_share;

import com.fenroto.android.AppManager;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.GuideHelper;
import com.fenroto.android.GuideStepFactory;
import com.fenroto.android.InviteGuidePresenter;
import com.fenroto.android.InviteGuideView;
import com.fenroto.base_mvp.activity.FragmentGuideActivity;
import com.fenroto.xm_share.fragment.InviteEmailFragment;
import com.fenroto.xm_share.fragment.InvitePermissionFragment;
import com.fenroto.xm_share.fragment.InviteSelectDeviceFragment;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMShareDevParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteGuideActivity extends FragmentGuideActivity<InviteGuidePresenter> implements InviteGuideView {

    /**
     * Maps step index to helper; submitInvite looks up keys 0, 1 and 2 directly.
     */
    public final HashMap<Integer, GuideHelper> fragments = new HashMap<>();

    @Override
    public final BasePresenter createPresenter() {
        GuideStepFactory factory = new GuideStepFactory(0);
        return new InviteGuidePresenter(this, factory);
    }

    @Override
    public final void setupGuideStep(GuideHelper helper) {
        // Indices other than 0–2 get no fragment but are still stored; step 0 gets no buttonText,
        // unlike steps 1 and 2.
        int step = helper.index;
        if (step != 0) {
            if (step != 1) {
                if (step == 2) {
                    helper.fragment = new InviteEmailFragment();
                    helper.title = getString(R.string.text_invite);
                    helper.buttonText = getString(R.string.text_cancel);
                }
            } else {
                helper.fragment = new InviteSelectDeviceFragment();
                helper.title = getString(R.string.text_invite);
                helper.buttonText = getString(R.string.text_cancel);
            }
        } else {
            helper.fragment = new InvitePermissionFragment();
            helper.title = getString(R.string.text_invite);
        }

        fragments.put(helper.index, helper);
    }

    @Override
    public final void submitInvite() {
        HashMap<Integer, GuideHelper> fragments = this.fragments;

        // Each step's data must hold the expected type: an Integer for step 0, a device list for
        // step 1 and a String for step 2; a missing helper or null data throws here.
        int permission = (Integer) fragments.get(0).data;

        List<DeviceDigest> devices = (List<DeviceDigest>) fragments.get(1).data;

        String email = (String) fragments.get(2).data;

        ArrayList shareParamList = new ArrayList();


        // Only selected devices become share params. A type-1 device with a sub-list also collects
        // its selected sub-devices, and camera_list is set only when at least one is selected:
        // with 3 sub-devices and 1 selected it carries one entry, with none selected it stays
        // unset.
        for (DeviceDigest dd : devices) {
            if (dd.isSelect()) {
                XMShareDevParams xmShareDevParams = new XMShareDevParams();
                xmShareDevParams.setDevice_sn(dd.getDevice_sn());
                xmShareDevParams.setDevice_type(dd.getDevice_type());
                if (dd.getDevice_type() == 1 && dd.getList() != null) {

                    ArrayList<XMShareDevParams.ShareCameraParams> cameraList = new ArrayList<>();

                    for (DeviceDigest cd : dd.getList()) {
                        if (cd.isSelect()) {
                            XMShareDevParams.ShareCameraParams cameraParams = new XMShareDevParams.ShareCameraParams();
                            cameraParams.setCamera_sn(cd.getDevice_sn());
                            cameraList.add(cameraParams);
                        }
                    }
                    if (!cameraList.isEmpty()) {
                        xmShareDevParams.setCamera_list(cameraList);
                    }
                }
                shareParamList.add(xmShareDevParams);
            }

        }

        AppManager.showLoading(this);
        BasePresenter guidePresenter = (InviteGuidePresenter) this.presenter;
        GuideStepFactory model = (GuideStepFactory) guidePresenter.model;

        new AvatarCallback(8, guidePresenter);

        model.getClass();
    }

}
