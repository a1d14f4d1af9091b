/*
 * Runs the Wi-Fi credentials step: the SSID field is filled from the current network, the user can
 * open the system Wi-Fi picker, type a password and confirm. onShow applies the theme, sizes a
 * spacer view from the screen height and calls onDetach, which requests location and Wi-Fi-state
 * permissions. onClick throttles clicks to one per 500 ms. Confirming a non-empty name opens a
 * dialog that repeats name and password, and its confirm button passes both on to
 * DeviceItemClickListener.
 */
package com.fenroto.xm_add_device.page_view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroto.android.AppConfig;
import com.fenroto.android.IndexedClickAction;
import com.fenroto.android.ClickThrottle;
import com.fenroto.android.DelayedAction;
import com.fenroto.android.DelegateListener;
import com.fenroto.android.DeviceItemClickListener;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DismissDialogListener;
import com.fenroto.android.InputMethodUtil;
import com.fenroto.android.PageHost;
import com.fenroto.android.NavClickListener;
import com.fenroto.android.PasswordTransformation;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;

public class StepView3WifiSelect extends BasePageView implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public EditText wifiNameEdit;
    public EditText passwordEdit;
    public ImageView passwordToggle;
    public Button confirmButton;
    /**
     * Spacer whose height onShow sets so the form takes up the rest of the screen.
     */
    public View backgroundView;
    public StepView3WifiSelect(Context context, PageHost nextListener, int nextListenerType) {
        super(context, nextListener,nextListenerType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.step_wifi_select;
    }

    @Override
    public final void initViews() {
        this.setTitleBarText(R.string.text_add_device);
        backgroundView=this.findViewById(R.id.view_bak);
        wifiNameEdit = this.findViewById(R.id.et_wifi_name);
        passwordEdit = this.findViewById(R.id.et_password);
        passwordToggle = this.findViewById(R.id.iv_password);
        confirmButton = this.findViewById(R.id.bt_confirm);
        // The Wi-Fi picker icon, the not-found link, the confirm button and the eye icon each get
        // their own NavClickListener(18, this).
        this.findViewById(R.id.iv_wifi_config).setOnClickListener(new NavClickListener(18,this));
        this.findViewById(R.id.tv_not_find).setOnClickListener(new NavClickListener(18,this));
        this.confirmButton.setOnClickListener(new NavClickListener(18,this));
        this.passwordToggle.setOnClickListener(new NavClickListener(18,this));
        // The password starts masked, matching the not-display icon; the toggle in onClick relies
        // on the icon and the transformation staying in step.
        passwordToggle.setImageResource(R.mipmap.edit_not_display);
        // The page's own click listener is IndexedClickAction(6), separate from the listeners on
        // the child views.
        setOnClickListener(new IndexedClickAction(6));

        // DelayedAction(8, this) runs 500 ms later, posted through the password field.
        this.passwordEdit.postDelayed(new DelayedAction(8,this),500);

    }

    /**
     * Runs on every visibility change whatever the hidden value is. A null or empty SSID leaves
     * the field as it is, so typed text is kept.
     */
    @Override
    public final void onVisibleChanged(boolean hidden) {
        String wifi = this.getSSID();
        if (this.wifiNameEdit != null && !TextUtils.isEmpty(wifi)) {
            wifiNameEdit.setText(wifi);
        }
    }

    @Override
    public final void bindData() {

    }

    /**
     * Asks for coarse and fine location and Wi-Fi state, since Android needs location permission
     * to read the connected SSID. The result goes to DelegateListener(2, activity).
     */
    @Override
    public final void onDetach() {
        AddDeviceActivity activity = (AddDeviceActivity) host;
        AppConfig.requestPermissions(activity,
                new DelegateListener(2, activity),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Each show reapplies the activity theme and title and resizes the spacer.
     */
    @Override
    public final void onShow() {
        super.onShow();
        PageHost pageHost=host;
        AddDeviceActivity activity=(AddDeviceActivity)pageHost;
        activity.applyActivityTheme();
        setTitleFromRes(R.string.text_wifi_connect);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10,10);
        // The spacer gets the screen height minus the title bar minus dp(390). For example, 2000 −
        // 150 − 1170 gives 680, and the width keeps the 10 set above.
        int height = DensityUtils.getScreenHeight(getContext())-((AddDeviceActivity)pageHost).titleBar.getHeight()- DensityUtils.dp(390.0F);
        layoutParams.height=height;
        backgroundView.setLayoutParams(layoutParams);
        // Calls onDetach directly, so the permission request repeats on every show.
        onDetach();
    }

    @Override
    public final void onClick(View view) {
        // A second click within 500 ms of the last is dropped before any branch runs.
        if(ClickThrottle.isFastClick(500)){
            return;
        }

        // Hides the keyboard, then opens the system Wi-Fi network picker.
        if(view.getId()==R.id.iv_wifi_config){
            InputMethodUtil.hide(0, view);
            Intent intent=new Intent();
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            getContext().startActivity(intent);

        }else if(view.getId()==R.id.iv_password){
            // getInstance returns one shared instance, so an identity check tells whether the
            // password is visible. Masking installs a new PasswordTransformation each time.
            if(passwordEdit.getTransformationMethod()== HideReturnsTransformationMethod.getInstance()){
                passwordToggle.setImageResource(R.mipmap.edit_not_display);
                passwordEdit.setTransformationMethod(new PasswordTransformation());
            }else{
                passwordToggle.setImageResource(R.mipmap.edit_display);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }

            // Puts the cursor back at the end of the text after the transformation changes.
            passwordEdit.setSelection(passwordEdit.getText().length());
        }else if(view.getId()==R.id.tv_not_find){

            // A bottom-anchored dialog as wide as the screen that explains what to do when the
            // network is missing; its OK button dismisses it.
            Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.dialog_wifi_not_find);
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().getAttributes().width= DensityUtils.getScreenWidth(getContext());
            /*设置dialog动画*/
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

            /*设置dialog位置*/
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();

            TextView contentTV = dialog.findViewById(R.id.tv_title);
            TextView contextTV = dialog.findViewById(R.id.tv_context);
            dialog.findViewById(R.id.bt_ok).setOnClickListener(new DismissDialogListener(dialog,2));
            contentTV.setText(R.string.text_can_not_find_wifi);
            contextTV.setText(R.string.text_can_not_find_wifi_tips);


        }else if(view.getId()==R.id.bt_confirm){
            // Only the name must be non-empty; an empty password is accepted and shows up empty in
            // the confirmation dialog.
            String password=passwordEdit.getText().toString();
            String wifiName=wifiNameEdit.getText().toString();

            //先判断能否点击（名字不能空）
            if(TextUtils.isEmpty(wifiName)){
                ToastUtil.show(R.string.text_input_empty);
                return;
            }

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wifi_tips,null);
            Dialog dialog=new Dialog(getContext(), com.fenroto.linaction.R.style.dialog_loading_style);
            dialog.setContentView(contentView);
            TextView nameTv=contentView.findViewById(R.id.tv_wifi_name);
            TextView passwordTv=contentView.findViewById(R.id.tv_wifi_password);
            TextView cancelTv=contentView.findViewById(R.id.tv_cancel);
            TextView confirmTv=contentView.findViewById(R.id.tv_confirm);

            // Both format strings receive the raw text, so the dialog shows the password unmasked.
            nameTv.setText(String.format(getResources().getString(R.string.text_confirm_wifi_name),wifiName));
            passwordTv.setText(String.format(getResources().getString(R.string.text_confirm_wifi_password),password));
            cancelTv.setOnClickListener(new DismissDialogListener(dialog,1));
            // Cancel just dismisses. Confirm passes the dialog, the name and the password to
            // DeviceItemClickListener.
            confirmTv.setOnClickListener(new DeviceItemClickListener(this,dialog,wifiName,password,1));
            // If show() throws, the exception is only printed and the click ends quietly.
            try{
                dialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
