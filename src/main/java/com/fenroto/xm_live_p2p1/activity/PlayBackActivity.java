/*
 * Shows recorded events one page at a time, with the pages backed by the static eventList. Each
 * list item's tag holds the PlaybackHolder for its page. The first window focus calls
 * loadDeviceAndPlay, which resolves the device, opens PlaybackIoManager under a per-event path and
 * posts loadRunnable. Once the P2P connection succeeds, the current item's record file is
 * requested from the stream controller. Progress, error and download callbacks then update the
 * current holder through getCurrentHolder, which depends on eventList and position.
 * refreshItemLayouts lays out the holders near position for the current orientation and rebuilds
 * the title time.
 */
package com.fenroto.xm_live_p2p1.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroto.android.Cancelable;
import com.fenroto.android.Globals;
import com.fenroto.android.PlayerCallback;
import com.fenroto.android.KeyedCallbackMap;
import com.fenroto.android.AppManager;
import com.fenroto.android.Logger;
import com.fenroto.android.FileUtils;
import com.fenroto.android.DialogClickListener;
import com.fenroto.android.PageChangeListener;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.CameraPresenter;
import com.fenroto.android.PlaybackPlayer;
import com.fenroto.android.DelayedRunnable;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.PlaybackPagerAdapter;
import com.fenroto.android.FavoriteCallback;
import com.fenroto.android.StringUtils2;
import com.fenroto.android.SurfaceRunnable;
import com.fenroto.android.TimeFormatter;
import com.fenroto.android.DeviceManager2;
import com.fenroto.android.PlaybackHolder;
import com.fenroto.android.PlaybackController;
import com.fenroto.android.HttpRequestBuilder;
import com.fenroto.android.PermissionUtils;
import com.fenroto.android.ResourceMapper;
import com.fenroto.android.PlaybackIoManager;
import com.fenroto.android.ToastUtil;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.entity.PlaybackConfigBean;
import com.fenroto.xm_live_p2p1.manager.P2PManager;
import com.fenroto.xm_live_p2p1.view.MyViewPager;
import com.fenroto.xmapi.entity.XMRspEventInfo;
import com.xm.xm_log_lib.LogFileManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PlayBackActivity extends BaseLiveActivity {
    /**
     * Read by initData, getCurrentHolder, onConnectSuccess and refreshItemLayouts; items are cast
     * to XMRspEventItem. onDestroy sets it to null, so any lookup after that returns null or is
     * skipped.
     */
    public static List eventList;
    public MyViewPager viewPager;
    public PlaybackPagerAdapter pagerAdapter;
    /**
     * Index into eventList of the page being played. It comes from the "position" intent extra and
     * defaults to 0. It also centres the seven-item window that refreshItemLayouts updates.
     */
    public int position;

    public TextView titleTimeView;

    /**
     * True when less than 1000 remains between progress and the event's duration, in the same
     * units as the event times (passed to Date, so milliseconds).
     */
    public boolean isNearEnd;

    /**
     * Chosen once in refreshItemLayouts and cached. It starts with a space because it is appended
     * right after "at".
     */
    public String timeFormat;
    // 1: month name, day and year
    public final int dateStyle = 1;
    /**
     * Makes onWindowFocusChanged start loading only on the first focus, not on every later regain.
     */
    public boolean isFirstFocus = true;
    public boolean isLandscape = false;

    /**
     * Both delayed runnables are posted here. Each post is preceded by removeCallbacks, so
     * repeated triggers never queue a second copy.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DelayedRunnable loadRunnable = new DelayedRunnable(this, 0);

    public final PlaybackController playbackController = new PlaybackController(this);
    public String playbackType;
    /**
     * Rescheduled 200 ms out on every near-end progress tick, so it runs 200 ms after the last
     * such tick.
     */
    public final DelayedRunnable hideRunnable = new DelayedRunnable(this, 1);

    /**
     * While true, progress also drives the seek percent and download results show save toasts.
     * Cleared when a download finishes and on a portrait back press.
     */
    public boolean isSaving;
    public boolean shareAfterSave;
    public boolean isSpecialDevice;
    /**
     * Start time of the last load; onPlayError ignores errors that arrive within 2000 ms of it.
     */
    public long lastLoadTime;
    /**
     * Kept so a new error does not open a second dialog while one is still showing.
     */
    public Dialog errorDialog;
    public Cancelable cancelable;
    /** Control bar (seek bar) of the page shown; set by the pager adapter. */
    public View controlBar;

    /**
     * Handed to the pager adapter in initData, so every page reports through this one instance.
     */
    public final PlayerCallback playerCallback = new PlayerCallback(this);
    public boolean isPaused;

    @Override
    public final int getLayoutId() {
        // setTheme only affects views inflated after it, so it has to run before the layout is
        // used.
        setTheme(R.style.Theme_Lindo_Playback_Dark);
        return R.layout.activity_play_back_dual;
    }

    @Override
    public final void initData() {
        super.initData();
        // Copied to a local variable and given to the adapter; the adapter and this activity then
        // read the same list.
        List eventList = PlayBackActivity.eventList;
        PlaybackPagerAdapter adapter = new PlaybackPagerAdapter();
        adapter.eventList = eventList;
        adapter.context = this;
        DensityUtils.getScreenHeight(this);
        DensityUtils.getScreenWidth(this);
        pagerAdapter = adapter;
        adapter.playerCallback = playerCallback;
        adapter.controller = playbackController;
        viewPager.setNoScroll(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // Called after setAdapter so the pager has items to select position from.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        titleTimeView.setText("");
        playbackController.onAction(1);
        // Turned back off in onDestroy together with the P2P logging enabled in initView.
        LogFileManager.get().setLogPlayback(true);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The orientation is read here rather than in initView so loading starts only once the
        // window is shown; the 300 ms delay is applied to loadRunnable.
        if (isFirstFocus) {
            isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            isFirstFocus = false;
            loadDeviceAndPlay(position, 300);
        }
    }

    @Override
    public final void parseIntent(Intent intent) {
        super.parseIntent(intent);
        position = intent.getIntExtra("position", 0);
        playbackType = intent.getStringExtra("type");
        // Reads the "key_intent_like" extra without keeping it.
        intent.getBooleanExtra("key_intent_like", false);
    }

    @Override
    public final void initView() {
        super.initView();
        applyActivityTheme();
        viewPager = findViewById(R.id.view_pager);
        titleTimeView = findViewById(R.id.tv_title_time);
        // Runtime permissions exist from API 23. The two storage permissions are requested only up
        // to API 32, because Android 13 replaced them with media permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            String[] pers = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionUtils.request(this, pers);
        }
        LogFileManager.get().setLogP2p(true);
    }

    @Override
    public final BaseCameraPlayer createPresenter() {
        return new PlaybackPlayer(this, this, new KeyedCallbackMap(0));
    }

    @Override
    public final void onConnectSuccess() {
        Logger.info("onP2PConnectSucceed");
        // The connection can report after the activity is destroyed; returning here avoids
        // starting a stream with no screen.
        if (isDestroyed()) return;
        XMRspEventInfo.XMRspEventItem item = (XMRspEventInfo.XMRspEventItem) eventList.get(position);
        if (item != null) {
            Logger.info("playDeviceRecordVideo:" + item.getFolder() + " " + item.getName());
            LogFileManager.get().putPlaybackLog("onP2PConnectSucceed");
            // Plays the selected item's file by folder and name. The trailing 1 and 0 are passed
            // as they stand.
            P2PManager.getInstance().getStreamComCtrl().playDeviceRecordVideo(
                    item.getFolder(), item.getName(), 1, 0);
        }

    }

    @Override
    public final void checkPlayState() {
        // Sets state 3 with code 1006 unless the item's play state is already 3. Any exception
        // from a missing holder or item is swallowed so the check cannot crash the screen.
        try {
            if (isDestroyed()) return;
            if (getCurrentHolder() == null) return;
            if (getCurrentHolder().eventItem.getPlay_state() != 3)
                getCurrentHolder().setState(3, 1006);
        } catch (Exception e) {
        }
    }

    public final void onSurfaceReady(TextureView mainTextureView, TextureView viceTextureView, int deviceType) {
        Logger.trace();
        // Posting on the title bar with 200 ms delay runs SurfaceRunnable on the main thread once
        // the views are attached. It always receives the constant 3, whatever deviceType is.
        titleBar.postDelayed(new SurfaceRunnable(this, mainTextureView, viceTextureView, 3), 200);
    }

    @Override
    public final void onProgressChanged(int deviceType) {
        if (isDestroyed()) return;
        titleTimeView.setVisibility(View.VISIBLE);
        // deviceType 1 asks for user landscape, 3 for reverse landscape, and anything else for
        // portrait. For example, deviceType 3 while already landscape requests portrait first and
        // then reverse landscape, and the last request is the one that stays.
        if (deviceType != 1 && deviceType != 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (deviceType == 1)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    public final void onBackPressed() {
        // In landscape, back goes to controller action 3 instead of leaving. In portrait it
        // finishes normally and clears isSaving.
        if (isLandscape) {
            playbackController.onAction(3);
        } else {
            super.onBackPressed();
            isSaving = false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title bar is hidden and the window made fullscreen only in landscape. The relayout
        // waits 200 ms because the landscape branch of refreshItemLayouts sizes the video from the
        // decor view's new width and height.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        titleBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        if (isLandscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        titleBar.postDelayed(this::refreshItemLayouts, 200);
    }

    /**
     * Returns the PlaybackHolder stored in the tag of the item at position. It returns null when
     * the list is null, the item or tag is missing, the tag is another type, or get throws (for
     * example, position out of range).
     */
    public final PlaybackHolder getCurrentHolder() {
        if (eventList == null) return null;
        try {
            XMRspEventInfo.XMRspEventItem item = (XMRspEventInfo.XMRspEventItem) eventList.get(position);
            if (item != null && item.getMyTag() != null && item.getMyTag() instanceof PlaybackHolder) {
                return (PlaybackHolder) item.getMyTag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finishes the activity if there is no current holder, the activity is destroyed, or device
     * lookup fails. Otherwise it prepares the holder and posts loadRunnable after delay
     * milliseconds.
     */
    public final void loadDeviceAndPlay(final int position, int delay) {
        Logger.trace();
        if (getCurrentHolder() == null) {
            finish();
            return;
        }
        if (isDestroyed()) {
            finish();
            return;
        }
        try {
            lastLoadTime = System.currentTimeMillis();
            // The digest is looked up by serial only once; later calls reuse the one already
            // resolved.
            if (deviceDigest == null) {
                String sn = getCurrentHolder().eventItem.getSn();
                deviceDigest = DeviceManager2.getInstance().findDigestBySn(sn);
            }

            // A missing digest or a doorbell model counts as special, and that value becomes the
            // holder's showViceView below.
            isSpecialDevice = deviceDigest == null || ResourceMapper.isDoorbellModel(deviceDigest.getDevice_model());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Drops any pending load so repeated calls leave only the newest one scheduled.
        mainHandler.removeCallbacks(loadRunnable);
        try {
            if (null != deviceDigest) {
                setCenterTitleText(deviceDigest.getDevice_name());
                PlaybackHolder holder = getCurrentHolder();
                String deviceName2 = deviceDigest.getDevice_name();
                if (holder.deviceNameView != null) holder.deviceNameView.setText(deviceName2);
                getCurrentHolder().setState(0, 10011);

                getCurrentHolder().showViceView = isSpecialDevice;
                // Runs before the stream opens so the vice view is shown or hidden according to
                // showViceView just set.
                refreshItemLayouts();
                XMRspEventInfo.XMRspEventItem item = getCurrentHolder().eventItem;
                if (item == null) {
                    PlaybackIoManager.getInstance().open(null);
                } else {
                    // Built from serial, folder and the start time as HHmmss. For example, serial
                    // A1, folder F and a start at 13:05:09 give "A1_F_130509".
                    String path = item.getSn() + "_" + item.getFolder() + "_"
                            + TimeFormatter.format(new Date(item.getStart_time()), "HHmmss");

                    PlaybackIoManager.getInstance().open(path);

                    LogFileManager.get().putPlaybackLog("playback:" + item.getSn() + " Folder:" + item.getFolder() + " name:" + item.getName());

                    PlaybackIoManager.getInstance().ready
                            = ResourceMapper.isDoorbellModel(deviceDigest.getDevice_model());
                }
                mainHandler.postDelayed(loadRunnable, delay);
            } else {
                getCurrentHolder().setState(0, 10012);
                getString(R.string.text_dev_no_found);
                Logger.trace();
                ToastUtil.showToast(R.string.text_dev_no_found);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final void onCommandResult(int command, boolean successful, JSONObject jsonObject) {
        // Only command 10900 is handled. The progress indicator is dismissed either way; success
        // sends the favourite toggle for the current event, and failure shows a timeout toast.
        if (command == 10900) {
            AppManager.dismissProgress();
            if (successful) {
                try {
                    if (getCurrentHolder() == null) return;
                    sendFavorite(getCurrentHolder().eventItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(R.string.text_timeout_etxception);
            }
        }
    }

    public final void sendFavorite(XMRspEventInfo.XMRspEventItem event) {
        String eventId = event.getEvent_id();
        // Toggles the favourite flag: a tag of 1 sends 0, and any other value (0, 2, …) sends 1.
        int newTag = event.getTag() == 1 ? 0 : 1;
        FavoriteCallback callback = new FavoriteCallback(this);
        HttpRequestBuilder request = HttpRequestBuilder.createPost(StringUtils2.append(new StringBuilder(),
                "/v1/app/device/favorite/confirm"));
        HashMap requestBody = StringUtils2.createParam("event_id", eventId);
        requestBody.put("favorite", newTag);
        request.addParams(requestBody);
        request.addHeaders(FileUtils.getCommonHeaders());
        // The response is handled by FavoriteCallback; nothing here updates the item's tag.
        request.executeJson(callback);
    }

    @Override
    public final void setLoading(boolean loading) {
        super.setLoading(loading);
        // The time label moves 15 dp down when the control bar is visible. It sits at 0 when the
        // bar is hidden or not yet set.
        if (controlBar != null && controlBar.getVisibility() == View.VISIBLE) titleTimeView.setY(DensityUtils.dp2px(15));
        else {
            titleTimeView.setY(0);
        }
    }

    /**
     * Only items within three of position are updated, which matches the pages the pager may have
     * built. For example, position 1 in a three-item list visits indexes 0 to 2 and skips -2, -1,
     * 3 and 4.
     */
    public final void refreshItemLayouts() {
        if (eventList == null) return;
        int allIndex = eventList.size() - 1;
        for (int i = position - 3; i <= position + 3; i++) {
            if (i < 0) continue;
            if (i > allIndex) continue;
            XMRspEventInfo.XMRspEventItem item = (XMRspEventInfo.XMRspEventItem)
                    eventList.get(i);
            if (item == null) continue;
            if (item.getMyTag() == null) continue;
            if (item.getMyTag() instanceof PlaybackHolder) {
                PlaybackHolder holder = (PlaybackHolder) item.getMyTag();
                holder.isLandscape = isLandscape;
                holder.landscapeControls.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
                holder.portraitControls.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
                holder.portraitHeader.setVisibility(isLandscape ? View.INVISIBLE : View.VISIBLE);
                // Picture events get a full-width 16:9 frame placed 120 dp above the vertical
                // centre, with the name 35 dp above that. For example, a 1080 px screen gives a
                // 607 px tall frame (integer division). The continue skips all video sizing.
                if (!holder.eventItem.isVideoItem()) {
                    holder.deviceNameView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                    layoutParams.width = DensityUtils.getScreenWidth(holder.context);
                    layoutParams.height = layoutParams.width * 9 / 16;
                    holder.pictureView.setLayoutParams(layoutParams);
                    float y = DensityUtils.getScreenHeight(holder.context) / 2 - DensityUtils.dp2px(120);
                    holder.pictureView.setY(y);
                    holder.deviceNameView.setY(y - DensityUtils.dp2px(35));
                    continue;
                }
                holder.printLog(1, "PlayBack:" + isLandscape);
                // Landscape fills the decor height and centres a 16:9 main view. For example, a
                // 2340×1080 decor gives a width of 1080·16/9 = 1920 and an x of (2340−1920)/2 =
                // 210.
                if (isLandscape) {
                    Activity activity = (Activity) holder.context;
                    Window window = activity.getWindow();
                    int height = window.getDecorView().getHeight();
                    int width = window.getDecorView().getWidth();
                    int videoViewW = height * 16 / 9;
                    ViewGroup.LayoutParams videoParams = holder.mainVideoView.getLayoutParams();
                    if (videoParams == null) videoParams = new RelativeLayout.LayoutParams(0, 0);
                    videoParams.height = height;
                    videoParams.width = videoViewW;
                    holder.mainVideoView.setLayoutParams(videoParams);
                    holder.mainVideoView.setX((width - videoParams.width) / 2);
                    // The thumbnail is 120 dp tall with a 16:9 width, plus 4 dp on each dimension
                    // for its border.
                    int thumbViewMinHeight = DensityUtils.dp2px(120);
                    int thumbViewMinWidth = thumbViewMinHeight * 16 / 9;
                    ViewGroup.LayoutParams thumbParams = holder.viceVideoView.getLayoutParams();
                    if (thumbParams == null) thumbParams = new RelativeLayout.LayoutParams(0, 0);
                    int p4 = DensityUtils.dp2px(4);
                    thumbParams.height = p4 + thumbViewMinHeight;
                    thumbParams.width = p4 + thumbViewMinWidth;
                    holder.viceVideoView.setLayoutParams(thumbParams);
                    float[] point = new float[2];
                    // The deputy camera type picks the corner. Type 1 is bottom-left, 2 top-left,
                    // 3 top-right, 4 a stored offset from the main view's left edge, and anything
                    // else bottom-right inset by 40 dp. The fixed margins are 16 dp horizontally
                    // and 12 dp vertically.
                    switch (holder.deviceDigest.getDevice_user().getDeputyCamera().getType()) {
                        case 1:
                            point[0] = holder.mainVideoView.getX() + p4 * 4;
                            point[1] = height - thumbParams.height - p4 * 3;
                            break;
                        case 2:
                            point[0] = holder.mainVideoView.getX() + p4 * 4;
                            point[1] = 3 * p4;
                            break;
                        case 3:
                            point[0] = holder.mainVideoView.getX() + videoViewW - thumbParams.width - 4 * p4;
                            point[1] = 3 * p4;
                            break;
                        case 4:
                            point[0] = holder.mainVideoView.getX() + holder.deviceDigest.getDevice_user().getDeputyCamera().getPoint()[0];
                            point[1] = holder.deviceDigest.getDevice_user().getDeputyCamera().getPoint()[1];
                            break;
                        default:
                            point[0] = holder.mainVideoView.getX() + videoViewW - thumbViewMinWidth - DensityUtils.dp2px(40);
                            point[1] = height - thumbViewMinHeight - DensityUtils.dp2px(40);
                            break;
                    }
                    holder.viceVideoView.setX(point[0]);
                    holder.viceVideoView.setY(point[1]);
                    ViewGroup.LayoutParams coverParams = holder.contentLayout.getLayoutParams();
                    coverParams.width = width;
                    coverParams.height = height;
                    holder.contentLayout.setLayoutParams(coverParams);
                    holder.infoLayout.setY(0);
                    holder.viceVideoView.setBackgroundResource(R.drawable.bg_shape_black_r2);
                    holder.seekBarLayout.setY(height - DensityUtils.dp2px(32));
                    if (!holder.showViceView) holder.viceVideoView.setVisibility(View.INVISIBLE);
                    else holder.viceVideoView.setVisibility(View.VISIBLE);

                    // The render view inside gets the size without the 4 dp border, so the border
                    // stays visible around it.
                    PlaybackHolder.updateSize(holder.viceRenderView, thumbViewMinWidth, thumbViewMinHeight);
                    holder.printLog(2, "PlayBack:" + videoViewW + " " + height + "   " + thumbViewMinWidth + " " + thumbViewMinHeight);
                } else {
                    // Portrait stacks a full-width 16:9 main view over an equal vice view, with an
                    // 8 dp gap. The content height is twice the video height plus the gap.
                    holder.seekBarLayout.setVisibility(View.VISIBLE);
                    int width = DensityUtils.getScreenWidth(holder.context);
                    int height = 9 * width / 16;
                    ViewGroup.LayoutParams videoParams = holder.mainVideoView.getLayoutParams();
                    if (videoParams == null) videoParams = new RelativeLayout.LayoutParams(0, 0);
                    videoParams.height = height;
                    videoParams.width = width;
                    holder.mainVideoView.setLayoutParams(videoParams);

                    ViewGroup.LayoutParams thumbParams = holder.viceVideoView.getLayoutParams();
                    thumbParams.height = height;
                    thumbParams.width = width;
                    holder.viceVideoView.setLayoutParams(thumbParams);
                    int padding = DensityUtils.dp2px(8);
                    holder.viceVideoView.setY(height + padding);
                    holder.viceVideoView.setBackgroundColor(Color.rgb(51, 51, 51));

                    ViewGroup.LayoutParams accountParams = holder.contentLayout.getLayoutParams();
                    accountParams.width = width;
                    accountParams.height = height + height + padding;
                    holder.contentLayout.setLayoutParams(accountParams);
                    holder.infoLayout.setY(DensityUtils.dp2px(25));

                    holder.mainVideoView.setX(0);
                    holder.viceVideoView.setX(0);
                    holder.viceVideoView.setPadding(0, 0, 0, 0);
                    // With the vice view hidden, the seek bar rises by one video plus the gap so
                    // it sits at the bottom of the main video. For example, width 1080 at 3×
                    // density gives height 607 and padding 24, so y = 1238−96−631 = 511.
                    holder.seekBarLayout.setY(accountParams.height - DensityUtils.dp2px(32) - (holder.showViceView ? 0 : (height + padding)));
                    if (!holder.showViceView) holder.viceVideoView.setVisibility(View.INVISIBLE);
                    else holder.viceVideoView.setVisibility(View.VISIBLE);
                    PlaybackHolder.updateSize(holder.viceRenderView, width, height);
                    holder.printLog(3, "PlayBack:" + width + " " + height + "   " + width + " " + height
                            + "  " + holder.showViceView);

                }
                // Position and size were changed through setX and LayoutParams, so both views are
                // remeasured and redrawn.
                holder.mainVideoView.requestLayout();
                holder.viceVideoView.requestLayout();
                holder.mainVideoView.postInvalidate();
                holder.viceVideoView.postInvalidate();
            }
        }
        XMRspEventInfo.XMRspEventItem eventItem = (XMRspEventInfo.XMRspEventItem) eventList.get(position);
        if (eventItem == null) titleTimeView.setText("");
        else {
            long ts = eventItem.getStart_time();
            if (timeFormat == null) {
                timeFormat = " hh:mm a";
                // The system 12/24-hour setting holds "12" or "24". An unset value falls back to
                // the 24-hour " HH:mm".
                String value = Settings.System.getString(getContentResolver(), "time_12_24");
                if (value == null || !value.contains("12")) {
                    timeFormat = " HH:mm";
                }
            }
            String timeStr = "";
            if (dateStyle == 1) {
                try {
                    Date date = new Date(ts);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar months are zero-based, so +1 maps them to 1–12 for the month_N
                    // strings; an unexpected value leaves the name empty.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int resId = 0;
                    switch (month) {
                        case 1:
                            resId = R.string.month_1;
                            break;
                        case 2:
                            resId = R.string.month_2;
                            break;
                        case 3:
                            resId = R.string.month_3;
                            break;
                        case 4:
                            resId = R.string.month_4;
                            break;
                        case 5:
                            resId = R.string.month_5;
                            break;
                        case 6:
                            resId = R.string.month_6;
                            break;
                        case 7:
                            resId = R.string.month_7;
                            break;
                        case 8:
                            resId = R.string.month_8;
                            break;
                        case 9:
                            resId = R.string.month_9;
                            break;
                        case 10:
                            resId = R.string.month_10;
                            break;
                        case 11:
                            resId = R.string.month_11;
                            break;
                        case 12:
                            resId = R.string.month_12;
                            break;
                        default:
                            resId = 0;
                            break;
                    }
                    String monthAlpha = resId == 0 ? "" : getString(resId);
                    String format = new SimpleDateFormat("dd, yyyy").format(date);
                    // Produces "<month name> dd, yyyy at hh:mm a"; for example, a month 3 event on
                    // day 7 at 14:30 in 12-hour mode reads "<month_3 text> 07, <year> at 02:30
                    // PM".
                    String mTimeFormat = monthAlpha + " " + format + " at" + TimeFormatter.format(ts, timeFormat);
                    timeStr = mTimeFormat;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                timeStr = TimeFormatter.format(ts, timeFormat);
            }

            titleTimeView.setText(timeStr);
        }
        if (!isLandscape) {
            // Portrait takes the title bar, pager and status bar colours from the playback theme
            // attributes, so the page follows the theme set in getLayoutId.
            if (controlBar.getVisibility() == View.VISIBLE) titleTimeView.setY(DensityUtils.dp2px(15));
            else titleTimeView.setY(0);
            int[] location = new int[2];
            titleBar.getCenterTextView().getLocationInWindow(location);
            titleBar.setVisibility(View.VISIBLE);
            viewPager.setBackgroundColor(getResources().getColor(getThemeResourceId(R.attr.playback_background_color)));
            titleBar.setBackgroundColor(getResources().getColor(getThemeResourceId(R.attr.playback_background_color)));
            titleBar.getLeftImageButton().setImageResource(getThemeResourceId(R.attr.playback_title_bar_left_icon));
            titleBar.getCenterTextView().setTextColor(getResources().getColor(getThemeResourceId(R.attr.playback_title_bar_title_color)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(getThemeResourceId(R.attr.playback_background_color)));
                int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
            }
        } else {
            // Landscape uses a black background with the title bar hidden. Immersive sticky flags
            // hide the status and navigation bars.
            viewPager.setBackgroundColor(0xff000000);
            titleBar.setVisibility(View.GONE);
            titleTimeView.setY(DensityUtils.dp2px(55));
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    final int statusColor = 0xff000000;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(statusColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs every key code before the default handling.
        Logger.info("keyCode:" + keyCode);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops a pending load from starting playback while the screen is not in the foreground.
        mainHandler.removeCallbacks(loadRunnable);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending loads are dropped before the connection is closed, so none can run against a
        // closed presenter.
        mainHandler.removeCallbacks(loadRunnable);
        ((BaseCameraPlayer) presenter).closeConnection(10);
        PlaybackIoManager.getInstance().reset();
        System.gc();
        LogFileManager.get().closePlaybackWriter();
        LogFileManager.get().setLogP2p(false);
        LogFileManager.get().setLogPlayback(false);
        // Clearing the static list makes holder lookups return null afterwards and stops the class
        // from holding the events.
        eventList = null;

    }

    @Override
    public final void onPlayProgress(long progress) {
        if (getCurrentHolder() == null) return;
        getCurrentHolder().setProgress(progress);
        // The event duration is end minus start. For example, max 30000 and progress 15000 give a
        // seek percent of 50; the max != 0 check avoids dividing by zero.
        long max = getCurrentHolder().eventItem.getEnd_time() - getCurrentHolder().eventItem.getStart_time();
        isNearEnd = max - progress < 1000;
        if (isSaving && max != 0) {
            getCurrentHolder().setSeekPercent((int) (progress * 100 / max), true);
        }
        if (isNearEnd) {
            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.postDelayed(hideRunnable, 200);
        }
    }

    @Override
    public final void onPlayError(int errorCode) {
        ((BaseCameraPlayer) presenter).p2pOpen = false;
        if (isDestroyed()) return;
        if (getCurrentHolder() == null) return;

        // These two codes return with no state change and no dialog.
        if (errorCode == -19 || errorCode == -12) {

            return;
        }
        // Errors within 2 s of the last load are ignored, giving a fresh load time to settle.
        if (System.currentTimeMillis() - lastLoadTime < 2000) return;
        getCurrentHolder().setState(0, 1007);
        // A dialog appears only when the presenter allows it and none is showing. It cannot be
        // cancelled, spans the screen width at the bottom, and ends its message with the code,
        // e.g. "[-5]".
        if (((CameraPresenter) presenter).showErrorDialog && (errorDialog == null || !errorDialog.isShowing())) {
            errorDialog = new Dialog(this);
            errorDialog.setCancelable(false);
            errorDialog.setContentView(R.layout.dialog_unable_to_play_live_view);
            errorDialog.getWindow().setBackgroundDrawable(null);
            ((TextView) errorDialog.findViewById(R.id.tv_title_tips)).setText(R.string.text_unable_to_play_event_view);
            ((TextView) errorDialog.findViewById(R.id.tv_error_tips_info)).setText(getString(R.string.text_unable_to_play_event_context)
                    + "[" + errorCode + "]");
            // Cancel and OK share DialogClickListener, told apart by 0 and 1.
            errorDialog.findViewById(R.id.tv_cancel).setOnClickListener(new DialogClickListener(this, 0));

            errorDialog.findViewById(R.id.bt_ok).setOnClickListener(new DialogClickListener(this, 1));
            errorDialog.getWindow().getAttributes().width = DensityUtils.getScreenWidth(this);
            errorDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            errorDialog.getWindow().setGravity(Gravity.BOTTOM);
            errorDialog.show();
        }
    }

    @Override
    public final void stopPlayback() {
        if (getCurrentHolder() == null) return;
        // Sets state 2 with code 1008; with no current holder it does nothing.
        getCurrentHolder().setState(2, 1008);
    }

    @Override
    public final void onDownloadFinished(int resultValue, int fileType, String filePath, boolean xmLocalFile) {
        Logger.trace();
        if (resultValue == 0) {
            if (TextUtils.isEmpty(filePath)) {
                if (isSaving) ToastUtil.showToast(R.string.text_save_failed);
            } else {
                Logger.trace();
                // A local file marks the stored playback config as downloaded and rewrites it as
                // JSON at the config path. A write failure is only printed.
                if (xmLocalFile) {
                    // mark the playback config as downloaded and store it
                    PlaybackIoManager ioManager = PlaybackIoManager.getInstance();
                    try {
                        PlaybackConfigBean config = ioManager.playbackConfig;
                        if (config != null) {
                            config.setDownload(true);
                            FileUtils.writeFile(ioManager.configPath, Globals.DEFAULT_OPTIONS.toJson(ioManager.playbackConfig));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Toasts appear only for a user-started save. A local file is optionally shared as
                // video/mp4, its config saved, and then opened.
                if (isSaving) {
                    if (xmLocalFile) {
                        ToastUtil.showToast(R.string.text_save_succeed);
                        if (shareAfterSave) FileUtils.shareFile(PlayBackActivity.this, filePath, "video/mp4");
                        PlaybackIoManager.getInstance().saveConfig();
                        FileUtils.openFile(this, filePath);
                    } else {
                        ToastUtil.showToast(R.string.text_save_failed);

                    }

                }
            }
            isSaving = false;
            P2PManager.getInstance().getMovieViewController();
            // Posting on the title bar queue runs controller action 1 on the main thread once the
            // current callback returns.
            titleBar.post(() -> playbackController.onAction(1));
        }
    }
}
