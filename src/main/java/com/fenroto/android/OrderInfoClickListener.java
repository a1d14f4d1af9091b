/*
 * Each button of OrderInfoActivity gets its own instance with an action index, and every click
 * reads the order the activity holds at that moment. The confirmation dialogs are built with a
 * DialogBuilder: two buttons, cancel in grey and confirm in the base colour. Their answers go to
 * an ActionCallback.
 */
package com.fenroto.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenroto.android.activity.OrderInfoActivity;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xmapi.bean.XMOrderListEventBean;

import java.util.Locale;

/**
 * Actions of the order screen: 0 copies the device SN, 1 the action button (the help centre for a
 * running free plan, else the plans to buy), 2 asks before turning auto-renew off (the answer goes
 * to ActionCallback 17), 3 asks before cancelling the free service (the answer goes to
 * ActionCallback 16).
 */
public final class OrderInfoClickListener implements View.OnClickListener {
    public final OrderInfoActivity activity;
    public final int action;

    public OrderInfoClickListener(OrderInfoActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        XMOrderListEventBean.ListDTO order = activity.order;
        // Until the activity has an order, every action ignores the click.
        if (order == null) {
            return;
        }
        switch (action) {
            case 0: {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("SN", order.getExpands().getSn()));
                // The SN goes to the clipboard as plain text labelled "SN", and the toast confirms
                // the copy.
                ToastUtil.show(R.string.copied_screens);
                return;
            }
            case 1: {
                XMOrderListEventBean.ListDTO.PayloadDTO payload = order.getPayload();
                // The help page opens only when all three hold: a free member, service 1, and an
                // end time still ahead of the current clock in milliseconds.
                if (payload.isFreeMember() && payload.getService() == 1
                        && payload.getEnd_time() > System.currentTimeMillis()) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    // The page receives the device language, so a device set to French asks for
                    // lang=fr.
                    intent.putExtra("url", "https://support.vendor.example:6443/?lang=" + Locale.getDefault().getLanguage());
                    intent.putExtra("key_intent_show_feedback", true);
                    activity.startActivity(intent);
                } else {
                    // The loading indicator shows before the plan request starts.
                    AppManager.showLoading(activity);
                    activity.presenter.requestOrderUrl();
                }
                return;
            }
            case 3: {
                DialogBuilder builder = new DialogBuilder();
                builder.title = activity.getString(R.string.share_invite_confirm_title);
                builder.message = activity.getString(R.string.cancel_service_confirm_pages);
                builder.buttons = new String[]{activity.getString(R.string.btn_cancel), activity.getString(R.string.btn_confirm)};
                builder.buttonColors = new int[]{activity.getResources().getColor(R.color.colorGrey), activity.getResources().getColor(R.color.colorBase)};
                ActionSheetDialog dialog = builder.build(activity);
                // This callback receives the activity itself, while action 2's receives this
                // listener.
                dialog.listener = new ActionCallback(16, activity, dialog);
                dialog.show();
                return;
            }
            // Action 2, and any value other than 0, 1 and 3, lands here.
            default: {
                DialogBuilder builder = new DialogBuilder();
                builder.title = activity.getString(R.string.share_invite_confirm_title);
                builder.message = activity.getString(R.string.unsubscribe_confirm_screens);
                builder.buttons = new String[]{activity.getString(R.string.btn_cancel), activity.getString(R.string.btn_confirm)};
                builder.buttonColors = new int[]{activity.getResources().getColor(R.color.colorGrey), activity.getResources().getColor(R.color.colorBase)};
                ActionSheetDialog dialog = builder.build(activity);
                dialog.listener = new ActionCallback(17, this, dialog);
                // Unlike action 3's dialog, this one cannot be dismissed with Back, so the user
                // must pick a button.
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }
    }
}
