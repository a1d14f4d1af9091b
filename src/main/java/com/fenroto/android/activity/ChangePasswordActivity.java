/*
 * Runs the change-password screen, which has old, new and confirm fields, each with a show/hide
 * toggle. checkInputs validates the fields, sets the tip text and its color, and enables or
 * disables the submit button; onClick checks the fields again more strictly before posting the
 * change request. onError handles a response that carries a login payload: it stores the new
 * password and token, resets the device connection, and redirects. The newPassword field holds the
 * trimmed confirm-field text and is shared by checkInputs, onClick and onError.
 */
package com.fenroto.android.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoza.loadingbutton.LoadingButton;
import com.fenroto.android.AppManager;
import com.fenroto.android.ActiveDeviceHolder;
import com.fenroto.android.BasePresenter;
import com.fenroto.android.ChangePasswordModel;
import com.fenroto.android.ConfigType;
import com.fenroto.android.DefaultCacheAdapter;
import com.fenroto.android.DelayedRunnable;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.LoginRedirect;
import com.fenroto.android.OnClickCallback;
import com.fenroto.android.OnEditorActionCallback;
import com.fenroto.android.OnFocusCallback;
import com.fenroto.android.PasswordCallback;
import com.fenroto.android.PasswordTextWatcher;
import com.fenroto.android.PasswordTransformation;
import com.fenroto.android.PasswordValidator;
import com.fenroto.android.Preconditions;
import com.fenroto.android.PreferenceStore;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.UserSession;
import com.fenroto.android.XMResponseListener;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_mqtt.bean.XmMqttSetting;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspLogin;

import java.util.HashMap;

public class ChangePasswordActivity extends MVPActivity<DefaultCacheAdapter> implements XMResponseListener,View.OnClickListener {

    public EditText oldPasswordEdit;
    public ImageView oldPasswordToggle;
    public EditText newPasswordEdit;
    public ImageView newPasswordToggle;
    public EditText confirmPasswordEdit;
    public ImageView confirmPasswordToggle;
    public TextView tipText;
    /**
     * Holds the trimmed confirm-field text, not the new-field text; onError saves this value as
     * the account's stored password.
     */
    public String newPassword;
    public LoadingButton submitButton;

    /**
     * A single watcher instance is attached to all three password fields.
     */
    public final PasswordTextWatcher textWatcher;

    public int normalColor;
    public int errorColor;

    public ChangePasswordActivity() {

        textWatcher = new PasswordTextWatcher(this);
    }

