/*
 * Runs one of many unrelated small tasks, chosen by the integer taskType given at construction,
 * against a payload whose expected class depends on that type. Each case casts the payload and
 * works on it directly, so a type paired with the wrong payload fails with ClassCastException at
 * run time. Some cases re-post themselves or a new runnable through a Handler, a View or the UI
 * thread, forming timers and chains: case 3 repeats each second, cases 4 and 22 loop, and cases
 * 16, 15 and 14 hand off in that order. Type 23 drains a job queue through drainQueue, and any
 * unmatched type disconnects a client.
 */
package com.fenroto.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixnoza.loadingbutton.LoadingButton;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.huantansheng.easyphotos.ui.PuzzleActivity;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.widget.ADView;
import com.fenroto.android.widget.BannerView;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.linaction.bean.AlarmsBean;
import com.fenroto.linaction.bean.AlertInfo;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_live_p2p1.activity.FirmwareOTAUpdateActivity;
import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.fenroto.xm_mqtt.bean.XmMqttSetting;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the case in run and is fixed for the object's lifetime, so an instance that is
     * re-posted repeats the same task.
     */
    public final int taskType;
    /**
     * Target of the task; cases 14 and 15 receive another DispatchRunnable2 here, so those cases
     * unwrap a chain of payloads.
     */
    public final Object payload;

    public DispatchRunnable2(final int type, final Object data) {
        this.taskType = type;
        this.payload = data;
    }
    @Override
    public final void run() {

        int type = taskType;
        switch (type) {
            // Marks the ad view active and touches no other state.
            case 0:
                ((ADView) this.payload).setActive(true);
                return;
            case 1:
                // Resets the about screen's counter to zero; nothing else is scheduled.
                AboutActivity activity = (AboutActivity) this.payload;
                activity.count = 0;
                return;
            case 2:
                ActiveResources listener = (ActiveResources) this.payload;
                // getClass is called only for its side effect: a null payload throws
                // NullPointerException here, before the blocking loop starts.
                listener.getClass();
                // Blocks on the reference queue and releases each cleared reference; an
                // interrupt re-sets the flag and ends the loop.
                while (true) {
                    try {
                        // remove() waits with no timeout, so this case holds its thread until
                        // interrupted; every cleared reference must be a KeyedWeakRef or the cast
                        // fails.
                        listener.release((KeyedWeakRef) ((ReferenceQueue) listener.referenceQueue).remove());
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 3:
                DeviceSession deviceSession = (DeviceSession) this.payload;
                boolean isRepost = false;
                // Everything below runs while holding the session's handler as a lock, so other
                // code synchronized on the same handler cannot interleave with this tick.
                synchronized (deviceSession.handler) {
                    HashMap<String, AlarmsBean> alarmsMap = (HashMap<String, AlarmsBean>) deviceSession.alarms;
                    Globals.DEFAULT_OPTIONS.toJson(alarmsMap);
                    Logger.trace();
                    // max is read from each time before it is decremented, and the count tallies
                    // entries still at zero or above afterwards. Example: times {A:5, B:1} give
                    // max 5, become 4 and 0, and count 2; times {A:0} give max 0, become -1, and
                    // count 0.
                    int max = 0;
                    String reverseMap = null;
                    Iterator<Map.Entry<String, AlarmsBean>> iterator = ((HashMap<String, AlarmsBean>) deviceSession.alarms).entrySet().iterator();
                    int alarmDuration = 0;
                    while (iterator.hasNext()) {
                        final Map.Entry<String, AlarmsBean> entry = iterator.next();

                        // Keeps the first key the iterator yields; with one entry this is that
                        // entry's key, but with more keys a HashMap gives no fixed order.
                        if (reverseMap == null) {
                            reverseMap = entry.getKey();
                        }
                        if (entry.getValue().time > max) {
                            max = entry.getValue().time;
                        }
                        entry.getValue().time--;
                        if (entry.getValue().time >= 0) {
                            alarmDuration++;
                        }
                    }
                    AlertInfo alertInfo = (AlertInfo) deviceSession.alertInfo;
                    alertInfo.value = max;
                    // Integer division by 30: max 5 gives 16 and max 30 gives 100, while a max
                    // above 30 yields more than 100.
                    alertInfo.valuePercent = max * 100 / 30;
                    // When no entry is still non-negative, the alert is hidden and the map
                    // emptied, so the next tick starts with no alarms.
                    if (alarmDuration <= 0) {
                        ((AlertInfo) deviceSession.alertInfo).isShowAlert = false;
                        ((HashMap) deviceSession.alarms).clear();
                    } else {
                        // Only a single alarm gets a device name, found by using its key as a
                        // serial; a failed lookup is logged and the alert still shows.
                        if (((HashMap) deviceSession.alarms).size() == 1) {
                            ((AlertInfo) deviceSession.alertInfo).isShowAlert = true;
                            try {
                                final DeviceManager2 deviceManager = DeviceManager2.getInstance();
                                final DeviceDigest deviceDigest = deviceManager.findDigestBySn(reverseMap);
                                if (deviceDigest != null) {
                                    ((AlertInfo) deviceSession.alertInfo).msg1 = deviceDigest.getDevice_name();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ((AlertInfo) deviceSession.alertInfo).isShowAlert = true;
                        }
                        // isRepost is set only while some alarm remains, so the one-second tick
                        // stops by itself once every time has dropped below zero.
                        isRepost = true;
                    }
                    // showAlert is called after isShowAlert has been updated, whether the alert
                    // was just shown or hidden. It is only called on a top activity that is a
                    // BaseActivity, not destroyed and resumed.
                    final Activity activity2 = ActivityStack.getInstance().getTopActivity();
                    if (activity2 != null) {
                        if (activity2 instanceof BaseActivity) {
                            final BaseActivity baseActivity = (BaseActivity) activity2;
                            if (!baseActivity.isDestroyed() && baseActivity.resumed) {
                                final AlertOverlay alertOverlay = baseActivity.helper;
                                if (alertOverlay != null) {
                                    alertOverlay.showAlert();
                                }
                            }
                        }
                    }
                    // Re-posts the session's stored tickTask rather than this, so tickTask must be
                    // the runnable that runs this case.
                    if (isRepost) {
                        ((AlertHandler) deviceSession.handler).postDelayed((DispatchRunnable2) deviceSession.tickTask, 1000L);
                    }
                }
                return;
            case 4:
                final BannerView banner = (BannerView) this.payload;
                Logger.trace();
                // A hidden banner or an empty list ends the auto-scroll loop, because nothing is
                // re-posted.
                if (banner.getVisibility() == View.VISIBLE && !banner.banners.isEmpty()) {
                    try {
                        // The position grows without wrapping and goes to the pager as is, while
                        // the dot index wraps: with 3 banners, position 7 shows dot 1.
                        banner.centerPosition++;
                        // With a single banner the position still advances, but nothing is shown
                        // or re-posted, which ends the loop.
                        if (banner.banners.size() >= 2) {
                            final int n = banner.centerPosition % banner.banners.size();
                            banner.showDot(n);
                            banner.pager.setCurrentItem(banner.centerPosition);
                            // Scheduling the next step after autoScrollDelay keeps the carousel
                            // moving; an exception anywhere in this block is logged and also ends
                            // the loop.
                            banner.handler.postDelayed(banner.autoScrollTask, banner.autoScrollDelay);
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                return;
            case 5:
                ((PendingCall) this.payload).target.execute();
                return;
            case 6:
                ((CompletionListener) ((DelegateHolder) this.payload).delegate).onComplete();
                return;
            case 7:
                // Cases 7 and 8 reach the same puzzle activity, one through a worker task's
                // callback and one directly, and close it with result -1, which is
                // Activity.RESULT_OK.
                final PuzzleActivity puzzleActivity = (PuzzleActivity) ((Callback) ((WorkerTask) this.payload).callback).target;
                puzzleActivity.setResult(-1);
                puzzleActivity.finish();
                return;
            case 8:
                PuzzleActivity puzzleActivity2 = (PuzzleActivity) ((Callback) this.payload).target;
                puzzleActivity2.setResult(-1);
                puzzleActivity2.finish();
                return;
            case 9:
                ((ThreadLocal) ((ThreadMarker) this.payload).marker).set(Boolean.TRUE);
                return;
            case 10:
                final DelegateListener delegateTask = (DelegateListener) this.payload;
                ((EasyPhotosActivity) delegateTask.activity).K.dismiss();
                final EasyPhotosActivity easyPhotosActivity = (EasyPhotosActivity) delegateTask.activity;
                // An empty album list ends the picker. In video-only mode it shows the no-videos
                // message and finishes; otherwise it shows the no-photos message and calls D0 when
                // the camera is enabled, or else finishes.
                if (((ArrayList) easyPhotosActivity.b.a.b).isEmpty()) {
                    if (SelectionState.isVideoOnly()) {
                        Toast.makeText(easyPhotosActivity.getApplicationContext(), com.huantansheng.easyphotos.R.string.no_videos_easy_photos, Toast.LENGTH_LONG).show();
                        easyPhotosActivity.finish();
                    } else {
                        Toast.makeText(easyPhotosActivity.getApplicationContext(), com.huantansheng.easyphotos.R.string.no_photos_easy_photos, Toast.LENGTH_LONG).show();
                        if (SelectionState.cameraEnabled) {
                            easyPhotosActivity.D0();
                        } else {
                            easyPhotosActivity.finish();
                        }
                    }
                } else {
                    final DataTask dataTask = DataTask.instance;
                    if (dataTask != null && dataTask.type != 1) {
                        new WeakReference(easyPhotosActivity);
                    }
                    // The camera button is looked up on every path but made visible only when the
                    // camera is enabled and single-select is on; otherwise it keeps the visibility
                    // from its layout.
                    easyPhotosActivity.D = (ImageView) easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.fab_camera);
                    if (SelectionState.cameraEnabled && SelectionState.isSingleSelect()) {
                        easyPhotosActivity.D.setVisibility(View.VISIBLE);
                    }
                    if (!SelectionState.showPuzzle) {
                        easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.tv_puzzle).setVisibility(View.GONE);
                    }
                    easyPhotosActivity.F = (LinearLayout) easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.m_second_level_menu);
                    // The column count for the photo grid comes from an integer resource.
                    final int integer = easyPhotosActivity.getResources().getInteger(com.huantansheng.easyphotos.R.integer.photos_columns_easy_photos);
                    easyPhotosActivity.k = ((PressedTextView) easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.tv_album_items));
                    // Labels the album button with the first album's name; the list is known to be
                    // non-empty on this branch.
                    easyPhotosActivity.k.setText(((AlbumEntry) ((ArrayList) easyPhotosActivity.b.a.b).get(0)).name);
                    easyPhotosActivity.l = ((PressedTextView) easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.tv_done));
                    easyPhotosActivity.f = ((RecyclerView) easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.rv_photos));
                    ((SimpleItemAnimator) easyPhotosActivity.f.getItemAnimator()).setSupportsChangeAnimations(false);
                    easyPhotosActivity.c.clear();
                    // The grid items are refilled from b.b(0). In multi-select with the camera
                    // enabled, a null goes in at index 0, so every photo position in the adapter
                    // shifts by one.
                    easyPhotosActivity.c.addAll(easyPhotosActivity.b.b(0));
                    if (SelectionState.cameraEnabled && !SelectionState.isSingleSelect()) {
                        easyPhotosActivity.c.add(0, null);
                    }
                    final PhotoPickerHost pickerHost = new PhotoPickerHost();
                    pickerHost.initialized = false;
                    pickerHost.items = easyPhotosActivity.c;
                    pickerHost.activity = easyPhotosActivity;
                    pickerHost.inflater = LayoutInflater.from(easyPhotosActivity);
                    final int selectedCount = PickedPhotos.list.size();
                    final int maxCount = SelectionState.maxCount;
                    // isFull compares the counts exactly: with maxCount 9, nine picked photos give
                    // true and eight give false. isSingle holds only when maxCount is 1.
                    pickerHost.isFull = selectedCount == maxCount;
                    pickerHost.isSingle = maxCount == 1;
                    easyPhotosActivity.g = pickerHost;
                    final GridLayoutManager layoutManager = new GridLayoutManager(easyPhotosActivity, integer);
                    easyPhotosActivity.getClass();
                    easyPhotosActivity.f.setLayoutManager(layoutManager);
                    easyPhotosActivity.f.setAdapter(easyPhotosActivity.g);
                    easyPhotosActivity.n = (TextView) easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.tv_original);
                    easyPhotosActivity.n.setVisibility(View.GONE);
                    easyPhotosActivity.m = ((PressedTextView) easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.tv_preview));
                    easyPhotosActivity.h = (RecyclerView) easyPhotosActivity.findViewById(com.huantansheng.easyphotos.R.id.rv_album_items);
                    easyPhotosActivity.d.clear();
                    // The album list adapter gets its own list d, refilled from the same album
                    // entries that supplied the first name above.
                    easyPhotosActivity.d.addAll((ArrayList) easyPhotosActivity.b.a.b);
                    easyPhotosActivity.i = new AlbumListAdapter(easyPhotosActivity, easyPhotosActivity.d, easyPhotosActivity);
                    easyPhotosActivity.h.setLayoutManager(new LinearLayoutManager(easyPhotosActivity));
                    easyPhotosActivity.h.setAdapter(easyPhotosActivity.i);
                    easyPhotosActivity.H0();
                    // The loops register exactly 4 ids and 6 views, so their bounds must match the
                    // array lengths. Every view in array2 must be non-null, so j must already be
                    // set before this case runs, since it is not assigned here.
                    final int[] array = {com.huantansheng.easyphotos.R.id.iv_album_items, com.huantansheng.easyphotos.R.id.tv_clear, com.huantansheng.easyphotos.R.id.iv_second_menu, com.huantansheng.easyphotos.R.id.tv_puzzle};
                    for (int n2 = 0; n2 < 4; ++n2) {
                        easyPhotosActivity.findViewById(array[n2]).setOnClickListener(easyPhotosActivity);
                    }
                    final View[] array2 = {easyPhotosActivity.k, easyPhotosActivity.j, easyPhotosActivity.l, easyPhotosActivity.n, easyPhotosActivity.m, easyPhotosActivity.D};
                    for (int n3 = 0; n3 < 6; ++n3) {
                        array2[n3].setOnClickListener(easyPhotosActivity);
                    }
                }
                return;
            case 11:
                final FirmwareOTAUpdateActivity firmwareOTAUpdateActivity = (FirmwareOTAUpdateActivity) this.payload;
                // The timeout acts only when no update was requested; otherwise the case returns
                // without any change.
                if (!firmwareOTAUpdateActivity.updateRequested) {
                    firmwareOTAUpdateActivity.setUpdateState(3);
                    firmwareOTAUpdateActivity.tvFailTips.setText(firmwareOTAUpdateActivity.getString(com.fenroto.xm_live_p2p1.R.string.text_timeout_etxception));
                    return;
                }
                return;
            case 12:
                final LoadingButtonDrawer progressState = (LoadingButtonDrawer) this.payload;
                // Progress is reset and the button redrawn and restored before running is cleared,
                // so a check of running sees false only once the button has been updated.
                progressState.progress = 0.0f;
                LoadingButton button = progressState.button;
                button.invalidate();
                if (button.E) {
                    button.j(true, !button.N);
                } else {
                    button.r();
                }
                progressState.running = false;
                return;
            case 13:
                final DeviceControl mqtt = (DeviceControl) this.payload;
                // A connected client schedules nothing. While a connection attempt is in progress,
                // the start task is retried after the configured delay without checking the
                // config; otherwise a retry needs both a configured setting and auto-connect
                // turned on.
                if (!mqtt.isConnected()) {
                    final boolean h = mqtt.connecting;
                    final XmMqttSetting setting = mqtt.mqttSetting;
                    if (h) {
                        mqtt.mainHandler.postDelayed(mqtt.startTask, setting.getAuto_connect_time());
                        return;
                    }
                    if (setting.isConfig()) {
                        if (setting.isAutoConnect()) {
                            mqtt.mainHandler.postDelayed(mqtt.startTask, setting.getAuto_connect_time());
                        }
                    }
                }
                return;
            case 14:
                ((PuzzleActivity) ((DispatchRunnable2) ((DispatchRunnable2) this.payload).payload).payload).C0();
                return;
            case 15:
                ((PuzzleActivity) ((DispatchRunnable2) this.payload).payload).e.post(new DispatchRunnable2(14, this));
                return;
            case 16:
                int n4 = 0;
                final PuzzleActivity puzzleActivity3 = (PuzzleActivity) this.payload;
                // Loads i bitmaps and adds each to b, with a matching 0 added to m, so both lists
                // gain one entry per photo in order; a_2 must hold at least i photos.
                while (n4 < puzzleActivity3.i) {
                    final Bitmap bitmap = PuzzleActivity.z0(puzzleActivity3, ((Photo) puzzleActivity3.a_2.get(n4)).c, ((Photo) puzzleActivity3.a_2.get(n4)).a);
                    puzzleActivity3.b.add(bitmap);
                    puzzleActivity3.m.add(Integer.valueOf(0));
                    n4++;
                }
                // Only after all bitmaps are loaded does the chain continue on the UI thread,
                // through case 15 and then case 14.
                puzzleActivity3.runOnUiThread(new DispatchRunnable2(15, this));
                return;
            case 17:
                final PuzzleView puzzleView = (PuzzleView) this.payload;
                puzzleView.a = 5;
                puzzleView.invalidate();
                return;
            case 18:
                final DeferredAction deferredAction = (DeferredAction) this.payload;
                deferredAction.execute();
                return;
            case 19:
                final RequestBuilder request = (RequestBuilder) this.payload;
                request.dispatcher.finish(request);
                return;
            case 20:
                final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.payload;
                // Ends the refresh after a 2000 ms delay, reported as successful, with the
                // no-more-data flag set to false.
                refreshLayout.finishRefresh(2000, true, Boolean.FALSE);
                return;
            case 21:
                final StepView6BleConnecting stepView = (StepView6BleConnecting) this.payload;
                // Values 0 to 3 let the step run again, so a count starting at 0 schedules the
                // action four times before reaching 4 and stopping. While paused, attempts still
                // rises but nothing is scheduled.
                final int m0 = stepView.attempts;
                if (m0 <= 3) {
                    stepView.attempts = m0 + 1;
                    if (!stepView.paused) {
                        final AddDeviceActivity addDeviceActivity = (AddDeviceActivity) stepView.host;
                        addDeviceActivity.getClass();
                        // Retries after 1000 ms through the host's UI handler and passes this
                        // runnable to the new action.
                        addDeviceActivity.uiHandler.postDelayed(new DelayedAction(12, this), 1000L);
                        return;
                    }
                }
                return;
            case 22:
                final StickyNestedScrollView nestedScrollView = (StickyNestedScrollView) this.payload;
                // The sticky view's area is private to the library, so the whole view is redrawn.
                nestedScrollView.invalidate();
                // Re-posting every 16 ms repeats the redraw without end; it stops only if this
                // callback is removed from the view.
                nestedScrollView.postDelayed(this, 16L);
                return;
            case 23:
                drainQueue();
                return;
            case 24:
                final UserCountryActivity activity2 = (UserCountryActivity) this.payload;
                activity2.getClass();
                try {
                    // If loading throws, cities keeps its earlier value and the error is only
                    // logged. A failure while copying into results is logged separately and leaves
                    // cities set.
                    activity2.cities = CountryLoader.load(activity2);
                    try {
                        activity2.results.clear();
                        activity2.results.addAll(activity2.cities);
                    } catch (Exception ex4) {
                        ex4.printStackTrace();
                    }
                }
                catch (Exception ex3) {
                    ex3.printStackTrace();
                }
                final ArrayList countries = activity2.cities;
                // With countries loaded, each one is emitted synchronously through the delegate
                // observer, then the callback observer, into the consumer observer; a null list
                // skips this and finishes the activity.
                if (countries != null) {
                    final CallbackAdapter delegate = new CallbackAdapter(activity2);
                    final ItemConsumer onError = error -> { };
                    final Runnable onComplete = () -> { };
                    final Callback callback = new Callback(20, activity2);
                    final ServiceAdapter serviceAdapter = new ServiceAdapter(19);
                    final ConsumerObserver observer = new ConsumerObserver(serviceAdapter);
                    try {
                        final SideEffectObserver first = new SideEffectObserver(observer, callback, onError, onComplete, onComplete);
                        final BaseObserver second = new SideEffectObserver(first, delegate, onError, onComplete, onComplete);
                        final ArrayEmitter emitter = new ArrayEmitter(second, countries);
                        // onSubscribe must come before run so that the observer chain holds the
                        // emitter before any item arrives.
                        second.onSubscribe(emitter);
                        emitter.run();
                        return;
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        // Only NullPointerException may leave a subscription, so other errors are reported and wrapped.
                        FileUtils.rethrowFatal(e);
                        RxPlugins.onError(e);
                        final NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                        npe.initCause(e);
                        throw npe;
                    }
                }
                Logger.trace();
                activity2.finish();
                return;
            case 25:
                final View view = (View) this.payload;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            case 26:
                final DeviceManager managerTask = (DeviceManager) this.payload;
                // running is cleared before the timer is stopped.
                managerTask.running = false;
                managerTask.stopTimer();
                // The keep-alive states are cleared only after the timer has stopped, so no tick
                // reads a cleared state.
                managerTask.keepAliveStates.clear();
                return;
            case 27:
                final WifiTestActivity wifiTestActivity = (WifiTestActivity) this.payload;
                if (!wifiTestActivity.isDestroyed()) {
                    try {
                        // The message reports a 10-second timeout computed as 10000 / 1000. These
                        // steps run only for an activity that is not destroyed, and an exception
                        // partway through is logged and skips the remaining steps.
                        WifiTestActivity.reportLog(XmLogBean.getXmLogBean(0, "WiFi\u6d4b\u8bd5", XmLogBean.log_step_wifi_test, "WiFi step3 fail: " + (10000 / 1000) + "s time out"));
                        wifiTestActivity.errorMessage = wifiTestActivity.getString(com.fenroto.xm_add_device.R.string.text_error_failed_connect_server);
                        wifiTestActivity.showStep(2, -1);
                        wifiTestActivity.session.release();
                        return;
                    } catch (Exception ex5) {
                        ex5.printStackTrace();
                        return;
                    }
                }
                return;
            case 28:
                ((ApiCallbacks) this.payload).resume();
                return;
            default:
                // Every type not matched above, including negative values, ends here, so the
                // payload must then be an ApiCallbacks.
                final ClientBroker broker = ((ApiCallbacks) this.payload).client;
                broker.disconnect(broker.getClass().getName() + " disconnecting because it was signed out.");
                return;
        }
    }

    /**
     * Pulls jobs until nextJob returns null. The runner's lock is held only while fetching each
     * job, so jobs run without holding it.
     */
    private final void drainQueue() {
        while (true) {
            final JobRunner executor = (JobRunner) payload;
            Job job;
            synchronized (executor) {
                job = executor.nextJob();
            }
            if (job == null) {
                return;
            }
            JobQueue call = job.queue;
            AppConfig.checkNotNull(call);
            // Timing is measured only when FINE logging is on; otherwise start is -1 and is never
            // read.
            boolean loggable = JobRunner.logger.isLoggable(Level.FINE);
            final long start;
            if (loggable) {
                start = System.nanoTime();
                ColorUtils.log(job, call, "starting");
            } else {
                start = -1L;
            }
            try {
                // A failing job ends this call by rethrowing, while the resubmitted runnable goes
                // on draining the queue on the pool. The failure log in finally runs even if the
                // resubmission itself throws.
                JobRunner.runJob(executor, job);
            } catch (Throwable th2) {
                try {
                    // Hand this loop to another thread before the failure propagates.
                    CallbackAdapter backend = ((JobRunner) payload).backend;
                    ((ThreadPoolExecutor) backend.target).execute(this);
                    throw th2;
                } finally {
                    if (loggable) {
                        ColorUtils.log(job, call, "failed a run in ".concat(ColorUtils.formatDuration(System.nanoTime() - start)));
                    }
                }
            }
            if (loggable) {
                ColorUtils.log(job, call, "finished run in ".concat(ColorUtils.formatDuration(System.nanoTime() - start)));
            }
        }

    }
}
