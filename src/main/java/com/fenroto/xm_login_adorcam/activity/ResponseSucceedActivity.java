/*
 * Waiting screen shown after an account-creation or password-reset email: it shows the address,
 * lets the user resend the email and opens a mail app. parseIntent copies the launch extras into
 * extras, subscribeFlag and type. initData writes into views that initView binds, so initView must
 * run first. initData and each resend response that reports a result call startCountdown, which
 * locks the resend button and runs a repeating PollTask on a Timer until onDestroy cancels it. Of
 * the XMRspListener callbacks, only onError acts on responses.
 */
package com.fenroto.xm_login_adorcam.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenroto.android.ActivityClickListener3;
import com.fenroto.android.AppManager;
import com.fenroto.android.AvatarCallback;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.FileUtils;
import com.fenroto.android.PollTask;
import com.fenroto.android.ResponseSucceedPresenter;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.XMRspListener;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xmapi.entity.XMRspBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ResponseSucceedActivity extends MVPActivity<ResponseSucceedPresenter> implements XMRspListener, View.OnClickListener {
    public static final int ZERO;
    /**
     * Launch extras by index: 0 email, 1 password, 2 the key_intent_name value, 3 region; any of
     * them is null when the Intent lacks that extra.
     */
    public final String[] extras = new String[4];
    public TextView openMailboxView;
    public TextView sendTipsView;
    public Button resendButton;
    public TextView sendTipsHintView;
    public TextView tipsView;
    /**
     * 1 selects the create-account texts and resend path; 0 (the default when the extra is
     * missing) and every other value select password reset.
     */
    public int type = 0;
    /**
     * Passed unchanged to resendRegister; 0 when the Intent has no "subscribe" extra.
     */
    public int subscribeFlag;
    public final Handler handler = new Handler(Looper.getMainLooper());

    static {
        ZERO = 0;
    }

    @Override
    public final void initData() {
        int currentType = this.type;
        String[] strArr = this.extras;
        // Both branches show the email in sendTipsView, but only the reset branch replaces
        // tipsView's text, so for type 1 it keeps the text from the layout.
        if (currentType == 1) {
            setCenterTitle(R.string.text_create_account);
            sendTipsView.setText(strArr[0]);
            this.sendTipsHintView.setText(R.string.text_send_tips_hint);
        } else {
            setCenterTitle(R.string.text_forgot_password_title);
            sendTipsView.setText(strArr[0]);
            sendTipsHintView.setText(R.string.text_send_psw_tips_hint);
            this.tipsView.setText(R.string.text_tips_forgot_password);
        }
        // Resend is locked as soon as the data is shown, not only after a later resend.
        startCountdown();
    }

    @Override
    public final void parseIntent(Intent intent) {
        String[] strArr = this.extras;
        strArr[0] = intent.getStringExtra("email");
        strArr[1] = intent.getStringExtra("password");
        strArr[2] = intent.getStringExtra("key_intent_name");
        strArr[3] = intent.getStringExtra("region");
        subscribeFlag = intent.getIntExtra("subscribe", 0);
        this.type = intent.getIntExtra("type", 0);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_register_waiting;
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        // Hides the left button of the title bar; the right view gets ActivityClickListener3 with
        // 1 instead of the 0 used for the two body views.
        titleBar.getLeftImageButton().setVisibility(View.GONE);
        View inflate = View.inflate(this, R.layout.view_title_right, null);
        inflate.setOnClickListener(new ActivityClickListener3(this, 1));
        titleBar.setRightView(inflate);
    }

    @Override
    public final void initView() {
        this.sendTipsView = findViewById(R.id.tv_send_tips);
        this.resendButton = findViewById(R.id.bt_resend);
        this.openMailboxView = findViewById(R.id.tv_open_mailbox);
        this.sendTipsHintView = findViewById(R.id.tv_send_tips_hint);
        this.tipsView = findViewById(R.id.tv_tips);
        // Both views get the same listener setup; onClick below tells them apart by view id.
        this.resendButton.setOnClickListener(new ActivityClickListener3(this, 0));
        this.openMailboxView.setOnClickListener(new ActivityClickListener3(this, 0));
        setTransparentTitleBar();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ResponseSucceedPresenter(this);
    }

    public Timer timer;
    public int countdown;
    /**
     * Cancelling an existing timer first means repeated calls never leave two tasks running. The
     * button then shows the start value, "60S". The PollTask first runs one second after
     * scheduling and then every second, on the Timer's own thread rather than the main thread.
     */
    public final void startCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countdown = 60;

        resendButton.setEnabled(false);
        resendButton.setText(countdown + "S");

        timer = new Timer();
        timer.schedule(new PollTask(0, this), 1000L, 1000L);
    }

    @Override
    public final void onSuccess(XMRspBase xMRspBase) {
    }

    @Override
    public final void onError(XMRspBase xMRspBase) {
        AppManager.dismissLoading();
        // A response with a result restarts the 60-second lock and shows the succeed text.
        // Otherwise only the failed text is shown and the button keeps its state. The loading
        // dialog is dismissed in both cases.
        if (xMRspBase.isResult()) {
            startCountdown();
            ToastUtil.showResText(R.string.text_save_succeed);
        } else {
            ToastUtil.showResText(R.string.text_save_failed);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_resend) {
            AppManager.showLoading(this);
            String[] strArr = this.extras;
            int currentType = this.type;
            // Type 1 resends the registration with the subscribe flag and all four extras. Other
            // types request the link again with extras[0] and extras[3], an empty second argument
            // and 1.
            if (currentType == 1) {
                ((ResponseSucceedPresenter) this.presenter).resendRegister(this.subscribeFlag, strArr[0], strArr[1], strArr[2], strArr[3]);
                return;
            } else {
                FileUtils.requestForgetLink(strArr[0], "", strArr[3], 1, new AvatarCallback(15, this));
                return;
            }
        } else if (view.getId() == R.id.tv_open_mailbox) {
            try {
                // The first attempt is the system selector for the APP_EMAIL category. If building
                // or starting it throws, the catch lists the apps that answer a mailto: SENDTO
                // intent.
                Intent makeMainSelectorActivity = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_EMAIL");
                makeMainSelectorActivity.addFlags(268435456);
                startActivity(makeMainSelectorActivity);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Uri parse = Uri.parse("mailto:");
                    Intent intent = new Intent("android.intent.action.SENDTO", parse);
                    List<ResolveInfo> queryIntentActivities = getPackageManager().queryIntentActivities(intent, 0);
                    List arrayList = new ArrayList();
                    List arrayList2 = new ArrayList();
                    for (ResolveInfo resolveInfo : queryIntentActivities) {
                        String str = resolveInfo.activityInfo.packageName;
                        // Several activities of one package can match mailto:, so packages are
                        // deduplicated before each one's launch intent is taken.
                        if (!arrayList.contains(str)) {
                            arrayList.add(str);
                            arrayList2.add(getPackageManager().getLaunchIntentForPackage(str));
                        }
                    }
                    if (!arrayList2.isEmpty()) {
                        // The first launch intent becomes the chooser's main target and the rest
                        // go in as EXTRA_INITIAL_INTENTS, so each mail package is offered once.
                        Intent createChooser = Intent.createChooser((Intent) arrayList2.remove(0), "Select Email");
                        if (createChooser != null) {
                            createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList2.toArray(new Parcelable[0]));
                            startActivity(createChooser);
                        } else {
                            ToastUtil.showText("The mail application is not installed.");
                        }
                    } else {
                        ToastUtil.showText("The mail application is not installed");
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the PollTask from running after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
