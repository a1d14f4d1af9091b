/*
 * Non-cancellable dialog, centred at 70% of screen width, that shows a system notification with an
 * icon, title, text and optional buttons. The constructor finds the views and gives cancel, close
 * and confirm their own click listener, tagged 0, 1 and 2. bind stores the bean and fills the
 * views from it.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroto.android.entity.SystemNoticeBean;
import com.fenroto.android.entity.SystemNotifyBean;

public final class NoticeDialog extends Dialog {
    public final TextView confirmButton;
    public final TextView cancelButton;

    public final TextView content;
    public final TextView title;
    public final ImageView icon;
    public final ImageView closeButton;

    public SystemNoticeBean noticeBean;
    public SystemNotifyBean notifyBean;

    public NoticeDialog(Context context) {
        super(context);
        setContentView(2131493010);
        Window window = getWindow();
        // Gravity 17 centres the window.
        window.setGravity(17);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 70% of the screen, using integer division: 1080 px gives 7560 / 10 = 756.
        attributes.width = DensityUtils.getScreenWidth(getContext()) * 7 / 10;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(2131099978);
        this.icon = findViewById(2131296693);
        this.title = findViewById(2131297661);
        this.content = findViewById(2131297634);
        this.confirmButton = findViewById(2131297523);

        this.closeButton = (ImageView) findViewById(2131296652);
        this.cancelButton = findViewById(2131297447);
        this.cancelButton.setOnClickListener(new NoticeDialogClickListener(this, 0));
        this.closeButton.setOnClickListener(new NoticeDialogClickListener(this, 1));
        this.confirmButton.setOnClickListener(new NoticeDialogClickListener(this, 2));
        // The dialog cannot be dismissed by back or outside touches until bind applies the bean's
        // isCanCancel.
        setCancelable(false);
    }

    public final void bind(SystemNotifyBean bean) {
        this.notifyBean = bean;
        SystemNotifyBean.DialogBean dialogBean = bean.dialog;
        // Without dialog data both buttons are hidden; with it, each button is shown only when its
        // text is non-empty.
        if (dialogBean != null) {
            if (TextUtils.isEmpty(dialogBean.confirm)) {
                this.confirmButton.setVisibility(8);
            } else {
                TextView textView = this.confirmButton;
                String str = bean.dialog.confirm;
                textView.setText(str);
                textView.setVisibility(0);
            }
            if (TextUtils.isEmpty(bean.dialog.cancel)) {
                this.cancelButton.setVisibility(8);
            } else {
                TextView textView2 = this.cancelButton;
                String str2 = bean.dialog.cancel;
                textView2.setText(str2);
                textView2.setVisibility(0);
            }
        } else {
            this.confirmButton.setVisibility(8);
            this.cancelButton.setVisibility(8);
        }
        // The icon is loaded from the bean's icon, with a drawable resource as placeholder.
        ImageLoader.load(new ImageRequest(bean.icon), this.icon, 2131558429);
        TextView textView3 = this.title;
        String str3 = bean.title;
        textView3.setText(str3);
        TextView textView4 = this.content;
        String str4 = bean.content;
        textView4.setText(str4);

        // required == 1 hides the close button, with 8 being GONE; any other value shows it.
        this.closeButton.setVisibility(bean.required == 1 ?  8 : 0);
        setCancelable(bean.isCanCancel);
    }
}
