/*
 * Sets a new account password after email verification, then logs straight in with it. parseIntent
 * keeps the email, region, country, phone code and verify token from the launching intent, and
 * initView binds the two password fields, their eye toggles and the submit button. Submit sends a
 * reset request through the presenter's model. A positive reset reply chains a login request with
 * the same email and password, and a positive login reply stores the account and access token.
 */
package com.fenroto.android.activity.basics;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoza.loadingbutton.LoadingButton;
import com.fenroto.android.ConfigType;
import com.fenroto.android.DefaultCacheAdapter;
import com.fenroto.android.FileUtils;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.PasswordCallback;
import com.fenroto.android.PasswordTransformation;
import com.fenroto.android.R;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.XMResponseListener;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.android.BasePresenter;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspLogin;

public class ResetPasswordActivity extends MVPActivity<DefaultCacheAdapter> implements XMResponseListener, View.OnClickListener {
    public EditText passwordEdit;
    public ImageView passwordToggle;
    public EditText confirmPasswordEdit;
    public ImageView confirmPasswordToggle;
    public TextView tipText;
    public LoadingButton submitButton;

    /** 用户输入的密码 */
    public String password;
    /** 上个界面传来的参数 */
    public String email, country, verifyToken, region;
    /** 用户选择的国家/地区代码 */
    public int phoneCode;

    /** Switches the field between shown and hidden text and keeps the cursor at the end. */
    public static void togglePasswordVisibility(EditText text, ImageView view) {
        // Only the shared HideReturnsTransformationMethod instance counts as visible. Anything
        // else counts as hidden, including the PasswordTransformation set in initView, so the
        // first tap on an eye icon reveals the text.
        if (text.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            view.setImageResource(2131558414);
            text.setTransformationMethod(new PasswordTransformation());
        } else {
            view.setImageResource(2131558413);
            text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        text.setSelection(text.getText().length());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public final void parseIntent(Intent intent) {
        // Defaults to 0 when the extra is missing, which makes the language chosen on submit fall
        // to "en".
        phoneCode = intent.getIntExtra("code", 0);
        region = intent.getStringExtra("region");
        country = intent.getStringExtra("country");
        // Read from the "verify" extra that VerificationCodeActivity fills with the entered code;
        // it goes unchanged into the reset request.
        verifyToken = intent.getStringExtra("verify");
        email = intent.getStringExtra("email");
    }

    @Override
    public final void initView() {
        passwordEdit = (EditText) findViewById(R.id.reset_pwd_new_pwd_edit);
        passwordToggle = (ImageView) findViewById(R.id.reset_pwd_new_pwd_toggle);
        confirmPasswordEdit = (EditText) findViewById(R.id.reset_pwd_confirm_pwd_edit);
        confirmPasswordToggle = (ImageView) findViewById(R.id.reset_pwd_confirm_pwd_toggle);
        tipText = (TextView) findViewById(R.id.reset_pwd_tip_text);
        submitButton = (LoadingButton) findViewById(R.id.reset_pwd_submit_btn);

        // clicks are forwarded to onClick
        passwordToggle.setOnClickListener(new NavClickListener(10, this));
        confirmPasswordToggle.setOnClickListener(new NavClickListener(10, this));
        submitButton.setOnClickListener(new NavClickListener(10, this));
        // The button starts disabled, and one text watcher instance is shared by both password
        // fields.
        submitButton.setEnabled(false);

        final TextWatcherAdapter textWatcher = new TextWatcherAdapter(8, this);
        passwordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);

        passwordEdit.setTransformationMethod(new PasswordTransformation());
        confirmPasswordEdit.setTransformationMethod(new PasswordTransformation());
    }

    @Override
    public final void initData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new DefaultCacheAdapter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_pwd_submit_btn: {
                // Only the first field's text is sent; the confirmation field is not read here.
                password = passwordEdit.getText().toString();
                // show the button's loading state
                submitButton.E = false;
                submitButton.o();
                submitButton.p((int) (submitButton.getTextSize() * 0.14F));
                submitButton.q();
                // Phone code 86 selects "CN"; any other, e.g. 44 or the default 0, selects "en".
                String language = phoneCode == 86 ? "CN" : "en";
                // Registered with the model under "toResetPassword", using a PasswordCallback
                // built from the presenter and 0; the login step below uses the same callback type
                // with 2.
                presenter.model.register("toResetPassword", FileUtils.resetPassword(email, password, region, language, verifyToken, new PasswordCallback(presenter, 0)));
                break;
            }
            case R.id.reset_pwd_new_pwd_toggle:
                togglePasswordVisibility(passwordEdit, passwordToggle);
                break;
            case R.id.reset_pwd_confirm_pwd_toggle:
                togglePasswordVisibility(confirmPasswordEdit, confirmPasswordToggle);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(XMRspBase base) {
        // A positive reset reply does not close the screen; it immediately sends a login under
        // "toLogin" with the kept email and password. A negative reply only touches the button and
        // shows no message.
        if (base.isResult()) {
            presenter.model.register("toLogin", FileUtils.login(email, password, region, new PasswordCallback(presenter, 2)));
        } else{
            submitButton.k();
        }
    }

    @Override
    public final void onError(XMRspBase base) {
        // When the result flag is set, an account built from this screen's fields is added to
        // AccountManager, and the access token from the XMRspLogin payload is saved with the phone
        // code and email. Otherwise the server message is shown as a toast.
        if (base.isResult()) {
            ToastUtil.show("登录成功！");
            AccountManager.AccountData data = new AccountManager.AccountData(phoneCode, region, country, email, password);
            AccountManager.get().add(data);
            XMRspLogin rsp = (XMRspLogin) base.getPayload(XMRspLogin.class);
            ConfigType.getInstance().saveLogin(phoneCode, email, rsp.getAccess_token());
        } else {
            ToastUtil.show(base.getMsg());
        }
        submitButton.k();
    }
}