    /**
     * The fields start masked with PasswordTransformation, so the first tap takes the else branch
     * and shows the text; either way, the cursor is then moved to the end of the text.
     */
    public static void togglePasswordVisibility(EditText et, ImageView iv) {
        if (et.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            iv.setImageResource(2131558414);
            et.setTransformationMethod(new PasswordTransformation());
        } else {
            iv.setImageResource(2131558413);
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        et.setSelection(et.getText().length());
    }

    @Override
    public final void initTitleBar() {
        super.initTitleBar();
        setCenterTitle(2131755737);
    }

    @Override
    public final void initView() {
        this.oldPasswordEdit = findViewById(2131296517);
        this.oldPasswordToggle = findViewById(2131296658);
        this.newPasswordEdit = findViewById(2131296515);
        this.newPasswordToggle = findViewById(2131296642);
        this.confirmPasswordEdit = findViewById(2131296516);
        this.confirmPasswordToggle = findViewById(2131296655);
        this.tipText = findViewById(2131297493);
        LoadingButton button = findViewById(2131296397);
        this.submitButton = button;
        button.E = false;
        button.o();
        // Passes 14% of the text size, truncated to an int; for example, a 40px text size gives 5.
        button.p((int) (submitButton.getTextSize() * 0.14f));
        submitButton.setOnClickListener(new OnClickCallback(this, 0));

        // This view uses the same callback mode 0 as the submit button and the three toggles.
        findViewById(2131296905).setOnClickListener(new OnClickCallback(this, 0));

        // The same watcher is added to every field, so an edit in any of them goes to one shared
        // object.
        confirmPasswordEdit.addTextChangedListener(this.textWatcher);
        newPasswordEdit.addTextChangedListener(this.textWatcher);
        oldPasswordEdit.addTextChangedListener(this.textWatcher);
        newPasswordToggle.setOnClickListener(new OnClickCallback(this, 0));
        confirmPasswordToggle.setOnClickListener(new OnClickCallback(this, 0));
        oldPasswordToggle.setOnClickListener(new OnClickCallback(this, 0));

        this.confirmPasswordEdit.setTransformationMethod(new PasswordTransformation());
        newPasswordEdit.setTransformationMethod(new PasswordTransformation());
        oldPasswordEdit.setTransformationMethod(new PasswordTransformation());
        this.normalColor = -16777216;
        this.errorColor = getResources().getColor(2131099730);
        // The focus and editor-action callbacks are indexed 0, 1 and 2 in field order: old, new,
        // confirm.
        oldPasswordEdit.setOnFocusChangeListener(new OnFocusCallback(this, 0));
        newPasswordEdit.setOnFocusChangeListener(new OnFocusCallback(this, 1));
        confirmPasswordEdit.setOnFocusChangeListener(new OnFocusCallback(this, 2));

        oldPasswordEdit.setOnEditorActionListener(new OnEditorActionCallback(this, 0));
        newPasswordEdit.setOnEditorActionListener(new OnEditorActionCallback(this, 1));
        this.confirmPasswordEdit.setOnEditorActionListener(new OnEditorActionCallback(this, 2));

        // On first display all three fields are empty, so filledCount reaches 3 and submit starts
        // out disabled.
        checkInputs();
        this.tipText.setVisibility(View.VISIBLE);

        View keyboardToggle = findViewById(2131296897);
        // This view gets callback mode 1, unlike the mode 0 given to submit and the toggles.
        keyboardToggle.setOnClickListener(new OnClickCallback(this, 1));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DefaultCacheAdapter(this);
    }

    /**
     * Trace: with old empty, new valid and confirm empty, filledCount is 2 and isError is false,
     * so submit is enabled; only all three counted as empty-or-unchecked disables it regardless of
     * errors.
     */
    public final void checkInputs() {
        String oldPassword = this.oldPasswordEdit.getText().toString().trim();
        String newPassword = this.newPasswordEdit.getText().toString().trim();
        this.newPassword = this.confirmPasswordEdit.getText().toString().trim();

        boolean isError;
        int filledCount;

        // filledCount counts fields that are empty or left unchecked after an earlier error
        if (!TextUtils.isEmpty(oldPassword)) {
            // Validation stops at the first failing field; each later field is then counted in
            // filledCount instead of being checked.
            isError = !PasswordValidator.isValid(oldPassword);
            filledCount = 0;
        } else {
            isError = false;
            filledCount = 1;
        }
        if (!isError && !TextUtils.isEmpty(newPassword)) {
            if (!PasswordValidator.isValid(newPassword)) {
                isError = true;
            }
        } else {
            filledCount++;
        }

        if (!isError && !TextUtils.isEmpty(this.newPassword)) {
            if (!PasswordValidator.isValid(this.newPassword)) {
                isError = true;
            }
        } else {
            filledCount++;
        }

        if (!isError && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(this.newPassword)) {
            // For example, a valid new "abcd1234" with a valid confirm "abcd12345" shows the
            // mismatch text in errorColor and disables submit.
            if (!newPassword.equals(this.newPassword)) {
                this.tipText.setText(getString(2131755607));
                isError = true;
            } else {
                this.tipText.setText(getString(2131755608));
            }
        } else {
            this.tipText.setText(getString(2131755608));
        }
        // The color always follows isError, even when the text shown is the general hint rather
        // than a specific message.
        this.tipText.setTextColor(isError ? this.errorColor : this.normalColor);
        if (filledCount == 3) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(!isError);
        }
    }

    @Override
    public final void onSuccess(XMRspBase baseResponse) {
        // The button's loading state is ended before the result is checked.
        submitButton.k();
        if (baseResponse.isResult()) {
            // On success, a DelayedRunnable is posted 1000 ms later on the title bar; on failure,
            // a toast is shown instead.
            this.titleBar.postDelayed(new DelayedRunnable(2), 1000L);
        } else {
            ToastUtil.show(2131755809);
        }
    }

