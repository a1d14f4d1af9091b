/*
 * Base activity for screens that share a CommonTitleBar with id view_title_bar and an optional
 * ErrorTips view. onCreate sets the layout from getLayoutId, puts the activity at the front of the
 * shared ActivityStack list and attaches an AlertOverlay. It then runs the subclass hooks in a
 * fixed order: parseIntent, initTitleBar, initView, restoreState, initData. Unless
 * shouldRegisterActivity returns false, the activity also joins the UserSession listeners and
 * starts with setLoading driven by network availability. onPause and onResume coordinate the
 * DeviceManager timer across activity switches, and onDestroy undoes the stack and listener
 * registration.
 */
package com.fenroto.base_mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenroto.android.AlertOverlay;
import com.fenroto.android.ActivityStack;
import com.fenroto.android.AppConfig;
import com.fenroto.android.ClickAction2;
import com.fenroto.android.ColorUtils;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceManager;
import com.fenroto.android.DragTouchListener;
import com.fenroto.android.LoadingStateListener;
import com.fenroto.android.Logger;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.SearchListener;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.UserSession;
import com.fenroto.android.activity.MainActivity;
import com.fenroto.base_mvp.R;
import com.fenroto.linaction.widget.ErrorTips;
import com.fenroto.xmapi.entity.XMRspBase;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class BaseActivity extends AppCompatActivity
        implements LoadingStateListener {
    /**
     * Passed to Typeface.defaultFromStyle, where 0 is the normal style, and as the first argument
     * of SearchListener.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null until initTitleBar runs, and it stays null when the layout has no view_title_bar; every
     * title helper below checks for that.
     */
    public CommonTitleBar titleBar;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    /**
     * Created fresh in each onCreate with this activity and a DragTouchListener; onResume calls
     * showAlert on it, so it must exist before the first resume.
     */
    public AlertOverlay helper;
    public Activity getActivity() {
        return this;
    }

    /**
     * Every call resets the configuration to defaults before returning, so settings such as the
     * user's font scale are replaced by the default 1.0 and text sizes do not follow the system
     * setting; final so subclasses cannot skip this.
     */
    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * MainActivity is excluded: it is not added to the UserSession listeners and gets no initial
     * setLoading call from onCreate.
     */
    public boolean shouldRegisterActivity() {
        return !(this instanceof MainActivity);
    }

    public final void applyActivityTheme() {
        if (titleBar != null) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.c_activity));
            titleBar.setStatusBarColor(getResources().getColor(R.color.c_activity));
        }
    }


    /**
     * Unlike applyActivityTheme, this also turns the center title text white.
     */
    public final void applyDarkTheme() {
        if (titleBar != null) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.c_111));
            titleBar.setStatusBarColor(getResources().getColor(R.color.c_111));
            titleBar.getCenterTextView().setTextColor(Color.WHITE);
        }
    }

    public final void setCenterTitle(int id) {
        if (titleBar != null) {
            titleBar.getCenterTextView().setText(id);
        }
    }
    public final void setCenterTitleText(String title) {
        if (titleBar != null) {
            titleBar.getCenterTextView().setText(title);
        }
    }

    public final void setTransparentTitleBar() {
        if (titleBar != null) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            titleBar.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    public final void setWhiteTitleBar() {
        if (titleBar != null) {
            titleBar.setBackgroundColor(Color.WHITE);
            titleBar.setStatusBarColor(Color.WHITE);
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        "--->>>  ".concat(getClass().getName());
        Logger.init();
        int layoutId = getLayoutId();
        setContentView(layoutId);
        // Inserting at index 0 keeps the newest activity first; the contains check prevents a
        // duplicate entry, and the lock guards the shared list.
        ActivityStack activityStack = ActivityStack.getInstance();
        synchronized (ActivityStack.LOCK) {
            if (!activityStack.activities.contains(this)) {
                activityStack.activities.add(0, this);
            }
        }
        // The overlay is set up before the hooks run, so subclasses can already use helper from
        // initView or initData.
        AlertOverlay overlay = new AlertOverlay();
        overlay.touchListener = new DragTouchListener(overlay);
        overlay.activity = this;
        this.helper = overlay;
        // Hook order matters: parseIntent fills fields that initTitleBar and initView read, and
        // initData runs last once views exist. An exception from any hook skips the remaining
        // hooks but does not finish the activity; it is only printed and shown as a toast.
        try {
            errorTips = findViewById(R.id.error_tips);
            parseIntent(getIntent());
            initTitleBar();
            initView();
            restoreState(savedInstanceState);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("error:" + e.getMessage());
        }
        // setLoading(true) hides errorTips, so the error view shows only when AppConfig reports no
        // network at creation time.
        if (shouldRegisterActivity()) {
            if (!UserSession.getInstance().listeners.contains(this)) {
                UserSession.getInstance().listeners.add(this);
            }
            setLoading(AppConfig.isNetworkAvailable(getActivity()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses both registrations made in onCreate.
        ActivityStack.getInstance().removeActivity(this);
        if (UserSession.getInstance().listeners.contains(this)) {
            UserSession.getInstance().listeners.remove(this);
        }
    }


    /**
     * Called after initView and before initData with the Bundle given to onCreate, which is null
     * on a fresh start.
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Activities whose class name contains SplashActivity are left out of the DeviceManager
        // scheduling, here and in onResume.
        if (!getClass().getName().contains("SplashActivity")) {
            DeviceManager deviceManager = DeviceManager.getInstance();
            // Schedules wakeTask 200 ms later; the next activity's onResume removes it, so the
            // task runs only when no non-splash activity resumes within that window.
            deviceManager.handler.postDelayed(deviceManager.wakeTask, 200L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Relies on helper, which onCreate always sets before the first resume.
        helper.showAlert();
        if (!getClass().getName().contains("SplashActivity")) {
            DeviceManager deviceManager = DeviceManager.getInstance();
            DeviceControl.getInstance().addListener(deviceManager.pingTask);
            deviceManager.handler.removeCallbacks(deviceManager.wakeTask);
            // The running flag makes startTimer run once however many activities resume; nothing
            // in this class clears it.
            if (!deviceManager.running) {
                deviceManager.running = true;
                deviceManager.startTimer();
            }
        }

    }

    public void parseIntent(Intent intent) {
    }

    public void initData() {
    }

    public void initView() {
    }

    /**
     * Looked up in onCreate by id error_tips; null when the layout lacks it, in which case
     * setLoading does nothing.
     */
    public ErrorTips errorTips;

    /**
     * Finds and stores the title bar, gives its center text a normal typeface at 20sp and installs
     * a SearchListener built with this activity; overrides call super first so titleBar is set.
     */
    public void initTitleBar() {
        CommonTitleBar titlelayout = findViewById(R.id.view_title_bar);
        this.titleBar = titlelayout;
        if (titlelayout == null) return;
        if (titlelayout.getCenterTextView() != null) {
            titlelayout.getCenterTextView().setTypeface(Typeface.defaultFromStyle(DEFAULT_FLAG));
            titlelayout.getCenterTextView().setTextSize(20);
        }
        titlelayout.setListener(new SearchListener(DEFAULT_FLAG, this));
    }

    /**
     * Null views are ignored.
     */
    public static void setEmptyClickListener(View view) {
        if (view != null) view.setOnClickListener(new ClickAction2(3));
    }


    /**
     * The button is 50dp wide and fills the parent's height; the background is cleared and
     * all-caps is off, so the text appears exactly as given, white at 16sp.
     */
    public final Button createTitleTextButton(String text) {
        Button button = new Button(getActivity());
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new ViewGroup.LayoutParams(
                DensityUtils.dpToPx(50.0f),
                ViewGroup.LayoutParams.MATCH_PARENT));
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(16.0f);
        button.setTextColor(Color.WHITE);
        button.setBackground(null);
        return button;
    }

    /**
     * Produces a 40dp square with 10dp padding on top, left and bottom and 20dp on the right; a
     * res of 0 leaves the view without an image.
     */
    public final ImageView createIconImageView(int res) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                DensityUtils.dpToPx(40),
                DensityUtils.dpToPx(40)));
        int padding = DensityUtils.dpToPx(10);
        imageView.setPadding(padding, padding, padding * 2, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (res != 0) imageView.setImageResource(res);
        return imageView;
    }

    public final void navigateTo(Class<?> cls) {
        // Starts cls with an Intent that carries no extras.
        super.startActivity(new Intent(this, cls));
    }

    /**
     * 操作结果
     *
     * @param response 结果
     */
    public final void showOperationResult(XMRspBase response) {
        // On failure the response message is overwritten with the generic setup-failed text before
        // ColorUtils.errorMessage builds the toast, so the original msg is not shown.
        if (response.isResult()) {
            ToastUtil.showToast(R.string.text_operate_succeed);
        } else {
            response.setMsg(getString(R.string.text_setup_fail));
            ToastUtil.showToast(ColorUtils.errorMessage(this, response));
        }
    }

    /**
     * Despite the name, true hides errorTips and false shows it; onCreate passes network
     * availability here.
     */
    @Override
    public void setLoading(boolean loading) {
        if (errorTips != null) errorTips.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

}
