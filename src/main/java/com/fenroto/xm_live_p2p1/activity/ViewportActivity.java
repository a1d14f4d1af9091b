/*
 * Lets the user place a small deputy image in one of four corners over a main image, previews the
 * choice at once and sends it to the server. Two indexes are kept: currentViewpoint is the
 * position already confirmed, and selectedViewpoint is the one awaiting a reply. onOperateResult
 * either commits the selection or moves the preview back. parseIntent finds the device digest by
 * serial, and initData reads its stored position and registers a connectivity listener that
 * onDestroy removes. The first window focus sizes the image area and places the preview, because
 * the offsets depend on those sizes.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenroto.android.AppManager;
import com.fenroto.android.ConnectivityListener;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.DeputyPositionCallback;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.FileUtils;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.StringUtils2;
import com.fenroto.android.ToastUtil;
import com.fenroto.android.HttpPresenter;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.base_mvp.activity.HttpActivity;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspBase;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewportActivity extends HttpActivity implements View.OnClickListener {

    public RelativeLayout imageRoot; //图片容纳view
    public ImageView mainImage; //主视图
    public ImageView deputyImage; //副视图

    public RelativeLayout viewpointLayout1;
    public RelativeLayout viewpointLayout2;
    public RelativeLayout viewpointLayout3;
    public RelativeLayout viewpointLayout4;

    /**
     * Indexes 0 to 3 map to tiles 1 to 4 in onClick and highlightViewpoint.
     */
    public final static int defaultIndex = 0; //默认类型
    public final int ratioWidth = 16, ratioHeight = 10; //图像宽高比
    /**
     * Pixel size of the image frame, set once in onWindowFocusChanged. highlightViewpoint needs
     * these for its right and bottom offsets.
     */
    public int screenWidth, screenHeight; //图片区域宽高

    public int currentViewpoint = defaultIndex;
    public int selectedViewpoint = defaultIndex;
    /**
     * Guards the one-time sizing in onWindowFocusChanged, which can fire many times.
     */
    public boolean firstLayout = true;
    public DeviceDigest deviceDigest;
    public final ConnectivityListener cameraListener = new ConnectivityListener(this, 2);

    @Override
    public final void initData() {
        setTransparentTitleBar();
        setCenterTitle(R.string.text_viewpoint);
        // Without a digest or user record, the position stays at the default 0 and no listener is
        // added.
        if (deviceDigest != null && deviceDigest.getDevice_user() != null) {
            DeviceManager2 deviceManager = DeviceManager2.getInstance();
            if (cameraListener != null) {
                ArrayList listeners = deviceManager.listeners;
                // The contains check keeps a re-run of initData from adding the same listener
                // twice.
                if (!listeners.contains(cameraListener)) {
                    listeners.add(cameraListener);
                }
            }
            currentViewpoint = deviceDigest.getDevice_user().getDeputyCamera().getType();
        }
    }

    @Override
    public final void parseIntent(Intent intent) {
        String deviceSn = intent.getStringExtra("key_camera_sn");
        deviceDigest = DeviceManager2.getInstance().findDigestBySn(deviceSn);
    }

    @Override
    public final void initView() {
        imageRoot = findViewById(R.id.layout_img_root);
        mainImage = findViewById(R.id.layout_img_main);
        deputyImage = findViewById(R.id.layout_img_deputy);

        viewpointLayout1 = findViewById(R.id.layout_viewpoint_1);
        viewpointLayout2 = findViewById(R.id.layout_viewpoint_2);
        viewpointLayout3 = findViewById(R.id.layout_viewpoint_3);
        viewpointLayout4 = findViewById(R.id.layout_viewpoint_4);

        viewpointLayout1.setOnClickListener(this);
        viewpointLayout2.setOnClickListener(this);
        viewpointLayout3.setOnClickListener(this);
        viewpointLayout4.setOnClickListener(this);
    }


    public final void highlightViewpoint(int position) {
        // lineWidth is 5 dp in pixels. The left or top position is 5 lineWidths (25 dp), and the
        // right or bottom position is half the frame plus lineWidth. With the deputy size set in
        // onWindowFocusChanged, this leaves a 25 dp gap to the frame edge on every side. For a
        // frame of width W, the right image ends at W/2 + 5 dp + (W - 40 dp)/2 - 10 dp = W - 25
        // dp.
        int lineWidth = DensityUtils.dp2px(20.0F) / 4;
        int offsetX = 0, offsetY = 0;
        // Every tile is reset first so only the chosen one keeps the stroked background. A
        // position outside 0..3 leaves all four plain and puts the image at 0,0.
        viewpointLayout1.setBackgroundResource(R.drawable.bg_white_r10);
        viewpointLayout2.setBackgroundResource(R.drawable.bg_white_r10);
        viewpointLayout3.setBackgroundResource(R.drawable.bg_white_r10);
        viewpointLayout4.setBackgroundResource(R.drawable.bg_white_r10);

        switch (position) {
            // 0 is bottom right, 1 bottom left, 2 top left and 3 top right.
            case 0:
                offsetX = screenWidth / 2 + lineWidth;
                offsetY = screenHeight / 2 + lineWidth;
                viewpointLayout1.setBackgroundResource(R.drawable.bg_theme_stroke_w2_r10);
                break;
            case 1:
                offsetX = lineWidth * 5;
                offsetY = screenHeight / 2 + lineWidth;
                viewpointLayout2.setBackgroundResource(R.drawable.bg_theme_stroke_w2_r10);
                break;
            case 2:
                offsetX = lineWidth * 5;
                offsetY = offsetX;
                viewpointLayout3.setBackgroundResource(R.drawable.bg_theme_stroke_w2_r10);
                break;
            case 3:
                offsetX = screenWidth / 2 + lineWidth;
                offsetY = lineWidth * 5;
                viewpointLayout4.setBackgroundResource(R.drawable.bg_theme_stroke_w2_r10);
                break;
        }

        deputyImage.setX(offsetX);
        deputyImage.setY(offsetY);
    }

    @Override
    public final void onOperateResult(XMRspBase base) {
        AppManager.hideLoading();
        if (base.isResult()) { //已经设置成功
            // Success commits the pending index and copies it into the cached digest so later
            // reads see the new position.
            currentViewpoint = selectedViewpoint;
            if (deviceDigest.getDevice_user() != null) {
                deviceDigest.getDevice_user().getDeputyCamera().setType(selectedViewpoint);
            }
        } else { //保持当前选中的类型
            ToastUtil.showToast(base.getMsg());
            // On failure the preview is moved back to the confirmed position.
            highlightViewpoint(currentViewpoint);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_viewpoint_1) {
            selectedViewpoint = defaultIndex;
        } else if (id == R.id.layout_viewpoint_2) {
            selectedViewpoint = 1;
        } else if (id == R.id.layout_viewpoint_3) {
            selectedViewpoint = 2;
        } else if (id == R.id.layout_viewpoint_4) {
            selectedViewpoint = 3;
        }

        // The preview moves before the request is sent, even when no device is known;
        // onOperateResult then keeps it or reverts it.
        highlightViewpoint(selectedViewpoint);
        if (deviceDigest == null) {
            return;
        }

        AppManager.showLoading(this);
        HttpPresenter viewportPresenter = presenter;
        String deviceSn = deviceDigest.getDevice_sn();
        int position = selectedViewpoint;
        KeyedCallbackMap model = viewportPresenter.model;
        DeputyPositionCallback callback = new DeputyPositionCallback(viewportPresenter, 0);
        // The request posts the serial as sn and the 0..3 index as position, with the shared
        // headers, and the call is registered under the toSetupDeputyPosition key.
        String url = StringUtils2.buildUrl(new StringBuilder(), "/v1/app/custom/device/deputy/position");
        HashMap map = StringUtils2.mapOf("sn", deviceSn);
        map.put("position", position);
        HttpRequestBuilder request = HttpRequestBuilder.createPost(url);
        request.addParams(map);
        request.addHeaders(FileUtils.getHeaders());
        model.register("toSetupDeputyPosition", request.executeJson(callback));
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the listener that initData added.
        DeviceManager2.getInstance().removeListener(cameraListener);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (firstLayout) {
            firstLayout = false;
            ViewGroup.LayoutParams layoutParams = imageRoot.getLayoutParams();
            if (layoutParams == null) {
                // When the view has no params yet, new ones are created so the size can still be
                // applied.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The frame is the screen width minus 40 dp, at 16:10. A 1080 px screen at density 3
            // gives 960 x 600.
            screenWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(40.0F);
            screenHeight = screenWidth * ratioHeight / ratioWidth;
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            imageRoot.setLayoutParams(layoutParams);

            //设置主图片大小
            layoutParams = mainImage.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The main image is 40 dp smaller in each direction: 840 x 480 in that example.
            layoutParams.width = screenWidth - DensityUtils.dp2px(40.0F);
            layoutParams.height = screenHeight - DensityUtils.dp2px(40.0F);
            mainImage.setLayoutParams(layoutParams);

            //设置副图片大小
            layoutParams = deputyImage.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The deputy image is half the main image less 10 dp: 390 x 210 in that example.
            layoutParams.width = (screenWidth - DensityUtils.dp2px(40.0F)) / 2 - DensityUtils.dp2px(10.0F);
            layoutParams.height = (screenHeight - DensityUtils.dp2px(40.0F)) / 2 - DensityUtils.dp2px(10.0F);
            deputyImage.setLayoutParams(layoutParams);

            //设置选择视角布局的大小
            ViewGroup.LayoutParams temp = viewpointLayout1.getLayoutParams();
            if (temp == null) {
                temp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Each tile is half of the frame less 90 dp, at 16:10 with integer rounding: (960 -
            // 270)/2 = 345 wide and 345*10/16 = 215 high.
            temp.width = (screenWidth - DensityUtils.dp2px(90.0F)) / 2;
            temp.height = temp.width * ratioHeight / ratioWidth;

            // One params object is shared by all four tiles, so they all get the same size.
            viewpointLayout1.setLayoutParams(temp);
            viewpointLayout2.setLayoutParams(temp);
            viewpointLayout3.setLayoutParams(temp);
            viewpointLayout4.setLayoutParams(temp);

            // Placement waits until here because the offsets use screenWidth and screenHeight.
            highlightViewpoint(currentViewpoint);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_viewport;
    }
}
