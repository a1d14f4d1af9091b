/*
 * Lets a user set a new password. The launching Intent supplies the email, verification code,
 * region and dial code, and both password fields stay masked until their eye icons are tapped.
 * Pressing commit sends a reset request; on success, onResetResult logs in with the same email and
 * the new password, and onLoginResult stores the account and access token. The commit button
 * starts disabled, and k() is called on it after a failed reset and after any login answer.
 */
package com.fenroto.xm_login_adorcam.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoza.loadingbutton.LoadingButton;
import com.fenroto.android.ApiRequests;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ConfigType;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.PasswordTransformation;
import com.fenroto.android.ResetPasswordCallback;
import com.fenroto.android.ResetPasswordModel;
import com.fenroto.android.ResetPasswordPresenter;
import com.fenroto.android.ResetPasswordView;
import com.fenroto.android.StatusBarHelper;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspLogin;

public class ResetPasswordActivity extends MVPActivity<ResetPasswordPresenter> implements ResetPasswordView, View.OnClickListener {
    public EditText newPasswordEditText, confirmPasswordEditText;
    public ImageView newPasswordIcon, confirmPasswordIcon;
    public TextView stateTips;
    public LoadingButton nextBtn;


    /**
     * Everything here is filled from the launching Intent except password, which commit takes from
     * the new-password field.
     */
    public String email, password, country, region, verifyCode;
    public int countryCode;

    @Override
    public final BasePresenter createPresenter() {
        final ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenter(this, new ResetPasswordModel(0));
        return resetPasswordPresenter;
    }

    @Override
    public final void initData() {
        setCenterTitleText(getString(R.string.text_reset_password));
    }

    @Override
    public final void parseIntent(Intent intent) {
        // A missing "code" extra gives 0, which selects "en" on commit.
        countryCode = intent.getIntExtra("code", 0);
        region = intent.getStringExtra("region");
        country = intent.getStringExtra("country");
        verifyCode = intent.getStringExtra("verify");
        email = intent.getStringExtra("email");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.xm_login_adorcam_activiyt_reset_password;
    }

    @Override
    public final void initView() {
        newPasswordEditText = findViewById(R.id.et_password);
        newPasswordIcon = findViewById(R.id.iv_show_password);
        confirmPasswordEditText = findViewById(R.id.et_password_affirm);
        confirmPasswordIcon = findViewById(R.id.iv_show_password_affirm);
        stateTips = findViewById(R.id.tv_input_state);
        nextBtn = findViewById(R.id.bt_commit);
        newPasswordIcon.setOnClickListener(new NavClickListener(9, this));
        confirmPasswordIcon.setOnClickListener(new NavClickListener(9, this));
        nextBtn.setOnClickListener(new NavClickListener(9, this));
        newPasswordEditText.setTransformationMethod(new PasswordTransformation());
        confirmPasswordEditText.setTransformationMethod(new PasswordTransformation());
        nextBtn.setEnabled(false);
        // One watcher instance serves both password fields.
        final TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter(7, this);
        newPasswordEditText.addTextChangedListener(textWatcherAdapter);
        confirmPasswordEditText.addTextChangedListener(textWatcherAdapter);
        BaseActivity.setEmptyClickListener(findViewById(R.id.layout_activity_root));
        DensityUtils.apply(this);
        StatusBarHelper.apply(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_show_password) {
            setImageClick(newPasswordEditText, newPasswordIcon);
        } else if (id == R.id.iv_show_password_affirm) {
            setImageClick(confirmPasswordEditText, confirmPasswordIcon);
        } else if (id == R.id.bt_commit) {
            // Only the new-password field is read; the confirmation field's text is not sent.
            password = newPasswordEditText.getText().toString();
            nextBtn.E = false;
            nextBtn.o();
            // Stroke width works as in registration: the text size in pixels times 0.14,
            // truncated, so 50 px gives 7.
            int strokeWidth = (int) (nextBtn.getTextSize() * 0.14f);
            nextBtn.p(strokeWidth);
            nextBtn.q();
            ResetPasswordPresenter resetPasswordPresenter = presenter;
            KeyedCallbackMap model = (ResetPasswordModel) resetPasswordPresenter.model;
            // Dial code 86 selects "CN"; any other code selects "en".
            String language = countryCode == 86 ? "CN" : "en";
            ResetPasswordCallback callback = new ResetPasswordCallback(resetPasswordPresenter, 0);
            // The reset request is keyed "toResetPassword" in the model; onResetResult is where a
            // successful reset continues.
            model.register("toResetPassword", ApiRequests.resetPassword(email, password, region, language, verifyCode, callback));
        }
    }

    /**
     * Unlike the registration version, this moves the cursor to the end after both masking and
     * revealing.
     */
    public static void setImageClick(EditText editText, ImageView imageView) {
        if (editText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            imageView.setImageResource(R.mipmap.edit_not_display);
            editText.setTransformationMethod(new PasswordTransformation());
        } else {
            imageView.setImageResource(R.mipmap.edit_display);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * A failed reset only calls k() on the button and shows no message. A successful one chains a
     * login, keyed "toLogin", using the new password.
     */
    public final void onResetResult(XMRspBase response) {
        if (response.isResult()) {
            ResetPasswordPresenter resetPasswordPresenter = presenter;
            KeyedCallbackMap model = (ResetPasswordModel) resetPasswordPresenter.model;
            ResetPasswordCallback callback = new ResetPasswordCallback(resetPasswordPresenter, 1);
            model.register("toLogin", ApiRequests.login(email, password, region, callback));
        } else {
            nextBtn.k();
        }
    }

    public final void onLoginResult(XMRspBase result) {
        if (result.isResult()) {
            ToastUtil.show("登录成功！");
            // On a successful login, the account is saved with its region, country and password,
            // and the login is recorded with the access token taken from the XMRspLogin payload.
            AccountManager.get().add(new AccountManager.AccountData(countryCode, region, country, email, password));
            ConfigType.getInstance().saveLogin(countryCode, email, ((XMRspLogin) result.getPayload(XMRspLogin.class)).getAccess_token());
        } else {
            ToastUtil.show(result.getMsg());
        }
        // k() runs for both outcomes, after the toast.
        nextBtn.k();
    }
}