    @Override
    public final void onError(XMRspBase baseResponse) {
        AppManager.dismissLoading();
        XMRspLogin loginResponse = (XMRspLogin) baseResponse.getPayload(XMRspLogin.class);
        // Continues only when the response reports success and its payload parses as a login
        // response; otherwise ConfigType is reset.
        if (baseResponse.isResult() && loginResponse != null) {
            AccountManager accountManager = AccountManager.get();
            AccountManager.AccountData accountData = accountManager.getAccount(UserSession.current().getUserId());
            AccountManager accountManager2 = AccountManager.get();
            // Rebuilds the current user's account record, keeping its code, region and country and
            // replacing the password with newPassword; the record is then added, followed by gc on
            // the account manager.
            AccountManager.AccountData accountData2 = new AccountManager.AccountData(accountData.code, accountData.region, accountData.country, UserSession.current().getUserId(), this.newPassword);
            accountManager2.add(accountData2);
            AccountManager accountManager3 = AccountManager.get();
            accountManager3.gc();

            String token = loginResponse.getAccess_token();
            AppManager.getInstance();
            // Stores the new access token under "key_login_token" and also hands it to
            // ActiveDeviceHolder.
            PreferenceStore.getInstance().put(token, "key_login_token");
            ActiveDeviceHolder.setToken(token);
            DeviceControl deviceControl = DeviceControl.getInstance();
            XmMqttSetting mqttSetting = deviceControl.mqttSetting;
            if (mqttSetting != null) {
                // Clears any saved MQTT setting, then stops device control with 1 and connects
                // with 3, after the new token has been stored.
                mqttSetting.clearSetting();
            }
            deviceControl.stop(1);
            DeviceControl.getInstance().connect(3);
            // Redirects through LoginRedirect 1000 ms later.
            this.titleBar.postDelayed(new LoginRedirect(this, 0), 1000L);
        } else {
            ConfigType.getInstance().reset();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case is the submit button bound in initView; the three later cases match the
            // new, confirm and old toggles.
            case 2131296397:
                String oldPassword = this.oldPasswordEdit.getText().toString().trim();
                String newPassword = this.newPasswordEdit.getText().toString().trim();
                this.newPassword = this.confirmPasswordEdit.getText().toString().trim();
                int length = oldPassword.length();
                // Checks the old password only by trimmed length, from 8 to 20 characters: "abc"
                // (3) fails, and 21 characters fails.
                if (TextUtils.isEmpty(oldPassword) || length < 8 || length > 20) {
                    tipText.setVisibility(View.VISIBLE);
                    this.tipText.setText(getString(2131755037));
                    this.oldPasswordEdit.setTextColor(this.errorColor);
                    this.tipText.setTextColor(this.errorColor);
                    return;
                }
                // The new and confirm fields are checked by PasswordValidator and then compared;
                // each failure marks its own field in errorColor and returns without sending
                // anything.
                if (!PasswordValidator.isValid(newPassword)) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(2131755608);
                    this.newPasswordEdit.setTextColor(this.errorColor);
                    this.tipText.setTextColor(this.errorColor);
                    return;
                }
                if (!PasswordValidator.isValid(this.newPassword)) {
                    tipText.setVisibility(View.VISIBLE);
                    this.tipText.setText(2131755608);
                    this.confirmPasswordEdit.setTextColor(this.errorColor);
                    this.tipText.setTextColor(this.errorColor);
                    return;
                }
                if (!newPassword.equals(this.newPassword)) {
                    tipText.setVisibility(View.VISIBLE);
                    this.tipText.setText(2131755607);
                    this.tipText.setTextColor(this.errorColor);
                    return;
                }
                // Only reached after every check passes; the keyboard is hidden before the request
                // is sent.
                submitButton.q();
                InputMethodUtil.hideKeyboard(0, this.titleBar);
                DefaultCacheAdapter cacheAdapter = this.presenter;
                String password = this.newPassword;
                final ChangePasswordModel model = ((ChangePasswordModel) cacheAdapter.model);
                final PasswordCallback cb = new PasswordCallback(cacheAdapter, 1);

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("old_password", oldPassword);
                // new_password is taken from the confirm field, which equals the new field at this
                // point.
                hashMap.put("new_password", password);
                String url = ActiveDeviceHolder.getBaseUrl() + "/v1/app/user/info/password/edit";
                HttpRequestBuilder requestBuilder = HttpRequestBuilder.createPost(url);

                requestBuilder.addParams(hashMap);
                requestBuilder.addHeaders(Preconditions.getHeaders());
                // The request is registered on the model under "toChangePassword", with its result
                // going to a mode 1 PasswordCallback on the presenter.
                model.addRequest("toChangePassword", requestBuilder.executeJson(cb));
                break;
            case 2131296642:
                togglePasswordVisibility(this.newPasswordEdit, this.newPasswordToggle);
                break;
            case 2131296655:
                togglePasswordVisibility(this.confirmPasswordEdit, this.confirmPasswordToggle);
                break;
            case 2131296658:
                togglePasswordVisibility(this.oldPasswordEdit, this.oldPasswordToggle);
                break;
            default:
                break;
        }

    }

    @Override
    public final int getLayoutId() {
        return 2131493083;
    }
}
