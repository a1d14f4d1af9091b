/*
 * Drives the account registration form. Three text watchers and focus listeners serve the email,
 * password and confirmation fields, registerButtonAvailably enables the button only when every
 * input passes and the first agreement box is ticked, and updateInputColors paints each field's
 * text, tip and underline. Pressing register first asks ApiRequests for a host for countryCode;
 * onCheckResult saves it and calls presenter.register, and onRegisterResult opens
 * ResponseSucceedActivity with the account details. The dial code comes from the launching Intent,
 * the device locale or UserCountryActivity, and checkbox state lives in the image views' tags,
 * where null means unticked.
 */
package com.fenroto.xm_login_adorcam.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoza.loadingbutton.LoadingButton;
import com.fenroto.android.AgreementSpan;
import com.fenroto.android.ApiRequests;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceRunnable;
import com.fenroto.android.EditorActionListener;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.PasswordTransformation;
import com.fenroto.android.PasswordValidator;
import com.fenroto.android.RegisterCallback;
import com.fenroto.android.RegisterClickListener;
import com.fenroto.android.RegisterFocusListener;
import com.fenroto.android.RegisterModel;
import com.fenroto.android.RegisterPresenter;
import com.fenroto.android.RegisterTextWatcher;
import com.fenroto.android.RegisterView;
import com.fenroto.android.StatusBarHelper;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xmapi.entity.XMRspBase;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A non-null tag on iconAgreement marks the required agreement as ticked. The tag on
 * iconUnAgreement becomes the 0/1 type sent with the register request and the "subscribe" extra.
 */
