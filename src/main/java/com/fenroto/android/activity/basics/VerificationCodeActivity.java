/*
 * Collects the emailed verification code and sends it on for either a password reset or a new
 * registration, chosen by type. parseIntent reads the email, region, country and phone code, plus
 * the password for registration only. initData shows the email and starts the presenter. The code
 * field's listener fills verifyToken, which the next button sends. onVerifyResult opens
 * ResetPasswordActivity on a positive reply and otherwise clears the code and shows an error.
 */
package com.fenroto.android.activity.basics;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenroto.android.AppManager;
import com.fenroto.android.FileUtils;
import com.fenroto.android.MvpView;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.R;
import com.fenroto.android.SearchListener;
import com.fenroto.android.VerificationCodeController;
import com.fenroto.android.VerificationCodeModel;
import com.fenroto.android.VerificationCodeResponseHandler;
import com.fenroto.android.BasePresenter;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.linaction.widget.VerificationCodeView;
import com.fenroto.xmapi.entity.XMRspBase;

public class VerificationCodeActivity extends MVPActivity<VerificationCodeController> implements MvpView, View.OnClickListener {
    /** 验证码的类型：0表示忘记密码，1表示注册 */
    public int type;
    /** 上个界面传来的参数 */
    public String email, region, country, password;

    /** 用户选择的国家/地区代码 */
    public int phoneCode;

    /** 邮箱 */
    public TextView emailText;
    /** 验证码输入 */
    public VerificationCodeView codeView;
    /** 错误提示 */
    public TextView errorText;
    /** 重新发送验证码文本 */
    public TextView resendText;
    /** 下一步按钮 */
    public Button nextButton;

    /**
     * The typed code, set by the code field's listener (SearchListener kind 20).
     */
    public String verifyToken;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    public final void parseIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        phoneCode = intent.getIntExtra("code", 0);
        region = intent.getStringExtra("region");
        country = intent.getStringExtra("country");
        email = intent.getStringExtra("email");
        // password stays null for type 0, whose path in onClick never sends it.
        if (type == 1) {
            password = intent.getStringExtra("password");
        }
    }

    @Override
    public final void initView() {
        emailText = (TextView) findViewById(R.id.auth_info_text);
        codeView = (VerificationCodeView) findViewById(R.id.auth_code_view);
        errorText = (TextView) findViewById(R.id.auth_code_error_text);
        resendText = (TextView) findViewById(R.id.auth_code_resend_text);
        nextButton = (Button) findViewById(R.id.auth_code_next_btn);

        // clicks are forwarded to onClick
        resendText.setOnClickListener(new NavClickListener(26, this));
        nextButton.setOnClickListener(new NavClickListener(26, this));
        codeView.setOnTextChangeListener(new SearchListener(20, this));
    }

    @Override
    public final void initData() {
        emailText.setText(email);
        presenter.start();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new VerificationCodeController(this, new VerificationCodeModel(0));
    }

    /**
     * The extras use the same keys that ResetPasswordActivity.parseIntent reads, so renaming one
     * side breaks the hand-off. On a negative reply the entered code is wiped so it must be typed
     * again. The loading dialog is dismissed in both cases.
     */
    public final void onVerifyResult(XMRspBase base) {
        if (base.isResult()) {
            Intent i = new Intent(this, ResetPasswordActivity.class);
            i.putExtra("email", email);
            i.putExtra("code", phoneCode);
            i.putExtra("region", region);
            i.putExtra("country", country);
            i.putExtra("verify", verifyToken);
            startActivity(i);
        } else {
            codeView.clearCode();
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.text_verification_error);
        }
        AppManager.dismissLoading();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other view id falls through with no action.
        if (id != R.id.auth_code_next_btn) {
            if (id == R.id.auth_code_resend_text) {
                AppManager.showLoading(this);
                // Maps this screen's type to the request's: 0 (forgot password) sends 2, and 1
                // (register) sends 1.
                int codeType = type == 0 ? 2 : 1;
                // Phone code 86 selects "CN"; any other selects "en".
                String language = phoneCode == 86 ? "CN" : "en";
                presenter.model.register("toSendVerificationCode", FileUtils.sendVerificationCode(email, language, region, codeType, new VerificationCodeResponseHandler(presenter, 0)));
            }
        } else {
            AppManager.showLoading(this);
            if (type == 1) {
                // Registration passes an empty string as the third argument and the typed code as
                // the verify token. The handler index is 2 here, 1 for the check below and 0 for
                // resend.
                presenter.model.register("toRegister", FileUtils.register(email, password, "", region, verifyToken, new VerificationCodeResponseHandler(presenter, 2)));
            } else {
                presenter.model.register("toCheckVerify", FileUtils.checkVerify(verifyToken, email, new VerificationCodeResponseHandler(presenter, 1)));
            }
        }
    }
}
