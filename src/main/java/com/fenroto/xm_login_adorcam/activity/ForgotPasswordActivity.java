/*
 * Runs the forgot-password screen: the user confirms a country and an email, and the screen asks
 * the server to send a verification code. The country comes from intent extras, from the device
 * locale when no code is passed, or from UserCountryActivity through onActivityResult. A send tap
 * shows a loading button and calls presenter.getHost. onHostResult saves the host and then asks
 * for the code, and onCodeSent opens ResponseSucceedActivity. The codeSent flag links onCodeSent
 * to onResume, so the screen closes when the user comes back.
 */
package com.fenroto.xm_login_adorcam.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoza.loadingbutton.LoadingButton;
import com.fenroto.android.ApiRequests;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.EditorActionListener;
import com.fenroto.android.EmailFocusListener;
import com.fenroto.android.ForgotPasswordClickListener;
import com.fenroto.android.ForgotPasswordModel;
import com.fenroto.android.ForgotPasswordPresenter;
import com.fenroto.android.ForgotPasswordView;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.TextWatcherAdapter;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xmapi.entity.XMRspBase;

import java.util.Locale;

public class ForgotPasswordActivity extends MVPActivity<ForgotPasswordPresenter> implements ForgotPasswordView, View.OnClickListener {
    /**
     * Used both as the "no country code" marker in parseIntent and as the request code for the
     * country picker.
     */
    public static final int DEFAULT_VALUE = 0;

    public String email;
    public String region;
    public int countryCode;
    public String countryName;
    /**
     * Set only by a successful onCodeSent; onResume finishes the activity once it is true.
     */
    public boolean codeSent;

    public LinearLayout layoutCountry;
    public EditText emailEdit;
    public LoadingButton sendButton;
    public TextView countryNameText;
    public TextView countryCodeText;

    public ImageView emailIcon;
    public View emailLine;
    public TextView emailTipsText;
    public int themeColor;
    public int textColor;
    public int errorColor;
    public int lineColor;

    @Override
    public int getLayoutId() {
        return R.layout.xm_login_adorcam_activity_forgot_password;
    }

    @Override
    public void parseIntent(Intent intent) {
        // A missing "code" extra reads as 0, which starts the locale fallback below; presenter
        // must already exist here, because the fallback calls it.
        countryCode = intent.getIntExtra("code", DEFAULT_VALUE);
        region = intent.getStringExtra("region");
        countryName = intent.getStringExtra("country");
        if (countryCode == DEFAULT_VALUE) {
            Locale locale = Locale.getDefault();
            countryName = locale.getDisplayCountry();
            region = locale.getCountry();
            countryCode = presenter.findCountryCode(locale.getCountry());
        }
    }

    @Override
    public void initView() {
        layoutCountry = this.<LinearLayout>findViewById(R.id.layout_country);
        emailEdit = this.<EditText>findViewById(R.id.et_email);
        sendButton = this.<LoadingButton>findViewById(R.id.bt_send);
        countryNameText = this.<TextView>findViewById(R.id.tv_tips);
        countryCodeText = this.<TextView>findViewById(R.id.tv_country_name);

        emailIcon = this.<ImageView>findViewById(R.id.iv_email_icon);
        emailLine = findViewById(R.id.view_email_line);

        emailTipsText = this.<TextView>findViewById(R.id.tv_tips_email);

        // Both views share one listener type, and onClick tells them apart by view id.
        layoutCountry.setOnClickListener(new ForgotPasswordClickListener(this, 0));
        sendButton.setOnClickListener(new ForgotPasswordClickListener(this, 0));

        // The button starts disabled, so a tap can only reach onClick once something enables it.
        sendButton.setEnabled(false);

        emailEdit.addTextChangedListener(new TextWatcherAdapter(5, this));
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(3, this));

        emailEdit.setOnEditorActionListener(new EditorActionListener(this, 2));
        findViewById(R.id.layout_activity_root).setOnClickListener(new ForgotPasswordClickListener(this, 1));

        themeColor = getResources().getColor(R.color.color_theme);
        textColor = getResources().getColor(R.color.c_000);
        errorColor = getResources().getColor(R.color.color_text_error);
        lineColor = getResources().getColor(R.color.color_line);

        emailEdit.setTextColor(textColor);
    }

    @Override
    public void initData() {
        setCenterTitleText(getString(R.string.text_forgot_password_title));
        countryNameText.setText(countryName);
        // The code is shown with a plus sign, so 44 becomes "+44".
        countryCodeText.setText("+" + countryCode);

        // The login screen passes the typed email; a missing or empty extra leaves the field
        // blank.
        String email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            this.emailEdit.setText(email);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ForgotPasswordPresenter(this, new ForgotPasswordModel(0));
    }

    @Override
    public void onClick(View v) {
        // A second tap within 500 ms is dropped, so a double tap cannot send two requests.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        InputMethodUtil.hide(0, v);
        int id = v.getId();
        if (id == R.id.layout_country) {
            Intent intent = new Intent(this, UserCountryActivity.class);
            intent.putExtra("country", region);
            // The picker's reply arrives in onActivityResult, which checks only the result code,
            // not this request code.
            startActivityForResult(intent, DEFAULT_VALUE);
        } else if (id == R.id.bt_send) {
            email = emailEdit.getText().toString();
            // An email that is empty or only whitespace shows a toast and sends nothing, and the
            // button keeps its normal state.
            if (email == null || email.trim().isEmpty()) {
                ToastUtil.show(R.string.email_error_string);
                return;
            }

            // Put the button into its loading state
            sendButton.E = false;
            sendButton.o();
            // The argument is 14% of the text size, truncated; a 50 px text gives 7.
            sendButton.p((int) (sendButton.getTextSize() * 0.14F));
            sendButton.q();
            // Starts a two-step chain: the host lookup first, then the code request from
            // onHostResult.
            presenter.getHost(countryCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCodeSent sets the flag before it opens the success screen, so coming back from that
        // screen closes this one.
        if (codeSent) {
            finish();
        }
    }

    public void onHostResult(XMRspBase base) {
        // The code request goes out only after a good host reply has been saved; a failed host
        // lookup ends the chain here with the server message.
        if (base.isResult()) {
            ApiRequests.saveHost(base);
            presenter.sendVerificationCode(email, countryCode, region);
        } else {
            sendButton.k();
            ToastUtil.show(base.getMsg());
        }
    }

    public void onCodeSent(XMRspBase base) {
        if (base.isResult()) {
            // This is set before startActivity so that the next onResume sees it.
            codeSent = true;
            Intent intent = new Intent(this, ResponseSucceedActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("region", region);
            intent.putExtra("code", countryCode);
            intent.putExtra("country", countryName);
            // Type 0 is sent to ResponseSucceedActivity along with the account details.
            intent.putExtra("type", 0);
            startActivity(intent);
        } else {
            ToastUtil.show(base.getMsg());
        }
        // Runs after both outcomes, on the same button that onClick changed before the request.
        sendButton.k();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String country = data.getStringExtra("country");
            // The "country" extra holds a region code such as "GB"; an empty one keeps the current
            // country, and the labels below are rewritten either way.
            if (!country.isEmpty()) {
                countryName = data.getStringExtra("countryName");
                Locale locale = new Locale("", country);
                countryCode = presenter.findCountryCode(locale.getCountry());
                region = locale.getCountry();
            }
            this.countryNameText.setText(countryName);
            countryCodeText.setText("+" + countryCode);
        }
    }
}
