/*
 * Shows a crash report: the stack trace passed in the "stacktrace" extra, a support mail link, and
 * buttons to quit, restart from SplashActivity, mail the trace, or open FeedbackActivity with it.
 * parseIntent stores the trace, and initData later puts it in the text box. initView pushes this
 * activity's class name onto ActivityStack, and both quit and restart clear that stack first.
 */
package com.fenroto.android.activity.basics;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroto.android.ActivityStack;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;

public class CrashActivity extends BaseActivity implements View.OnClickListener {
    public TextView btn_feedback;
    public TextView btn_quit;
    public TextView btn_reboot;
    public TextView email_service;
    /**
     * When the extra is missing this is null. The text box is then empty, the mail body ends in
     * "null", and the feedback extra is null.
     */
    public String stackTrace;
    public EditText tv_stackTrace;

    @Override
    public final int getLayoutId() {
        return 2131492908;
    }

    @Override
    public final void initData() {
        setCenterTitle(2131755477);
        this.tv_stackTrace.setText(this.stackTrace);
        // The HTML is formatted into the string resource; "&amp;" keeps the mailto parameter
        // separator valid inside HTML.
        String string = String.format(getString(2131755535), "<a style='color:#42977D' href='mailto:support@vendor.example?subject=APP Crash&amp;body=%s'>support@vendor.example</a>");
        this.email_service.setText(Html.fromHtml(string));
        this.email_service.setMovementMethod(LinkMovementMethod.getInstance());
        // Highlight color 0 is fully transparent, so tapping the link leaves no highlight.
        this.email_service.setHighlightColor(0);
    }

    @Override
    public final void parseIntent(Intent intent) {
        this.stackTrace = intent.getStringExtra("stacktrace");
    }

    @Override
    public final void initView() {
        this.tv_stackTrace = (EditText) findViewById(2131297516);
        this.btn_reboot = (TextView) findViewById(2131297600);
        this.btn_feedback = (TextView) findViewById(2131297666);
        this.btn_quit = (TextView) findViewById(2131297497);
        this.email_service = (TextView) findViewById(2131297492);
        this.btn_reboot.setOnClickListener(this);
        this.btn_feedback.setOnClickListener(this);
        this.btn_quit.setOnClickListener(this);
        findViewById(2131297665).setOnClickListener(this);
        // 8 is View.GONE, which hides the title-bar back button so the buttons below are the ways
        // out.
        this.titleBar.getLeftImageButton().setVisibility(8);
        this.tv_stackTrace.setTextIsSelectable(true);
        // A null key listener on selectable text lets the trace be copied but not edited.
        this.tv_stackTrace.setKeyListener(null);
        ActivityStack activityStack = ActivityStack.getInstance();
        Class<?> cls = getClass();
        try {
            activityStack.pushActivity(cls.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131297497:
                try {
                    ActivityStack.getInstance().clearAll();
                    // Exits the process after the activity stack is cleared.
                    System.exit(0);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2131297600:
                ActivityStack.getInstance().clearAll();
                navigateTo(SplashActivity.class);
                return;
            case 2131297665:
                try {
                    Uri parse = Uri.parse("mailto:support@vendor.example?subject=APP Crash&body=" + this.stackTrace);
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(parse);
                    // A chooser lets the user pick a mail app. If no app handles SENDTO, the
                    // exception ends in the toast below.
                    startActivity(Intent.createChooser(intent, "Select Email"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("The mail application is not installed");
                    return;
                }
            case 2131297666:
                try {
                    Intent intent2 = new Intent(this, FeedbackActivity.class);
                    try {
                        // The first saved account fills in the email. With no saved accounts,
                        // get(0) throws and only this extra is skipped.
                        intent2.putExtra("email", AccountManager.get().getAccountList().get(0).account);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    intent2.putExtra("key_clip", "APP");
                    intent2.putExtra("key_flag", this.stackTrace);
                    startActivity(intent2);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
