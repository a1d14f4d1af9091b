/*
 * Email verification-code screen for registration (type 1) and password reset (any other type).
 * parseIntent reads the account fields. initView wires the retry text, the verify button and the
 * code input. initData shows the email and calls restartTimer on the TimerCounter presenter. Each
 * click registers a request under a key in the presenter's VerificationCodeModel, using a
 * VerificationCodeCallback on the presenter: 0 resend, 1 check, 2 login, 3 register.
 * onVerifyCodeResult, onRegisterResult and loginAfterVerify handle responses and each ends by
 * dismissing the loading dialog that the click showed.
 */
package com.fenroto.xm_login_adorcam.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenroto.android.AppManager;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ConfigType;
import com.fenroto.android.FileUtils;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.SearchListener;
import com.fenroto.android.TimerCounter;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.VerificationCodeCallback;
import com.fenroto.android.VerificationCodeModel;
import com.fenroto.android.ViewHolder2;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.linaction.widget.VerificationCodeView;
import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspLogin;

public class VerificationCodeActivity extends MVPActivity<TimerCounter> implements ViewHolder2, View.OnClickListener {
    public TextView emailView;
    public VerificationCodeView codeInput;
    public TextView retryTimeView;
    public Button verifyButton;
    public TextView hideTipsView;
    /**
     * Starts as "" but parseIntent overwrites it, so it becomes null when the Intent has no
     * key_intent_name.
     */
    public String keyName = "";
    public String email;
    public String password;
    public String region;
    public String country;
    /**
     * Numeric extra, 0 if missing. It is stored with the account, and 86 makes a resent code use
     * language "CN" where any other value uses "en".
     */
    public int code;
    public int type;
    /**
     * Sent with the register and check requests and passed on to ResetPasswordActivity as
     * "verify".
     */
    public String verifyToken;

    @Override
    public final void initData() {
        emailView.setText(this.email);
        ((TimerCounter) this.presenter).restartTimer();
        setCenterTitleText(getString(R.string.text_verification_code));
    }

    @Override
    public final void parseIntent(Intent intent) {
        this.type = intent.getIntExtra("type", 0);
        this.code = intent.getIntExtra("code", 0);
        this.region = intent.getStringExtra("region");
        this.country = intent.getStringExtra("country");
        this.email = intent.getStringExtra("email");
        this.keyName = intent.getStringExtra("key_intent_name");
        // Only registration reads a password; for reset it stays null.
        if (this.type == 1) {
            this.password = intent.getStringExtra("password");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.xm_login_adorcam_activity_verification_code;
    }

    @Override
    public final void initView() {
        this.emailView = findViewById(R.id.tv_email);
        this.codeInput = findViewById(R.id.et_verification_code);
        this.hideTipsView = findViewById(R.id.tv_hide_tips);
        this.retryTimeView = findViewById(R.id.tv_retry_time);
        this.verifyButton = findViewById(R.id.bt_verification_code);
        // Retry and verify get the same NavClickListener setup, and onClick branches on their view
        // ids.
        this.retryTimeView.setOnClickListener(new NavClickListener(25, this));
        this.verifyButton.setOnClickListener(new NavClickListener(25, this));
        this.codeInput.setOnTextChangeListener(new SearchListener(19, this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new TimerCounter(this, new VerificationCodeModel(0));
    }

    public final void onVerifyCodeResult(XMRspBase xMRspBase) {
        // Success opens ResetPasswordActivity with the account fields and token without finishing
        // this screen. Failure clears the entered code and makes the error tip visible.
        if (xMRspBase.isResult()) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("email", this.email);
            intent.putExtra("code", this.code);
            intent.putExtra("region", this.region);
            intent.putExtra("country", this.country);
            intent.putExtra("verify", this.verifyToken);
            startActivity(intent);
        } else {
            this.codeInput.clearCode();
            this.hideTipsView.setVisibility(View.VISIBLE);
            this.hideTipsView.setText(R.string.text_verification_code_error);
        }
        AppManager.dismissLoading();
    }

    public final void onRegisterResult(XMRspBase xMRspBase) {
        // Success stores code, region, country, email and password in AccountManager. It then
        // saves the access token from the XMRspLogin payload under the code and email. Failure
        // shows the server message.
        if (xMRspBase.isResult()) {
            AccountManager.get().add(new AccountManager.AccountData(this.code, this.region, this.country, this.email, this.password));
            XMRspLogin xMRspLogin = (XMRspLogin) xMRspBase.getPayload(XMRspLogin.class);
            ConfigType.getInstance().saveAccount(this.code, this.email, xMRspLogin.getAccess_token());
        } else {
            ToastUtil.showText(xMRspBase.getMsg());
        }
        AppManager.dismissLoading();
    }

    public final void loginAfterVerify(XMRspBase xMRspBase) {
        // A successful step chains a login with the stored email, password and region, registered
        // under "toLogin" with callback 2.
        if (xMRspBase.isResult()) {
            TimerCounter presenter = (TimerCounter) this.presenter;
            KeyedCallbackMap model = (VerificationCodeModel) presenter.model;
            model.register("toLogin", FileUtils.requestLogin(this.email, this.password, this.region, new VerificationCodeCallback(presenter, 2)));
        } else {
            ToastUtil.showText(xMRspBase.getMsg());
        }
        AppManager.dismissLoading();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_retry_time) {
            AppManager.showLoading(this);
            TimerCounter presenter = (TimerCounter) this.presenter;
            // type 0 (reset) requests code type 2 and every other type requests 1; e.g. type 1
            // with code 86 sends 1 and "CN".
            int codeType = this.type == 0 ? 2 : 1;
            KeyedCallbackMap model = (VerificationCodeModel) presenter.model;
            String language = this.code == 86 ? "CN" : "en";
            model.register("toSendVerificationCode", FileUtils.requestForgetLink(this.email, language, this.region, codeType, new VerificationCodeCallback(presenter, 0)));
        } else if (view.getId() == R.id.bt_verification_code) {
            AppManager.showLoading(this);
            // Registration sends the password and keyName along with the token; reset only checks
            // the token against the email.
            if (this.type == 1) {
                TimerCounter presenter = (TimerCounter) this.presenter;
                KeyedCallbackMap model = (VerificationCodeModel) presenter.model;
                model.register("toRegister", FileUtils.requestRegister(this.email, this.password, this.keyName, this.region, this.verifyToken, new VerificationCodeCallback(presenter, 3)));
            } else {
                TimerCounter presenter = (TimerCounter) this.presenter;
                KeyedCallbackMap model = (VerificationCodeModel) presenter.model;
                model.register("toCheckVerify", FileUtils.requestCheckVerify(this.verifyToken, this.email, new VerificationCodeCallback(presenter, 1)));
            }
        }
    }
}
