/*
 * Single click listener shared by many screens and dialogs. kind, fixed at construction, selects a
 * branch that casts target to the type that branch expects and acts on it. Most branches forward
 * the click to the target's own onClick. Others clear guide data, open the order or feedback page,
 * dismiss a dialog, run a popup action, switch an add-device step or end a Wi-Fi test. A kind
 * paired with a target of the wrong type fails with ClassCastException when clicked, not at
 * construction.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenroto.android.activity.LinkMiddleAppActivity;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.android.activity.OrderListActivity;
import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.WorksWithActivity;
import com.fenroto.android.fragment.UserInfoFragment;
import com.fenroto.base_mvp.activity.FragmentGuideActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.base_mvp.fragment.BaseGuideFragment;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_add_device.page_view.StepCameraView;
import com.fenroto.xm_add_device.page_view.StepView0Route;
import com.fenroto.xm_add_device.page_view.StepView2;
import com.fenroto.xm_add_device.page_view.StepView3WifiSelect;
import com.fenroto.xm_add_device.page_view.StepView4WifiScan;
import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.fenroto.xm_live_p2p1.activity.NightVisionActivity;
import com.fenroto.xm_live_p2p1.activity.NotificationModeActivity;
import com.fenroto.xm_login_adorcam.activity.ResetPasswordActivity;
import com.fenroto.xm_login_adorcam.activity.VerificationCodeActivity;
import com.fenroto.xm_share.fragment.InviteSelectDeviceFragment;

public final class NavClickListener implements View.OnClickListener {

    /**
     * Kinds 0 to 28 have their own branches; every other value, negatives included, falls through
     * to the WorksWithActivity branch.
     */
    public final int kind;
    /**
     * Held as Object, so its real type must match what the branch for kind casts it to.
     */
    public final Object target;

    public NavClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = target;
        switch (kind) {
            case 0: {
                // Kind 0 needs an InviteSelectDeviceFragment. Its guide data is cleared before the
                // guide step is shown again.
                BaseGuideFragment fragment = (InviteSelectDeviceFragment) obj;
                fragment.guideHelper.data = null;
                fragment.guidePresenter.showGuideStep();
                return;
            }
            case 1:
                ((LinkMiddleAppActivity) obj).onClick(view);
                return;
            case 2:
                ((MainActivity) obj).onClick(view);
                return;
            case 3:
                ((NightVisionActivity) obj).onClick(view);
                return;
            case 4:
                ((BrightnessVisionDialog) obj).onClick(view);
                return;
            case 5:
                ((NotificationModeActivity) obj).onClick(view);
                return;
            case 6: {
                // A cached order URL opens the web page at once. Without one, a loading dialog is
                // shown and the presenter, which must be an OrderPresenter, is asked for the
                // URL.
                String url = AnimationFactory.payUrl;
                OrderListActivity activity = (OrderListActivity) obj;
                // payUrl is a static field, so a value set earlier anywhere in the app is reused
                // by every OrderListActivity.
                if (url != null) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("url", AnimationFactory.payUrl);
                    activity.startActivity(intent);
                } else {
                    AppManager.showLoading(activity);
                    ((OrderPresenter) activity.presenter).requestOrderUrl();
                }
                return;
            }
            case 7:
                ((PromptDialog) obj).onClick(view);
                return;
            case 8:
                ((ActionSheetDialog) obj).onClick(view);
                return;
            case 9:
                ((ResetPasswordActivity) obj).onClick(view);
                return;
            // Kinds 9 and 10, like 25 and 26, target two distinct classes that share a simple name
            // but live in different packages.
            case 10:
                ((com.fenroto.android.activity.basics.ResetPasswordActivity) obj).onClick(view);
                return;
            case 11:
                ((ChoiceDialog) obj).onClick(view);
                return;
            case 12:
                ((ShareDialog) obj).onClick(view);
                return;
            case 13:
                ((ShareResultDialog) obj).dismiss();
                return;
            case 14:
                ((ActionPopup) obj).performAction(3);
                return;
            case 15:
                ((AddDeviceActivity) ((StepCameraView) obj).context).switchToStep(3);
                return;
            case 16:
                ((StepView0Route) obj).onClick(view);
                return;
            case 17:
                ((StepView2) obj).onClick(view);
                return;
            case 18:
                ((StepView3WifiSelect) obj).onClick(view);
                return;
            case 19:
                ((StepView4WifiScan) obj).onClick(view);
                return;
            case 20:
                ((StepView5BleConnectWifi) obj).onClick(view);
                return;
            case 21:
                ((StepView6BleConnecting) obj).onClick(view);
                return;
            case 22: {
                ClickableItem item = (ClickableItem) obj;
                ItemListener listener = item.listener;
                // An item without a listener ignores the click.
                if (listener != null) {
                    listener.onItemClick();
                }
                return;
            }
            case 23:
                ((UserInfoActivity) obj).onClick(view);
                return;
            case 24:
                ((UserInfoFragment) obj).onClick(view);
                return;
            case 25:
                ((VerificationCodeActivity) obj).onClick(view);
                return;
            case 26:
                ((com.fenroto.android.activity.basics.VerificationCodeActivity) obj).onClick(view);
                return;
            case 27: {
                Context context = (WebActivity) obj;
                try {
                    Intent intent = new Intent(context, FeedbackActivity.class);
                    intent.putExtra("email",
                            ((AccountManager.AccountData) AccountManager.get().getAccountList().get(0)).account);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 28:
                // exitAndDisconnect is static and receives the activity as its argument.
                WifiTestActivity.exitAndDisconnect((WifiTestActivity) obj);
                return;
            default:
                ((WorksWithActivity) obj).onClick(view);
                return;
        }
    }
}
