/*
 * Lets the user draw and edit zones over a live camera preview and send them to the device. There
 * are two kinds: activity zones, which are four-point shapes with up to 4 allowed, and privacy
 * zones, which are rectangles with up to 2 allowed. The kind comes from an intent extra. initData
 * loads the device's saved zones and shows the last snapshot as a placeholder, and on the first
 * window focus the preview and the ActiveAreaView overlay are sized to 16:9 and filled with those
 * zones. The check button converts the overlay shapes back to camera pixels and publishes them
 * through DeviceControl. The event listener and the delayed refresh task are attached in onResume
 * and detached in onPause.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.ActivityClickListener;
import com.fenroto.android.CalendarChangeListener;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeviceControl;
import com.fenroto.android.LiveCameraPresenter;
import com.fenroto.android.Logger;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.Preconditions;
import com.fenroto.android.ScreenHelper;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.ZoneSetupEventListener;
import com.fenroto.android.ZoneSetupTask;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.entity.AreaBean;
import com.fenroto.xm_live_p2p1.view.ActiveAreaView;
import com.fenroto.xm_live_p2p1.widget.ZoomLayout;
import com.fenroto.xmapi.bean.ActivityArea;
import com.fenroto.xmapi.bean.PrivacyArea;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneSetupActivity extends BaseLiveActivity implements View.OnClickListener {

    /**
     * Camera frame size in pixels handed to the overlay in initData; 2560x1440 by default,
     * replaced by 2304x1296 when hasValidModel is set, so both sizes keep a 16:9 ratio.
     */
    public float x = 2560;
    public float y = 1440;

    public ImageView iv_check;
    public ImageView iv_delete;
    public ImageView iv_add;

    /**
     * 1 selects privacy zones (rectangles, max 2, command 10019); any other value selects activity
     * zones (max 4, command 10017).
     */
    public int areaType = 0;

    public ActiveAreaView activeAreaView;


    public ActionSheetDialog presenterHelper;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared on the first focus gain so that layout sizing and zone seeding in
     * onWindowFocusChanged happen once, not again on every later focus gain.
     */
    public boolean firstFocus = true;

    public ZoomLayout zoomLayout;

    public LinearLayout titleLayout;

    public TextView tv_title;
    public ImageView iv_preview;

    @Override
    public final void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra yields 0, which means activity zones.
        areaType = intent.getIntExtra("key_intent_name", 0);
    }

    @Override
    public final boolean shouldRegisterActivity() {
        return true;
    }

    public TextureView textureView;

    public ActivityArea[] activityAreas;
    public PrivacyArea[] privacyAreas;

    public static final int ZONE_TYPE_ACTIVITY = 0;


    @Override
    public final void initView() {
        super.initView();

        activeAreaView = findViewById(R.id.activity_area_view);
        LinearLayout layout_tabs = findViewById(R.id.layout_tabs);

        iv_check = findViewById(R.id.iv_check);
        iv_delete = findViewById(R.id.iv_delete);
        iv_add = findViewById(R.id.iv_add);

        zoomLayout = findViewById(R.id.layout_live_root_zoom1);
        textureView = findViewById(R.id.texture_view1);
        iv_preview = findViewById(R.id.iv_live_preview);
        tv_title = findViewById(R.id.tv_title);


        titleBar.setVisibility(View.GONE);
        View tv_close = findViewById(R.id.iv_black);

        tv_close.setOnClickListener(new ActivityClickListener(this, 1));
        iv_check.setOnClickListener(new ActivityClickListener(this, 1));
        iv_delete.setOnClickListener(new ActivityClickListener(this, 1));
        iv_add.setOnClickListener(new ActivityClickListener(this, 1));


        activeAreaView = findViewById(R.id.activity_area_view);
        titleLayout = findViewById(R.id.layout_title);

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_zone_setup;
    }

    @Override
    public final CameraPresenter createPresenter() {
        CameraPresenter cameraPresenter = new LiveCameraPresenter(this, new KeyedCallbackMap(0), 9);
        return cameraPresenter;
    }

    public final void applyImmersiveMode(Window window) {
        // Any exception from the window calls is printed and ignored, leaving the window with
        // whatever flags were already applied.
        try {
            // immersive sticky full screen with hidden navigation
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // setSystemUiVisibility replaces the previous flags, so the window ends up with the
            // full uiOptions set from the second call.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(uiOptions);
            getWindow().setStatusBarColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initData() {
        super.initData();
        applyImmersiveMode(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Passes true only for privacy zones, which are drawn as rectangles.
        activeAreaView.setRect(areaType == 1);

        if (areaType == 1) {
            setCenterTitle(R.string.text_privacy_zone);
            tv_title.setText(R.string.text_privacy_zone);
            // privacyAreas stays null if any link in this chain is null; onWindowFocusChanged then
            // seeds one fresh zone instead.
            if (deviceDigest != null && deviceDigest.getDevice_info() != null && deviceDigest.getDevice_info().getPrivacy_Area() != null) {
                privacyAreas = deviceDigest.getDevice_info().getPrivacy_Area();
            }
        } else {
            setCenterTitle(R.string.text_activity_zone);
            tv_title.setText(R.string.text_activity_zone);
            if (deviceDigest != null && deviceDigest.getDevice_info() != null) {
                // Only device_info is checked here, so a null zone list gives the same null
                // outcome and the same single fresh zone.
                activityAreas = deviceDigest.getDevice_info().getActivity_zone_list();
            }

        }

        // show the last saved snapshot until the live stream starts
        try {
            // A null deviceDigest throws here and is caught, so the preview simply stays empty.
            String path = Preconditions.getSnapshotPath(deviceDigest.getDevice_sn());
            File file = new File(path);
            if (file.exists()) {
                // decodeFile returns null for an unreadable file, in which case the placeholder is
                // left unchanged.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null)
                    iv_preview.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activeAreaView.setZoomListener(new CalendarChangeListener(23, this));

        // With hasValidModel the frame becomes 2304x1296; 2304/1296 is 16/9, matching the preview
        // area sized in onWindowFocusChanged.
        if (hasValidModel) {
            y = 1296;
            x = 2304;
        }

        activeAreaView.setCamera_width(x);
        activeAreaView.setCamera_height(y);

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch-down calls scheduleReset on the presenter, the same call made when the live
        // stream starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ((CameraPresenter) presenter).scheduleReset();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Logger.log();
        // A snapshot is taken only while p2pOpen is true, that is after onLiveStarted and before
        // any onPlayError. It is saved to the path initData reads, so the next visit shows it as
        // the placeholder.
        if (((CameraPresenter) presenter).p2pOpen) {
            Bitmap bitmap = CameraPresenter.captureSnapshot();
            if (bitmap != null) {
                String path = Preconditions.getSnapshotPath(deviceDigest.getDevice_sn());
                Logger.log();
                Preconditions.saveBitmap(path, bitmap);
                // The bitmap is only written to disk and never shown here, so it is recycled right
                // after saving.
                bitmap.recycle();
            }
        }
    }

    @Override
    public final void onLiveStarted() {
        // Hides the snapshot placeholder once live frames arrive.
        iv_preview.setVisibility(View.GONE);
        ((CameraPresenter) presenter).p2pOpen = true;
        ((CameraPresenter) presenter).scheduleReset();
    }

    @Override
    public final void onPlayError(int what) {
        ((CameraPresenter) presenter).closeConnection(0);
        ((CameraPresenter) presenter).p2pOpen = false;
        mainHandler.postDelayed(new ZoneSetupTask(this, 2), 1000);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_black) {
            onBackPressed();
        } else if (id == R.id.iv_add) {

            // Neither a saved activity area nor a saved privacy area is passed, so the overlay
            // builds a new zone; the false flag differs from the true used when restoring saved
            // zones.
            activeAreaView.addArea(null, null, false);
            activeAreaView.postInvalidate();

        } else if (id == R.id.iv_delete) {

            ArrayList<AreaBean> areaBeans = activeAreaView.areas;
            // Removes the first zone whose isTop flag is set; if no zone has it, a toast asks the
            // user to pick one, and an empty list just leads to a redraw.
            if (!areaBeans.isEmpty()) {
                boolean hasTop = false;
                AreaBean target = null;
                for (AreaBean bean : areaBeans) {
                    if (bean.isTop) {
                        hasTop = true;
                        target = bean;
                        break;
                    }
                }

                if (hasTop) {
                    // Removes the zone directly from the overlay's own list, so the postInvalidate
                    // below redraws without it.
                    areaBeans.remove(target);
                } else {

                    ToastUtil.show(R.string.text_select_delete_area);
                }
            }
            activeAreaView.postInvalidate();
        } else if (id == R.id.iv_check) {
            // Zones are read through getList here, while delete works on the areas field.
            List<AreaBean> areaBeans = activeAreaView.getList();
            JSONArray dataArray = new JSONArray();

            if (areaType == 1) {
                // privacy zones are sent as rectangles in camera coordinates
                for (int i = 0; i < areaBeans.size(); i++) {
                    AreaBean areaBean = areaBeans.get(i);

                    JSONObject data = new JSONObject();
                    try {
                        // Colour is always sent as 0.
                        data.put("color", 0);
                        // Each overlay coordinate is divided by the overlay scale for its axis and
                        // truncated. For example, a_x 100 with getScale_width 0.5 gives x 200.
                        // Corner a supplies the origin and corner c the far edge, so w = (c_x -
                        // a_x) / scale.
                        data.put("x", (int) (areaBean.mRect.a_x / activeAreaView.getScale_width()));
                        data.put("y", (int) (areaBean.mRect.a_y / activeAreaView.getScale_height()));
                        data.put("w", (int) ((areaBean.mRect.c_x - areaBean.mRect.a_x) / activeAreaView.getScale_width()));
                        data.put("h", (int) ((areaBean.mRect.c_y - areaBean.mRect.a_y) / activeAreaView.getScale_height()));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dataArray.put(data);
                }

                ScreenHelper.showLoading(this);
                DeviceControl deviceControl = DeviceControl.getInstance();
                String model = deviceDigest.getProductId();
                String sn = deviceDigest.getDevice_sn();
                // Stays empty when the platform lookup fails, and an empty key is left out of the
                // header.
                String wake_key = "";
                try {
                    wake_key = deviceDigest.getDeviceExtend().getPlatform().getWake_key();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject params = new JSONObject();
                JSONObject header = new JSONObject();
                try {
                    header.put("productId", model);
                    header.put("sn", sn);
                    if (!TextUtils.isEmpty(wake_key)) {
                        header.put("wake_key", wake_key);
                    }
                    params.put("Privacy_Area", dataArray);
                    // Privacy zones go out under the Privacy_Area key with command 10019 on the
                    // publish topic from mqttSetting; any failure is only printed.
                    deviceControl.publish(deviceControl.mqttSetting.getPublish(), 10019, deviceControl.buildAppControl(params, header));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // activity zones are sent as four corner points in camera coordinates
                for (int i = 0; i < areaBeans.size(); i++) {
                    AreaBean areaBean = areaBeans.get(i);

                    JSONObject data = new JSONObject();
                    try {
                        // Every activity zone is sent with sensitivity 3 and a point count of 4.
                        data.put("sensitivity", 3);
                        data.put("point", 4);
                        JSONArray areadata = new JSONArray();

                        JSONObject a = new JSONObject();
                        JSONObject b = new JSONObject();
                        JSONObject c = new JSONObject();
                        JSONObject d = new JSONObject();

                        // Corners go out in a, b, c, d order, each axis divided by its own scale
                        // in the same way as the privacy rectangle.
                        a.put("x", (int) (areaBean.mRect.a_x / activeAreaView.getScale_width()));
                        a.put("y", (int) (areaBean.mRect.a_y / activeAreaView.getScale_height()));
                        b.put("x", (int) (areaBean.mRect.b_x / activeAreaView.getScale_width()));
                        b.put("y", (int) (areaBean.mRect.b_y / activeAreaView.getScale_height()));
                        c.put("x", (int) (areaBean.mRect.c_x / activeAreaView.getScale_width()));
                        c.put("y", (int) (areaBean.mRect.c_y / activeAreaView.getScale_height()));
                        d.put("x", (int) (areaBean.mRect.d_x / activeAreaView.getScale_width()));
                        d.put("y", (int) (areaBean.mRect.d_y / activeAreaView.getScale_height()));

                        areadata.put(a);
                        areadata.put(b);
                        areadata.put(c);
                        areadata.put(d);

                        data.put("area", areadata);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dataArray.put(data);
                }

                ScreenHelper.showLoading(this);
                DeviceControl deviceControl = DeviceControl.getInstance();
                String model = deviceDigest.getProductId();
                String sn = deviceDigest.getDevice_sn();
                String wake_key = "";
                try {
                    wake_key = deviceDigest.getDeviceExtend().getPlatform().getWake_key();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject params = new JSONObject();
                JSONObject header = new JSONObject();
                try {
                    header.put("productId", model);
                    header.put("sn", sn);
                    if (!TextUtils.isEmpty(wake_key)) {
                        header.put("wake_key", wake_key);
                    }
                    params.put("activity_zone_list", dataArray);
                    // Same header and topic as the privacy branch, but with the activity_zone_list
                    // key and command 10017.
                    deviceControl.publish(deviceControl.mqttSetting.getPublish(), 10017, deviceControl.buildAppControl(params, header));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();


        DeviceControl.getInstance().addListener(eventListener);
        // Removing before posting keeps at most one pending delayedRefresh when onResume runs
        // repeatedly.
        mainHandler.removeCallbacks(delayedRefresh);
        mainHandler.postDelayed(delayedRefresh, 500);
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Removes the same listener instance added in onResume and closes the presenter's
        // connection while the screen is hidden.
        DeviceControl.getInstance().removeListener(eventListener);
        ((CameraPresenter) presenter).closeConnection(0);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only on devices whose brand contains "motorola", and only in landscape, is immersive
            // mode applied again.
            if (Build.BRAND != null && Build.BRAND.contains("motorola")) {
                applyImmersiveMode(getWindow());
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus) {
            firstFocus = false;
            if (Build.BRAND != null && Build.BRAND.contains("motorola")) {
                applyImmersiveMode(getWindow());
            }
            // 16:9 preview at full height, centered horizontally
            int height = getWindow().getDecorView().getHeight();
            int width = (int) (height / 9.0f * 16.0f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            zoomLayout.setLayoutParams(params);
            zoomLayout.setX((DensityUtils.getScreenWidth(this) - width)/2);

            // The overlay gets the same size and offset as the preview so that zone coordinates
            // line up with the picture.
            activeAreaView.setLayoutParams(params);

            activeAreaView.setX((DensityUtils.getScreenWidth(this) - width)/2);

            // Without deviceDigest, no type or maximum count is set and no zones are seeded.
            if (deviceDigest != null) {

                activeAreaView.setType(areaType);
                if (areaType == 1) {
                    // Privacy zones allow up to 2, activity zones up to 4.
                    activeAreaView.setMaxCount(2);
                    if (privacyAreas != null) {
                        for (PrivacyArea area : privacyAreas) {
                            activeAreaView.addArea(null, area, true);
                        }
                    }
                    // With no saved zones, one new zone is added so the user has a shape to start
                    // from.
                    if (privacyAreas == null || privacyAreas.length == 0) {
                        activeAreaView.addArea(null, null, false);
                        activeAreaView.postInvalidate();
                    }
                } else {
                    activeAreaView.setMaxCount(4);
                    if (activityAreas != null) {
                        for (ActivityArea area : activityAreas) {
                            activeAreaView.addArea(area, null, true);
                        }
                    }
                    if (activityAreas == null || activityAreas.length == 0) {
                        activeAreaView.addArea(null, null, false);
                        activeAreaView.postInvalidate();
                    }
                }
            }
        }
    }

    /**
     * Created when the activity is constructed, so this instance exists before onResume and is the
     * same one passed to removeCallbacks and postDelayed there.
     */
    public final ZoneSetupTask delayedRefresh = new ZoneSetupTask(this, 0);

    /**
     * One instance shared by addListener in onResume and removeListener in onPause, so removal
     * matches what was added.
     */
    public final ZoneSetupEventListener eventListener = new ZoneSetupEventListener(this);
}
