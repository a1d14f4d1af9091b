/*
 * Runs the login screen: it fills in the first saved account or the device locale, checks the
 * email and password as they are typed, and signs in through a host lookup and then a login call.
 * A login tap stores the trimmed email and password and calls getHost on the LoginModel.
 * onHostResult saves the host and starts the login, and onLoginResult stores the account and
 * token. A history list of saved accounts slides open below the email field. The country picker,
 * forgot-password and register screens report back through onActivityResult, and each result code
 * sets different fields.
 */
package com.fenroto.xm_login_adorcam.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoza.loadingbutton.LoadingButton;
import com.fenroto.android.AccountListAdapter;
import com.fenroto.android.AnimationFactory;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ClickHandler;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.ColorUtils;
import com.fenroto.android.ConfigType;
import com.fenroto.android.CountryCodeResolver;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.EditorActionListener;
import com.fenroto.android.ExpandAnimationListener;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.LoginDialogRunnable;
import com.fenroto.android.LoginFocusListener;
import com.fenroto.android.LoginModel;
import com.fenroto.android.ApiRequests;
import com.fenroto.android.LoginTextWatcher;
import com.fenroto.android.Logger;
import com.fenroto.android.PasswordTransformation;
import com.fenroto.android.PasswordValidator;
import com.fenroto.android.StatusBarHelper;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.ViewHost;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspLogin;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class LoginActivity extends MVPActivity<CountryCodeResolver> implements ViewHost, View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String region;
    public int countryCode;
    public String country;
    /**
     * Read from the "key_token" extra; when true, initData posts LoginDialogRunnable 300 ms after
     * setup.
     */
    public boolean tokenRequested;

    public String email;
    public String password;

    public LinearLayout layoutRegion;
    public TextView regionText;
    public TextView regionCodeText;

    public View anchorView;
    public ImageView emailIcon;
    public ImageView passwordIcon;
    public View emailLine;
    public View passwordLine;
    public int themeColor;
    public int textColor;
    public int errorColor;
    public int lineColor;

    public EditText emailEdit;
    public EditText passwordEdit;
    public ImageView clearEmailIcon;
    public ImageView clearPasswordIcon;
    public ImageView showPasswordIcon;
    public LoadingButton loginButton;
    public TextView emailErrorText;
    public TextView passwordErrorText;
    public RelativeLayout accountListLayout;
    public RecyclerView accountRecyclerView;
    public ImageView emailListIcon;
    /**
     * Holds the saved accounts shown in the drop-down list; its items stay null or empty until the
     * list is first opened.
     */
    public final AccountListAdapter accountAdapter = new AccountListAdapter(this, R.layout.item_history_email);

    @Override
    public int getLayoutId() {
        return R.layout.xm_login_adorcam_activity_login;
    }

    @Override
    public void parseIntent(Intent intent) {
        tokenRequested = intent.getBooleanExtra("key_token", false);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Removes the back icon and empties the title, so the title bar shows neither.
        titleBar.getLeftImageButton().setImageDrawable(null);
        setCenterTitleText("");
    }

    @Override
    public void initView() {
        DensityUtils.adjustWindow(this);
        StatusBarHelper.apply(this);
        LinearLayout emailContainer = this.<LinearLayout>findViewById(R.id.login_email_ll);
        emailEdit = this.<EditText>findViewById(R.id.login_name_et);
        clearEmailIcon = this.<ImageView>findViewById(R.id.login_delete_email_iv);
        emailListIcon = this.<ImageView>findViewById(R.id.login_email_list);
        View dummyAnchor = findViewById(R.id.bak_1);
        LinearLayout passwordContainer = this.<LinearLayout>findViewById(R.id.login_password_ll);
        passwordEdit = this.<EditText>findViewById(R.id.login_password_et);
        clearPasswordIcon = this.<ImageView>findViewById(R.id.login_password_delete_iv);
        showPasswordIcon = this.<ImageView>findViewById(R.id.login_password_show_iv);
        loginButton = this.<LoadingButton>findViewById(R.id.login_user_bt);
        emailErrorText = this.<TextView>findViewById(R.id.tv_login_name_error);
        passwordErrorText = this.<TextView>findViewById(R.id.tv_password_error);
        emailErrorText.setVisibility(View.GONE);
        passwordErrorText.setVisibility(View.GONE);
        emailIcon = this.<ImageView>findViewById(R.id.iv_email_icon);
        passwordIcon = this.<ImageView>findViewById(R.id.iv_password_icon);
        emailLine = findViewById(R.id.view_email_line);
        passwordLine = findViewById(R.id.view_password_line);
        layoutRegion = this.<LinearLayout>findViewById(R.id.layout_region);
        regionText = this.<TextView>findViewById(R.id.tv_region);
        regionCodeText = this.<TextView>findViewById(R.id.tv_region_code);
        layoutRegion.setOnClickListener(new ClickHandler(this, 1));
        emailListIcon.setOnClickListener(new ClickHandler(this, 1));
        loginButton.setOnClickListener(new ClickHandler(this, 1));
        clearPasswordIcon.setOnClickListener(new ClickHandler(this, 1));
        clearEmailIcon.setOnClickListener(new ClickHandler(this, 1));
        showPasswordIcon.setOnClickListener(new ClickHandler(this, 1));
        findViewById(R.id.tv_forget_password).setOnClickListener(new ClickHandler(this, 1));
        findViewById(R.id.tv_to_register).setOnClickListener(new ClickHandler(this, 1));
        // The password starts masked; onClick checks this transformation to decide which icon and
        // mode to switch to.
        passwordEdit.setTransformationMethod(new PasswordTransformation());
        emailEdit.setOnFocusChangeListener(new LoginFocusListener(this, 0));
        passwordEdit.setOnFocusChangeListener(new LoginFocusListener(this, 1));
        themeColor = getResources().getColor(R.color.color_theme);
        textColor = getResources().getColor(R.color.c_000);
        errorColor = getResources().getColor(R.color.color_text_error);
        lineColor = getResources().getColor(R.color.color_line);
        emailEdit.setTextColor(textColor);
        passwordEdit.setTextColor(textColor);
    }

    @Override
    public void initData() {
        if (AccountManager.get().getSize() > 0) {
            // The account at index 0 supplies the region, code, email and password; the country
            // name comes from the region through Locale.
            AccountManager.AccountData data = AccountManager.get().getAccountList().get(0);
            region = data.region;
            countryCode = data.code;
            country = new Locale("", region).getDisplayCountry();
            // This text is set before the text watchers are added further down, so these prefills
            // do not run them.
            passwordEdit.setText(data.password);
            emailEdit.setText(data.account);
        } else {
            Locale locale = Locale.getDefault();
            country = locale.getDisplayCountry();
            region = locale.getCountry();
            // With no saved account, the region and dialling code come from the device locale.
            countryCode = presenter.findCountryCode(locale.getCountry());
        }
        showPasswordIcon.setVisibility(View.VISIBLE);
        this.updateRegion(countryCode, country);
        // The history icon appears only when at least one account is saved.
        emailListIcon.setVisibility(AccountManager.get().getSize() > 0 ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(false);

        findViewById(R.id.layout_login_bak).setOnClickListener(new ClickHandler(this, 2));

        emailEdit.addTextChangedListener(new LoginTextWatcher(this, 0));
        passwordEdit.addTextChangedListener(new LoginTextWatcher(this, 1));
        passwordEdit.setOnEditorActionListener(new EditorActionListener(this, 3));
        // The dialog runnable waits 300 ms after setup before it runs.
        if (tokenRequested) {
            titleBar.postDelayed(new LoginDialogRunnable(this, 0), 300L);
        }

        // The clear icon matches whether an email was prefilled above.
        if (TextUtils.isEmpty(emailEdit.getText())) {
            clearEmailIcon.setVisibility(View.GONE);
        } else {
            clearEmailIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // onClick and onHostResult cast presenter.model to LoginModel, so the model given here
        // must stay a LoginModel.
        return new CountryCodeResolver(this, new LoginModel(0));
    }

    public static void updateLoginButtonState(LoginActivity activity) {
        boolean emailMatch = Pattern.matches("^[[a-z0-9A-Z]-|_|\\.]{1,}@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", activity.emailEdit.getText().toString().trim());
        boolean passwordMatch = PasswordValidator.isValid(activity.passwordEdit.getText().toString().trim());
        if (emailMatch && passwordMatch) {
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setEnabled(false);
        }
    }

    /**
     * passwordMatch means the field is valid, and isEmpty means it has no text. Valid: normal text
     * colour, tip hidden, theme line when focusChanged is true, plain line otherwise. Empty: text
     * colour untouched, tip hidden, same line rule. Invalid and non-empty: error colour on the
     * text and line, tip shown.
     */
    public static void updateInputState(LoginActivity activity, EditText editText, View line, TextView tipsText, boolean focusChanged, boolean passwordMatch, boolean isEmpty) {
        if (editText != null && !isEmpty) {
            editText.setTextColor(passwordMatch ? activity.textColor : activity.errorColor);
        }

        tipsText.setVisibility(isEmpty || passwordMatch ? View.GONE : View.VISIBLE);

        if (passwordMatch) {
            if (focusChanged) {
                line.setBackgroundColor(activity.themeColor);
            } else {
                line.setBackgroundColor(activity.lineColor);
            }
        } else if (isEmpty) {
            if (focusChanged) {
                line.setBackgroundColor(activity.themeColor);
            } else {
                line.setBackgroundColor(activity.lineColor);
            }
        } else {
            line.setBackgroundColor(activity.errorColor);
        }
    }

    /**
     * The layout is made visible before a show animation; a hide leaves visibility to the update
     * listener.
     */
    public void toggleAccountList(boolean show) {
        if (show) {
            accountListLayout.setVisibility(View.VISIBLE);
        }
        List items = accountAdapter.items;
        int itemCount = items != null ? items.size() : 0;
        // Height is 54 dp per saved account plus 10 dp; at density 2 with three accounts that is
        // 108×3 + 20 = 344 px.
        int height = DensityUtils.dpToPx(54.0F) * itemCount + DensityUtils.dpToPx(10.0F);
        // The animator runs from 0 to 1 over 300 ms, and ExpandAnimationListener scales each step
        // by the target height.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(300L);
        animator.addUpdateListener(new ExpandAnimationListener(this, show, height, 1));
        animator.start();
    }

    public void updateRegion(int code, String country) {
        regionText.setText(country);
        regionCodeText.setText("+" + code);
    }

    @Override
    public void onClick(View view) {
        // Any tap within 500 ms of the last one is ignored for every button on this screen.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.login_user_bt) {

            // A new session: its end may be told again.
            AnimationFactory.isDisabled = false;
            InputMethodUtil.hide(0, view);
            view.requestFocus();
            // Put the button into its loading state
            loginButton.E = false;
            loginButton.o();
            loginButton.p((int) (loginButton.getTextSize() * 0.14F));
            loginButton.q();

            // Both values are trimmed and kept in fields, because onHostResult and onLoginResult
            // read them after the network calls.
            email = emailEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            ((LoginModel) presenter.model).getHost(countryCode, this);
        } else if (id == R.id.login_delete_email_iv) {
            emailEdit.setText("");
            clearEmailIcon.setVisibility(View.GONE);
        } else if (id == R.id.login_password_delete_iv) {
            passwordEdit.setText("");
            clearPasswordIcon.setVisibility(View.GONE);
        } else if (id == R.id.login_password_show_iv) {
            // HideReturnsTransformationMethod is a shared instance, so an identity check tells
            // whether the password is visible.
            if (passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                showPasswordIcon.setImageResource(R.mipmap.edit_not_display);
                passwordEdit.setTransformationMethod(new PasswordTransformation());
            } else {
                showPasswordIcon.setImageResource(R.mipmap.edit_display);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Moves the cursor to the end of the text after the transformation is swapped.
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else if (id == R.id.login_email_list) {
            InputMethodUtil.hide(0, view);
            emailEdit.requestFocus();
            // The list views are looked up and placed on the first open only; the position is
            // measured from bak_1 at that moment.
            if (accountListLayout == null) {
                accountListLayout = this.<RelativeLayout>findViewById(R.id.layout_account_list);
                anchorView = findViewById(R.id.bak_1);
                accountRecyclerView = this.<RecyclerView>findViewById(R.id.recycler_view);
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                // Place the account list right below the anchor view
                accountListLayout.setY((float) (anchorView.getHeight() + location[1]));
                accountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                accountRecyclerView.setAdapter(accountAdapter);
                accountListLayout.setOnClickListener(new ClickHandler(this, 0));
            }
            // Loads the saved accounts on first use and otherwise only refreshes the rows already
            // bound.
            if (accountAdapter.items == null || accountAdapter.items.isEmpty()) {
                accountAdapter.setData(AccountManager.get().getAccountList());
            } else {
                accountAdapter.notifyDataSetChanged();
            }
            // The list opens only when its visibility is INVISIBLE, so the layout must start
            // INVISIBLE for the first tap to open it.
            toggleAccountList(accountListLayout.getVisibility() == View.INVISIBLE);
        } else if (id == R.id.layout_region) {
            InputMethodUtil.hide(0, view);
            Intent intent = new Intent(LoginActivity.this, UserCountryActivity.class);
            intent.putExtra("country", region);
            // Request code 0; the picker's RESULT_OK reply is handled in onActivityResult.
            startActivityForResult(intent, DEFAULT_VALUE);
        } else if (id == R.id.tv_forget_password) {
            // The country, region, code and typed email are passed so the forgot-password screen
            // opens with the same choices.
            Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
            intent.putExtra("code", countryCode);
            intent.putExtra("country", country);
            intent.putExtra("region", region);
            intent.putExtra("email", emailEdit.getText().toString());
            // Forgot-password and register both use request code 1; onActivityResult goes by
            // result code only.
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_to_register) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            intent.putExtra("code", countryCode);
            intent.putExtra("country", country);
            intent.putExtra("region", region);
            startActivityForResult(intent, 1);
        }
    }

    public void onLoginResult(XMRspBase base) {
        // Runs for both outcomes, before the result is checked.
        loginButton.k();
        if (!base.isResult()) {
            ToastUtil.show(ColorUtils.getErrorMessage(this, base));
        } else {
            // Only a successful login stores the account, with the trimmed email and password
            // saved at tap time, plus the token taken from the XMRspLogin payload.
            AccountManager.get().add(new AccountManager.AccountData(countryCode, region, country, email, password));
            ConfigType.getInstance().saveToken(countryCode, email, ((XMRspLogin) base.getPayload(XMRspLogin.class)).getAccess_token());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // Result code 100 with data carries credentials and a country back from a sub-screen;
            // the fields are filled in and the region labels refreshed. Other non-OK results are
            // ignored.
            if (resultCode == 100 && data != null) {
                String email = data.getStringExtra("email");
                String password = data.getStringExtra("password");
                region = data.getStringExtra("region");
                countryCode = data.getIntExtra("code", 0);
                passwordEdit.setText(password);
                emailEdit.setText(email);
                country = data.getStringExtra("country");
                this.updateRegion(countryCode, country);
                Logger.log("c:" + countryCode + " region:" + region);
            }
        } else {
            // RESULT_OK comes from the country picker. The "country" extra is a region code such
            // as "GB", and "countryName" is always taken as the label.
            String country = data.getStringExtra("country");
            this.country = data.getStringExtra("countryName");
            if (!country.isEmpty()) {
                Locale locale = new Locale("", country);
                countryCode = presenter.findCountryCode(locale.getCountry());
                region = locale.getCountry();
                // After a country change, the saved password for this trimmed email and new code
                // is filled in, or the field is cleared when none matches.
                AccountManager.AccountData account = AccountManager.get().getAccount(emailEdit.getText().toString().trim(), countryCode);
                passwordEdit.setText(account != null ? account.password : "");
            }
            this.updateRegion(countryCode, this.country);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open account list first; only a second press leaves the screen.
        if (accountListLayout == null || accountListLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            toggleAccountList(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Focus is cleared from both fields when the screen is paused, and an open account list is
        // animated closed.
        emailEdit.clearFocus();
        passwordEdit.clearFocus();
        if (accountListLayout != null && accountListLayout.getVisibility() == View.VISIBLE) {
            toggleAccountList(false);
        }
    }

    public void onHostResult(XMRspBase base) {
        // A failed host lookup ends the login with an error toast; a good one is saved before
        // login uses the stored email, password and region.
        if (base.isResult()) {
            ApiRequests.saveHost(base);
            ((LoginModel) presenter.model).login(email, password, region, this);
        } else {
            loginButton.k();
            ToastUtil.show(ColorUtils.getErrorMessage(this, base));
        }
    }
}
