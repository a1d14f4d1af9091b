/*
 * Click handler shared by the buttons of a NoticeDialog, with mode choosing the action. Mode 0
 * only dismisses. Mode 1 dismisses and reports point 1 for the system notification or the notice.
 * Any other mode opens the app store, a web page or the service screen, depending on the
 * notification's flag and style or on the notice's redirect URL. A system notification is checked
 * before a notice, so it wins when both are set.
 */
package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.fenroto.android.activity.ServiceActivity;
import com.fenroto.android.entity.SystemNotifyBean;
import com.fenroto.base_mvp.activity.WebActivity;

public final class NoticeDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final NoticeDialog dialog;

    public NoticeDialogClickListener(NoticeDialog noticeDialog, int i) {
        this.mode = i;
        this.dialog = noticeDialog;
    }

    @Override
    public final void onClick(View view) {
        NoticeDialog noticeDialog = this.dialog;
        switch (this.mode) {
            case 0:
                noticeDialog.dismiss();
                return;
            case 1:
                noticeDialog.dismiss();
                SystemNotifyBean systemNotifyBean = noticeDialog.notifyBean;
                if (systemNotifyBean != null) {
                    // Only notifications with flag 0 report point 1; other flags just dismiss.
                    if (systemNotifyBean.flag == 0) {
                        DeviceControl.getInstance().sendSystemPoint(1, noticeDialog.notifyBean.system_id);
                        return;
                    }
                    return;
                } else if (noticeDialog.noticeBean != null) {
                    DeviceControl.getInstance().sendSystemPoint(1, noticeDialog.noticeBean.getNotice_id());
                    return;
                } else {
                    return;
                }
            default:
                SystemNotifyBean systemNotifyBean2 = noticeDialog.notifyBean;
                if (systemNotifyBean2 != null) {
                    if (systemNotifyBean2.flag == 1) {
                        // When required is 1 the dialog stays open while the app store is
                        // launched, and no point is reported.
                        if (systemNotifyBean2.required != 1) {
                            noticeDialog.dismiss();
                        }
                        BytesUtil.openAppStore(noticeDialog.getContext());
                        return;
                    } else if (systemNotifyBean2.style == 2) {
                        Intent intent = new Intent(noticeDialog.getContext(), WebActivity.class);
                        intent.putExtra("url", noticeDialog.notifyBean.url);
                        noticeDialog.getContext().startActivity(intent);
                        return;
                    } else {
                        // The remaining styles dismiss, open ServiceActivity and report point 3
                        // with the notification's system_id.
                        noticeDialog.dismiss();
                        Intent intent2 = new Intent(noticeDialog.getContext(), ServiceActivity.class);
                        noticeDialog.getContext().startActivity(intent2);
                        DeviceControl.getInstance().sendSystemPoint(3, noticeDialog.notifyBean.system_id);
                        return;
                    }
                } else if (noticeDialog.noticeBean != null) {
                    // A notice opens its redirect URL with the feedback extra set to true, then
                    // dismisses and reports point 3 with the notice id.
                    Intent intent3 = new Intent(noticeDialog.getContext(), WebActivity.class);
                    intent3.putExtra("url", noticeDialog.noticeBean.getRedirect_url());
                    intent3.putExtra("key_intent_show_feedback", true);
                    noticeDialog.getContext().startActivity(intent3);
                    noticeDialog.dismiss();
                    DeviceControl.getInstance().sendSystemPoint(3, noticeDialog.noticeBean.getNotice_id());
                    return;
                } else {
                    return;
                }
        }
    }
}