public class RegisterActivity extends MVPActivity<RegisterPresenter> implements RegisterView, View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayout locationLayout;
    public LinearLayout agreementLayout;
    public EditText emailEditText, passwordEditText, passwordAffirmEditText;
    public TextView passwordTipsText, emailTipsText, passwordAffirmTipsText, agreementText, countryNameText, regionText;
    public ImageView passwordIcon, iconAgreement, iconUnAgreement, passwordAffirmIcon, iconEmail, iconPassword, iconPasswordAffirm;
    public LoadingButton registerBtn;
    /**
     * email, password and keyName are captured from the fields in registerButton and reused later
     * by onCheckResult and onRegisterResult. keyName is the part of the email before the '@'.
     */
    public String email, emailText = "", password, keyName, country, region;
    public int countryCode; //国际区域码

    /**
     * Each watcher gets its field's index: 0 for email, 1 for password and 2 for confirmation. The
     * focus listeners in initView use the same numbering.
     */
    public final RegisterTextWatcher emailWatcher = new RegisterTextWatcher(this, 0);
    public final RegisterTextWatcher pswWatcher = new RegisterTextWatcher(this, 1);
    public final RegisterTextWatcher pswAffirmWatcher = new RegisterTextWatcher(this, 2);

    /**
     * These are the cached field texts that registerButtonAvailably checks. They start as empty
     * strings, so the checks never see null before any typing.
     */
    public String passwordText = "", passwordAffirmText = "";
    public View viewEmailLine, viewPasswordLine, viewPasswordAffirmLine;
    /**
     * These colours are resolved once in initView and read by updateInputColors. The theme colour
     * marks a focused underline, textColor valid text, pswTipsColor invalid input and
     * viewLineColor an idle underline.
     */
    public int themeColor, textColor, pswTipsColor, viewLineColor;

    @Override
    public final RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.xm_login_adorcam_activity_register;
    }

    /**
     * initData and the result callbacks write to views found here, such as regionText,
     * countryNameText and agreementText, so this needs to have run first.
     */
    @Override
    public final void initView() {
        DensityUtils.apply(this);
        StatusBarHelper.apply(this);
        locationLayout = findViewById(R.id.layout_country);
        emailEditText = findViewById(R.id.et_email);
        emailTipsText = findViewById(R.id.tv_tips_email);
        passwordEditText = findViewById(R.id.et_password);
        passwordIcon = findViewById(R.id.iv_display_password);
        passwordTipsText = findViewById(R.id.tv_tips_password);
        countryNameText = findViewById(R.id.tv_country_name);
        regionText = findViewById(R.id.tv_tips);
        registerBtn = findViewById(R.id.bt_register);
        passwordAffirmEditText = findViewById(R.id.et_password_affirm);
        passwordAffirmIcon = findViewById(R.id.iv_display_password_affirm);
        passwordAffirmTipsText = findViewById(R.id.tv_tips_password_accept);
        agreementText = findViewById(R.id.tv_agreement_tips);
        agreementLayout = findViewById(R.id.layout_agreement_agreement);
        LinearLayout refuseAgreementLayout = findViewById(R.id.layout_agreement_refuse);
        iconAgreement = findViewById(R.id.iv_agreement);
        iconUnAgreement = findViewById(R.id.iv_un_agreement);
        iconEmail = findViewById(R.id.iv_email_icon);
        viewEmailLine = findViewById(R.id.view_email_line);
        iconPassword = findViewById(R.id.iv_password_icon);
        viewPasswordLine = findViewById(R.id.view_password_line);
        iconPasswordAffirm = findViewById(R.id.iv_password_aff_icon);
        viewPasswordAffirmLine = findViewById(R.id.view_password_aff_line);
        emailEditText.addTextChangedListener(emailWatcher);
        passwordEditText.addTextChangedListener(pswWatcher);
        passwordAffirmEditText.addTextChangedListener(pswAffirmWatcher);
        // Both password fields start masked. iconDisplayClick compares against the
        // HideReturnsTransformationMethod singleton, so any other method counts as masked.
        passwordEditText.setTransformationMethod(new PasswordTransformation());
        passwordAffirmEditText.setTransformationMethod(new PasswordTransformation());
        passwordIcon.setOnClickListener(new RegisterClickListener(this, 0));
        passwordAffirmIcon.setOnClickListener(new RegisterClickListener(this, 0));
        registerBtn.setOnClickListener(new RegisterClickListener(this, 0));
        locationLayout.setOnClickListener(new RegisterClickListener(this, 0));
        iconAgreement.setOnClickListener(new RegisterClickListener(this, 0));
        iconUnAgreement.setOnClickListener(new RegisterClickListener(this, 0));
        emailEditText.setOnFocusChangeListener(new RegisterFocusListener(this, 0));
        passwordEditText.setOnFocusChangeListener(new RegisterFocusListener(this, 1));
        passwordAffirmEditText.setOnFocusChangeListener(new RegisterFocusListener(this, 2));
        passwordAffirmEditText.setOnEditorActionListener(new EditorActionListener(this, 4));
        findViewById(R.id.layout_hide_view).setOnClickListener(new RegisterClickListener(this, 1));
        themeColor = getResources().getColor(R.color.color_theme);
        textColor = getResources().getColor(R.color.c_000);
        pswTipsColor = getResources().getColor(R.color.color_text_error);
        viewLineColor = getResources().getColor(R.color.color_line);
        emailEditText.setTextColor(textColor);
        passwordEditText.setTextColor(textColor);
        passwordAffirmEditText.setTextColor(textColor);
    }

    @Override
    public final void parseIntent(Intent intent) {
        // A missing "code" extra yields 0, which initData treats as no country chosen.
        countryCode = intent.getIntExtra("code", 0);
        region = intent.getStringExtra("region");
        country = intent.getStringExtra("country");
    }

    @Override
    public final void initData() {
        // This falls back to the device locale. For example, a default locale of en_US gives
        // country "United States" and region "US", and the presenter then maps "US" to its dial
        // code.
        if (countryCode == 0) {
            Locale locale = Locale.getDefault();
            country = locale.getDisplayCountry();
            region = locale.getCountry();
            countryCode = presenter.getCountryCode(region);
        }
        setCenterTitleText("");
        regionText.setText(country);
        // The code is shown with a leading plus, so 44 becomes "+44".
        countryNameText.setText("+" + countryCode);
        String agreementTips = getString(R.string.text_agreement_tips);
        String privacyStr = getString(R.string.text_privacy_policy);
        String policyStr = getString(R.string.text_terms_of_service);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.text_agreement_tips));
        // Both link phrases are located inside the full tips text, and each span covers exactly
        // its phrase. A phrase found at index 20 with length 14 spans 20 to 34, with the end
        // excluded.
        int privacyIndex = agreementTips.indexOf(privacyStr);
        int policyIndex = agreementTips.indexOf(policyStr);
        // AgreementSpan receives 0 for the privacy phrase and 1 for the terms phrase, both in the
        // theme colour.
        builder.setSpan(new AgreementSpan(this, getResources().getColor(R.color.color_theme), privacyStr, 0), privacyIndex, privacyIndex + privacyStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AgreementSpan(this, getResources().getColor(R.color.color_theme), policyStr, 1), policyIndex, policyIndex + policyStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the TextView to clickable spans in its text; without
        // it the phrases would only be coloured.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
    }

    /**
     * Toggles one password field between shown and masked and swaps the eye icon to match. Only
     * when revealing does it move the cursor to the end of the text.
     */
    void iconDisplayClick(EditText editText, ImageView icon) {
        if (editText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            icon.setImageResource(R.mipmap.edit_not_display);
            editText.setTransformationMethod(new PasswordTransformation());
            return;
        }
        icon.setImageResource(R.mipmap.edit_display);
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }

    /**
     * Reads the typed email and password, then does one of three things: shows the email tip,
     * shakes the agreement row, or starts the host lookup that begins registration.
     */
    void registerButton() {
        email = emailEditText.getText().toString();
        password = passwordEditText.getText().toString();
        keyName = email.substring(0, email.indexOf("@"));
        if (TextUtils.isEmpty(email)) {
            setTipText(emailTipsText, getString(R.string.text_tips_error_email), View.VISIBLE);
            return;
        }
        // The onClick toggle sets this tag to "0" when the box is ticked and to null when it is
        // cleared.
        boolean agreementSelected = iconAgreement.getTag() != null;
        iconUnAgreement.getTag();
        if (!agreementSelected) {
            // agreementLayout's tag holds the running shake, so pressing again while it is set
            // starts no new animation.
            if (agreementLayout.getTag() != null) return;
            // shake the agreement row to prompt the user to accept it
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
            // The row sways up to 10 px either side, with six swings per 1000 ms cycle, and the
            // large repeat count keeps the animation repeating.
            translateAnimation.setInterpolator(new CycleInterpolator(6));
            translateAnimation.setRepeatCount(100000);
            translateAnimation.setDuration(1000L);
            agreementLayout.startAnimation(translateAnimation);
            agreementLayout.setTag(translateAnimation);
            // A DeviceRunnable carrying the same animation runs 1000 ms later, once the first full
            // cycle has played.
            agreementLayout.postDelayed(new DeviceRunnable(17, this, translateAnimation), 1000L);
            return;
        }

        // Registration takes two steps. This requests a host for countryCode, keyed "toGetHost" in
        // the model; onCheckResult, which saves that host, is the step that then calls
        // presenter.register.
        RegisterPresenter registerPresenter = presenter;
        KeyedCallbackMap model = (RegisterModel) registerPresenter.model;
        Context context = (BaseActivity) registerPresenter.view;
        context.getPackageName();
        RegisterCallback callback = new RegisterCallback(registerPresenter, 0);
        model.register("toGetHost", ApiRequests.getHost(countryCode, callback));
        registerBtn.E = false;
        registerBtn.o();

        // The stroke width scales with the button's text size in pixels: 40 px text gives 5.6,
        // which the cast truncates to 5.
        int strokeWidth = (int) (registerBtn.getTextSize() * 0.14f);
        registerBtn.p(strokeWidth);
        registerBtn.q();
    }

    @Override
    public final void onCheckResult(XMRspBase result) {
        if (result.isResult()) {
            ApiRequests.saveHost(result);
            // The host is stored before register is called. The type is 1 when the second box's
            // tag is set and 0 otherwise.
            int type = iconUnAgreement.getTag() == null ? 0 : 1;
            presenter.register(type, email, password, keyName, region);
        } else {
            // On failure, k() is called on the button and the server message is toasted; no
            // registration request is sent.
            registerBtn.k();
            ToastUtil.show(result.getMsg());
        }
    }

    /**
     * Set once registration succeeds, so that onResume closes this screen when the user comes back
     * to it.
     */
    public boolean registerSuccess = false;

    @Override
    public final void onRegisterResult(XMRspBase result) {
        registerBtn.k();
        if (result.isResult()) {
            // The success screen receives the credentials, key name, region, country and dial code
            // gathered on this form.
            Intent intent = new Intent(RegisterActivity.this, ResponseSucceedActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("password", password);
            intent.putExtra("key_intent_name", keyName);
            intent.putExtra("region", region);
            intent.putExtra("country", country);
            intent.putExtra("code", countryCode);
            // The second checkbox again, for the resend on the next screen.
            intent.putExtra("subscribe", iconUnAgreement.getTag() == null ? 0 : 1);
            intent.putExtra("type", 1);
            startActivity(intent);
            // Result code 100, with the same extras, goes back to whatever started this activity
            // for a result.
            setResult(100, intent);
            registerSuccess = true;
        } else {
            ToastUtil.show(result.getMsg());
            registerBtn.k();
        }
    }

    /**
     * Opens the country picker, passing the current ISO region under "country", with request code
     * 100.
     */
    private void locationSelect() {
        Intent intent = new Intent(this, UserCountryActivity.class);
        intent.putExtra("country", region);
        startActivityForResult(intent, 100);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                // The picker returns an ISO region under "country" and a display name under
                // "countryName". Locale upper-cases the region, so "us" is stored as "US", while
                // the dial code is looked up from the raw value.
                String userRegion = data.getStringExtra("country");
                country = data.getStringExtra("countryName");
                Locale locale = new Locale("", userRegion);
                countryCode = presenter.getCountryCode(userRegion);
                region = locale.getCountry();
                regionText.setText(country);
                countryNameText.setText("+" + countryCode);
            } else {
                // Any other result code just rewrites both labels from the current values.
                regionText.setText(country);
                countryNameText.setText("+" + countryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // ClickThrottle.isFastClick(200) decides whether this click came too soon after the last
        // one; if so, it is dropped before any dispatch.
        if (ClickThrottle.isFastClick(200)) return;
        int viewId = v.getId();
        if (viewId == R.id.bt_register) {
            registerButton();
        } else if (viewId == R.id.iv_display_password) {
            iconDisplayClick(passwordEditText, passwordIcon);
        } else if (viewId == R.id.layout_country) {
            locationSelect();
        } else if (viewId == R.id.iv_display_password_affirm) {
            iconDisplayClick(passwordAffirmEditText, passwordAffirmIcon);
        } else if (viewId == R.id.iv_agreement) {
            InputMethodUtil.hideSoftInput(0, v);
            // Toggles the required box: a null tag becomes "0" with the selected icon, and the
            // reverse. Button availability is then rechecked, because the agreement is one of its
            // conditions.
            boolean selectStatus = iconAgreement.getTag() == null;
            iconAgreement.setImageResource(selectStatus ? R.mipmap.icon_select : R.mipmap.icon_unselect);
            iconAgreement.setTag(selectStatus ? "0" : null);
            registerButtonAvailably();
        } else if (viewId == R.id.iv_un_agreement) {
            InputMethodUtil.hideSoftInput(0, v);
            // The second box toggles the same way but leaves button availability alone; it only
            // sets the type sent later.
            boolean selectStatus = iconUnAgreement.getTag() == null;
            iconUnAgreement.setImageResource(selectStatus ? R.mipmap.icon_select : R.mipmap.icon_unselect);
            iconUnAgreement.setTag(selectStatus ? "0" : null);
        }
    }

    /**
     * The button is enabled only when the email matches, both passwords pass PasswordValidator,
     * they are equal and the agreement is ticked. The check reads the cached text fields, not the
     * EditTexts.
     */
    public final void registerButtonAvailably() {
        boolean emailStatus = Pattern.matches("^[[a-z0-9A-Z]-|_|\\.]{1,}@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", emailText);
        boolean pwdStatus = PasswordValidator.isValid(passwordText);
        boolean pwdAffStatus = PasswordValidator.isValid(passwordAffirmText);
        boolean pwdSameStatus = passwordText.equals(passwordAffirmText);
        // Disabled first, so every early return below leaves the button off.
        registerBtn.setEnabled(false);
        boolean agreementSelected = iconAgreement.getTag() != null;
        // Returns here when both passwords are valid but different, or when the email is bad.
        if ((pwdStatus && pwdAffStatus && !pwdSameStatus) || !emailStatus) return;
        // Otherwise returns here when either password is invalid or the agreement is unticked.
        if (!pwdStatus || !pwdAffStatus || !agreementSelected) {
            return;
        }
        registerBtn.setEnabled(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (registerSuccess) finish();
    }

    /**
     * Any status other than View.GONE, including INVISIBLE, shows the view with msg. GONE hides it
     * and leaves its text unchanged.
     */
    public static void setTipText(TextView textView, String msg, int status) {
        if (status == View.GONE) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
    }

    /**
     * Paints one input from three flags: isNull for empty input, status for valid input and
     * isFocus for focus. Empty input hides the tip and keeps the current text colour. Invalid
     * non-empty input shows the tip and uses the error colour for both text and underline.
     */
    public static void updateInputColors(
            RegisterActivity registerActivity, EditText editText, View view,
            TextView tips, boolean isFocus, boolean status, boolean isNull) {
        // editText may be null, in which case only the tip and the underline change.
        if(editText != null && !isNull) {
            editText.setTextColor(status ? registerActivity.textColor : registerActivity.pswTipsColor);
        }
        tips.setVisibility(isNull || status ? View.GONE : View.VISIBLE);
        // For valid input, and below for empty input, the underline only reflects focus: theme
        // colour when focused, line colour otherwise.
        if (status) {
            if (!isFocus)
                view.setBackgroundColor(registerActivity.viewLineColor);
            else
                view.setBackgroundColor(registerActivity.themeColor);
        } else {
            if (isNull) {
                if (isFocus) {
                    view.setBackgroundColor(registerActivity.themeColor);
                } else {
                    view.setBackgroundColor(registerActivity.viewLineColor);
                }
            } else {
                // Invalid, non-empty input gets the error colour even while focused.
                view.setBackgroundColor(registerActivity.pswTipsColor);
            }
        }
    }

}
