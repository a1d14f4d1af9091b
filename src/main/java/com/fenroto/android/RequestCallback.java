/*
 * A single callback class implements many listener and factory interfaces, and each instance
 * serves one of them through two fields: `type` picks a behaviour in the few methods that switch
 * on it, and `target` holds the object the callbacks act on (an activity, view, settings flow,
 * factory, field or cached value). Each method casts `target` to the type it needs, so an instance
 * only works for the callbacks that match the target it was built with. The constructors fill
 * `target` per type, and `onEvent(ValueHolder)` and `hasNavigationBar` later replace or cache it.
 * The file also holds static helpers: turning an analytics bundle into JSON, Reed-Solomon error
 * correction over a Galois field, and switching the status bar to dark icons on several vendor
 * systems.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.ConnectionResult;
import com.fenroto.android.activity.MessageActivity;
import com.fenroto.android.activity.MyDevicesActivity;
import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.fenroto.xm_live_p2p1.activity.AnswerActivity;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;
import com.fenroto.xm_share.InviteeInformationActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.xm.test.FileManagerActivity;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object is handed to many unrelated callback slots, so most methods assume a specific runtime
 * class for `target` and throw ClassCastException if it is wired to the wrong callback.
 */
public final class RequestCallback implements RefreshListener, ErrorListener, OnApplyWindowInsetsListener, ConnectionFailedListener, EventCallback, AnswerListener, EnabledListener, OffsetListener, PermissionListener, ZoomListener, TouchListener, TitleFormatter, ControlsListener, Serializer, SettingsLoader, InstanceFactory, SwipeMenuCreator {

    /**
     * Filled lazily by getInstance through the (int, boolean) constructor, which leaves target
     * null; hasNavigationBar relies on that null as its "not yet computed" marker.
     */
    public static RequestCallback instance = null;
    /**
     * Not final: onEvent(ValueHolder) swaps in a receiver and hasNavigationBar stores its Boolean
     * result here.
     */
    public Object target;
    /**
     * Read by toggleControlsVisibility, where 14 selects the live-view branch and any other value
     * selects the controls container; the int constructor also switches on it to build target.
     */
    public final int type;

    /**
     * Used when the caller already has the object the callbacks act on; no check is made that it
     * matches the interface that will be called.
     */
    public RequestCallback(int type, Object obj) {
        super();
        this.type = type;
        this.target = obj;
    }

    private final void onTouchDown(MotionEvent event) {

    }

    private final void onTouchUp(MotionEvent event) {

    }

    @Override
    public void onTouchMove(MotionEvent event) {
        int currentType = this.type;
    }

    @Override
    public CharSequence formatDayTitle(CalendarDay day) {
        // target must be the DateFormatter built by the int constructor with type 8; the
        // CalendarDay is turned into a Date through its Calendar before formatting.
        return ((DateFormatter) this.target).format(day.getCalendar().getTime());
    }

    @Override
    public void toggleControlsVisibility() {
        // Any type other than 14 treats target as a ControlsContainer; type 14 treats it as a
        // LiveActivity.
        switch (type) {
            default :
                ControlsContainer container = (ControlsContainer) this.target;
                // While the lock icon is visible (not GONE) the controls bar keeps its state and
                // only the footer toggles, so a locked player still shows or hides just its footer
                // on each tap.
                if (container.controlsBar.getVisibility() == View.VISIBLE) {
                    if (container.lockIcon.getVisibility() == View.GONE) {
                        container.controlsBar.setVisibility(View.GONE);
                    }
                    container.footerView.setVisibility(View.GONE);
                } else {
                    if (container.lockIcon.getVisibility() == View.GONE) {
                        container.controlsBar.setVisibility(View.VISIBLE);
                    }
                    container.footerView.setVisibility(View.VISIBLE);
                }
                // The playback title time copies the bar's final visibility, so with the lock icon
                // showing it stays as it was and does not follow the footer.
                if (container.playbackRef != null) {
                    int visibility = container.controlsBar.getVisibility();
                    PlayBackActivity player = (PlayBackActivity) container.playbackRef.target;
                    player.titleTimeView.setVisibility(visibility);
                }
                break;
            case 14 :
                Logger.debug("ZoomLayout1 --->点击");
                LiveActivity player1 = (LiveActivity) this.target;
                // Taps in portrait do nothing on this branch; only the landscape function layout
                // is toggled.
                if (player1.isLandscape) {
                    if (player1.functionLandLayout.getVisibility() == View.GONE) {
                        player1.functionLandLayout.setVisibility(View.VISIBLE);
                        ((CameraPresenter) player1.presenter).scheduleStatusUpdate();
                    } else {
                        // A status update is scheduled on both show and hide; hiding also hides
                        // the video time text, which showing does not bring back.
                        player1.functionLandLayout.setVisibility(View.GONE);
                        ((CameraPresenter) player1.presenter).scheduleStatusUpdate();
                        player1.videoTimeText.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onOffsetChanged(int position) {
        // position is an index into the breadcrumb adapter's items, so it must be within its
        // bounds; the chosen entry is reloaded with the false flag.
        FileManagerActivity activity = (FileManagerActivity) this.target;
        PathFileEntry breadcrumb = (PathFileEntry) activity.pathAdapter.items.get(position);
        activity.loadDirectory(breadcrumb, false);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static RequestCallback getInstance() {
        if (instance == null) {
            synchronized (RequestCallback.class) {
                if (instance == null) {
                    instance = new RequestCallback(0,false);
                }
            }
        }
        return instance;
    }

    @Override
    public void setInviteeStatus(int status) {
        // Stores the new level before refreshing the text, so the text is drawn from the updated
        // value.
        InviteeInformationActivity activity = (InviteeInformationActivity) target;
        activity.permissionLevel = status;
        activity.updatePermissionText();
    }

    @Override
    public void showPermissionDenied() {
        ToastUtil.show(com.fenroto.xm_live_p2p1.R.string.denied_permission);
    }

    @Override
    public void onEvent(ValueHolder value) {
        // Replaces whatever target held with the event receiver; onEvent(String, Bundle) reads it
        // back, so this must run first or events are dropped.
        this.target = value;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void setEnabledState(boolean state) {
        // Only disabling is handled here; a true value is ignored, and enabling is done by
        // setConfirmEnabled.
        if (!state) {
            ((UserInfoActivity) this.target).userInfoEditText.setEnabled(state);
        }
    }

    @Override
    public void onAnswerClicked() {
        int defaultValue = AnswerActivity.DEFAULT_VALUE;
        ((AnswerActivity) this.target).startLiveView();
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        try {
            // The 80dp width is converted to pixels once and shared by the one item added to the
            // right menu.
            int width = DensityUtils.dpToPx(80f);
            MessageActivity messageActivity = (MessageActivity) this.target;
            SwipeMenuItem item = new SwipeMenuItem(messageActivity);
            item.setImage(ContextCompat.getDrawable(messageActivity, 2131558746));
            item.setBackground(new ColorDrawable(Color.parseColor("#FF4D4F")));
            item.setWidth(width);
            item.setHeight(-1);
            rightMenu.addMenuItem(item);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An error code of 0 is ConnectionResult.SUCCESS, which is passed on as a result with the
        // host's current status instead of as a failure.
        boolean success = connectionResult.getErrorCode() == 0;
        if (success) {
            ConnectionHost host = (ConnectionHost) this.target;
            host.notifyResult(null, host.getStatus());
        } else {
            // With no handler set, the failure is dropped silently.
            FailureHandler failureHandler = ((ConnectionHost) this.target).handler;
            if (failureHandler != null) {
                failureHandler.onConnectionFailed(connectionResult);
            }
        }
    }

    @Override
    public Object createValue() {
        // target holds the declared field type, for example EnumSet<TimeUnit>; a raw EnumSet is
        // not a ParameterizedType and is rejected, since the element class is needed.
        Type elementType = (Type) this.target;
        if (!(elementType instanceof ParameterizedType)) {
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + elementType.toString());
        }
        // The single type argument must be a concrete Class; a type variable or wildcard would
        // leave noneOf without an enum class, so it is rejected too.
        Type typeArgument = ((ParameterizedType) elementType).getActualTypeArguments()[0];
        if (!(typeArgument instanceof Class)) {
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + elementType.toString());
        }
        // Returns an empty, mutable set of that enum type for the JSON reader to fill.
        return EnumSet.noneOf((Class) typeArgument);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The bottom, left and right system insets are copied into the holder before apply(),
        // which reads them; the top inset is not recorded.
        int newBottom = insets.getSystemWindowInsetBottom();
        InsetsHolder params = (InsetsHolder) this.target;
        params.bottomInset = newBottom;
        params.leftInset = insets.getSystemWindowInsetLeft();
        params.rightInset = insets.getSystemWindowInsetRight();
        params.apply();
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        ValueHolder crashlyticsOriginEventReceiver = (ValueHolder) this.target;
        // Before onEvent(ValueHolder) has stored a receiver, target holds whatever the constructor
        // set; a null target drops the event.
        if (crashlyticsOriginEventReceiver != null) {
            try {
                // For name "login" with one string param method=email the breadcrumb becomes
                // $A$:{"name":"login","parameters":{"method":"email"}}.
                String s = "$A$:" + bundleToJson(name, params);
                FlowJoiner shandler = crashlyticsOriginEventReceiver.value;
                // The timestamp is relative to the joiner's start time, not wall-clock time.
                long timestamp = System.currentTimeMillis() - shandler.startTime;
                CrashKeyStore breadcrumbSource = shandler.store;
                ReleaseTask task = new ReleaseTask(breadcrumbSource, timestamp, s);
                BackgroundWorker fatalitypacketHandler = breadcrumbSource.backgroundWorker;
                // The breadcrumb is queued on the store's background worker, so this callback
                // returns without writing it.
                fatalitypacketHandler.enqueue(task);
            } catch (JSONException ex) {
                // A bundle value JSONObject cannot take ends here; the event is logged and
                // skipped.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the list and rebinding the adapter empties the shown networks before the rescan
        // runs 500ms later on the activity's UI handler.
        StepView5BleConnectWifi stepView = (StepView5BleConnectWifi) this.target;
        stepView.wifiList.clear();
        stepView.wifiAdapter.setData(stepView.wifiList);
        ((AddDeviceActivity) stepView.host).uiHandler.postDelayed(stepView.wifiScanRunnable, 500L);
        Logger.flush();
    }

    @Override
    public void postDelayedRefresh() {
        MyDevicesActivity refreshListener = (MyDevicesActivity) target;
        // Posts a type-25 ActionRunnable bound to this object on the recycler view after 2000ms,
        // so the refresh follows on the view's thread.
        refreshListener.recyclerView.postDelayed(new ActionRunnable(25, this), 2000);
    }

    @Override
    public SettingsResult loadSettings(Object obj) throws JSONException {
        Void ignored = (Void) obj;
        FlowStep flowStep = (FlowStep) this.target;
        Parser fInvoker = (Parser) flowStep.settingsClient;
        SettingsRequest settingsRequest = (SettingsRequest) flowStep.settingsRequest;
        String url = (String) fInvoker.owner;
        JSONObject settingsJson = null;
        try {
            HashMap query = Parser.buildParams(settingsRequest);
            UserSession request = new UserSession(url, query);
            HashMap headers = (HashMap) request.headers;
            // Both headers go into the request's header map before applyHeaders adds the
            // request-specific ones.
            headers.put("User-Agent", "Crashlytics Android SDK/18.3.3");
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
            Parser.applyHeaders(request, settingsRequest);
            StringBuilder builder = new StringBuilder();
            builder.append("Requesting settings from ");
            builder.append(url);
            String requestMessage = builder.toString();
            // Level 3 is Log.DEBUG and level 2 (below) is Log.VERBOSE, so the URL and the query
            // params are only logged when those levels are enabled for the tag.
            if(Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null);
            }

            builder = new StringBuilder();
            builder.append("Settings query params were: ");
            builder.append(query);
            String queryMessage = builder.toString();
            if(Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", queryMessage, null);
            }

            String response = request.execute();
            settingsJson = fInvoker.parseResponse(response);
        } catch (IOException ex) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", ex);
        }

        if(settingsJson != null) {
            // The raw JSON is parsed before caching because the cache needs the computed expiry
            // time.
            ImmutableSettingsData settings = ((ResponseParser) flowStep.responseParser).parse(settingsJson);
            long expiresAt = settings.expiresAt;
            SessionManager cacheStore = (SessionManager) flowStep.settingsCache;
            String closeFailedMessage = "Failed to close settings writer.";
            String cacheFailedMessage = "Failed to cache settings";
            if(Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }

            FileWriter writer = null;
            try {
                // expires_at is added to the JSON before writing, so a later read of the cache
                // file carries the expiry with it.
                settingsJson.put("expires_at", expiresAt);
                writer = new FileWriter((File) cacheStore.cacheFile);
                String jsonString = settingsJson.toString();
                writer.write(jsonString);
                writer.flush();
            } catch (Exception ex) {
                // A failed cache write is only logged; the settings are still published below.
                Log.e("FirebaseCrashlytics", cacheFailedMessage, ex);
            } finally {
                // Runs in finally so the writer is closed whether or not the write succeeded.
                Preconditions.closeQuietly(writer, closeFailedMessage);
            }

            FlowStep.logValue("Loaded settings: ", settingsJson);
            String instanceId = settingsRequest.instanceId;
            // The instance id of the request is saved so it is on record for the next settings
            // load.
            SharedPreferences preferences = ((Context) flowStep.context).getSharedPreferences("com.google.firebase.crashlytics", 0);
            SharedPreferences.Editor editor = preferences.edit().putString("existing_instance_identifier", instanceId);
            // apply() writes the preference in the background and does not block this thread.
            editor.apply();
            ((AtomicReference) flowStep.settingsReference).set(settings);
            ((TaskSourceHolder) ((AtomicReference) flowStep.settingsTaskReference).get()).setSettings(settings);
        }

        // Always returns a completed task with a null result, whether settings were loaded or the
        // request failed; callers learn of new settings only through the references set above.
        return DensityUtils.completedTask(null);
    }

    @Override
    public void setConfirmEnabled(boolean state) {
        UserInfoActivity activity = (UserInfoActivity) this.target;
        activity.userInfoEditText.setEnabled(state);
        if (state) {
            // Only enabling posts the type-15 DelayedAction, 50ms later on the activity's handler;
            // disabling just disables the field.
            activity.handler.postDelayed(new DelayedAction(15, this),50);
        }
    }

    // The result is computed once and cached in target.
    public boolean hasNavigationBar(Activity activity) {
        // The check compares the usable display height with the real one; for example a real
        // height of 2400 against a usable 2274 leaves 126 pixels, so a navigation bar is reported.
        if ((Boolean) target == null) {
            Resources resources = activity.getResources();
            int screenHeight = resources.getDisplayMetrics().heightPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            int realScreenHeight = displayMetrics.heightPixels;
            // A difference of zero, or a negative one, counts as no navigation bar.
            target = realScreenHeight - screenHeight > 0;
        }
        return (Boolean) target;
    }

    public void dispatchLog(int level, String message, List args, boolean color, boolean bold) {
        LogChannel printer;
        LogWrapper logWrapper = (LogWrapper) this.target;
        DiagnosticsHelper diagnostics = ((MeasurementHost) logWrapper.delegate).diagnostics;
        // Checked before any sink is read, so use before initialization fails here rather than
        // inside a sink.
        MeasurementHost.checkInitialized(diagnostics);
        // Level 1 uses the assert sink, 2 and 5 each pick among three sinks by color then bold, 4
        // uses the error sink, and any other level the default; for example level 2 with color
        // false and bold true reaches the warning sink.
        switch(level) {
            case 1:
                printer = diagnostics.assertSink;
                break;
            case 2:
                printer = color
                        ? diagnostics.debugSink
                        : (!bold ? diagnostics.infoSink : diagnostics.warningSink);
                break;
            case 4:
                printer = diagnostics.errorSink;
                break;
            case 5:
                printer = color
                        ? diagnostics.verboseSink
                        : (!bold ? diagnostics.noteSink : diagnostics.criticalSink);
                break;
            default:
                printer = diagnostics.defaultSink;
                break;
        }

        List params = args;

        // One, two or three args go to matching overloads; an empty list or one longer than three
        // logs only the message, dropping the args. args must not be null, since its size is read.
        switch (params.size()) {
            case 1:
                printer.log(params.get(0), message);
                break;
            case 2:
                printer.log(params.get(0), message, params.get(1));
                break;
            case 3:
                printer.logDetail(message, params.get(0), params.get(1), params.get(2));
                break;
            default:
                printer.log(message);
                break;
        }
    }


    /**
     * Each bundle entry becomes a key of the nested parameters object under the event name; for
     * name "open" with {screen: "home"} the result is
     * {"name":"open","parameters":{"screen":"home"}}.
     */
    public static String bundleToJson(String i, Bundle data) throws JSONException {
        JSONObject packet = new JSONObject();
        JSONObject params = new JSONObject();
        Set<String> keys = data.keySet();
        Iterator<String> iter = keys.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = data.get(key);
            params.put(key, value);
        }
        packet.put("name", i);
        packet.put("parameters", params);
        return packet.toString();
    }

    /**
     * Fallback used by the int constructor when the reflective factory lookup fails.
     */
    public static final FactoryHolder DEFAULT_FACTORY = new FactoryHolder(1);

    /**
     * Sets only the type and leaves target null; getInstance uses it so hasNavigationBar can
     * compute and cache its value.
     */
    public RequestCallback(int i, boolean z) {
        this.type = i;
    }

    /**
     * type selects what target becomes: 6 an empty list, 8 a month-and-year formatter, 25 an empty
     * map, and any other value a composite message-info factory.
     */
    public RequestCallback(int i) {
        super();
        this.type = i;
        switch (i) {
            default: {
                MessageInfoFactory rawMessageInfoFactory;
                try {
                    // Looked up by name so the code still runs when that class is absent; any
                    // failure along the reflective path falls back to DEFAULT_FACTORY.
                    Class descriptorMessageInfoFactoryClass = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
                    Method getInstanceMethod = descriptorMessageInfoFactoryClass.getDeclaredMethod("getInstance");
                    rawMessageInfoFactory = (MessageInfoFactory) getInstanceMethod.invoke(null);
                } catch (Exception e) {
                    rawMessageInfoFactory = DEFAULT_FACTORY;
                }
                // The holder's default factory comes first, so it is tried before the looked-up or
                // fallback one.
                MessageInfoFactory[] factories = new MessageInfoFactory[]{FactoryHolder.defaultFactory, rawMessageInfoFactory};
                MessageInfoFactory factory = new CompositeMessageInfoFactory(factories);
                Charset utf8Charset = StandardCharsets.UTF_8;
                this.target = factory;
            } break;
            case 6: {
                this.target = new ArrayList();
            } break;
            case 8: {
                DateFormatter defaultFormatter = DateFormatter.DEFAULT;
                DateFormatBuilder builder = new DateFormatBuilder();
                // "LLLL yyyy" gives the standalone full month name followed by the four-digit year
                // in the device locale; formatDayTitle uses this formatter.
                builder.pattern("LLLL yyyy");
                DateFormatter formatter = builder.build(Locale.getDefault());
                this.target = formatter;
            } break;
            case 25: {
                this.target = new HashMap();
            } break;
        }
    }

    public RequestCallback(Context context) {
        super();
        this.type = 26;
        // Both the given context and its application context are checked, and the application
        // context is what gets stored.
        Preconditions.checkNotNull(context);
        Context packageContext = context.getApplicationContext();
        Preconditions.checkNotNull(packageContext);
        this.target = packageContext;
    }

    public RequestCallback(ViewGroup viewGroup) {
        this.type = 22;
        // Keeps the group's overlay, not the group itself.
        this.target = viewGroup.getOverlay();
    }

    /**
     * Reed-Solomon decoding: corrects the received codewords in place, twoS being the number of
     * error-correction codewords.
     */
    public void correctErrors(int[] received, int twoS) throws com.google.zxing.common.reedsolomon.ReedSolomonException {
        // cofs starts as the received array itself, and is only replaced by a trimmed copy when
        // leading zeros exist, so received stays untouched until the final correction loop.
        int[] cofs = received;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // target must be a GaloisField; its tables back every multiply, inverse and log below.
        GaloisField field = (GaloisField) this.target;

        // Leading zero coefficients are stripped before evaluating the polynomial.
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            // Finds the first nonzero index; for {0,0,5,7} it stops at 2 and the polynomial
            // becomes {5,7}.
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {
            }
            // An all-zero input is the zero polynomial, which takes the field's shared zero
            // coefficients.
            if (firstNonZero == length) {
                field.ensureInitialized();
                cofs = (int[]) field.zeroPoly.data;
            } else {
                int cofsLength = length - firstNonZero;
                cofs = new int[cofsLength];
                System.arraycopy(received, firstNonZero, cofs, 0, cofsLength);
            }
        }

        // twoS syndromes are needed; if every one is zero the word is already valid and nothing
        // changes.
        int[] syndrome = new int[twoS];
        boolean noError = true;

        for (int i = 0; i < twoS; ++i) {
            // Syndrome i is the received polynomial evaluated at alpha raised to generatorBase +
            // i.
            int exponent = field.generatorBase + i;
            field.ensureInitialized();
            int b = field.expTable[exponent];
            int evaluation;
            // An evaluation point of 0 leaves only the constant term, the last coefficient.
            if (b == 0) {
                evaluation = cofs[cofs.length - 1];
            } else {
                int len2 = cofs.length;
                // At 1 every power is 1, so the value is the XOR of all coefficients, addition in
                // GF(2^n) being XOR.
                if (b == 1) {
                    int count = cofs.length;
                    evaluation = 0;
                    for (int j = 0; j < count; ++j) {
                        int e = cofs[j];
                        GaloisField defaultField = GaloisField.FIELD_4201;
                        evaluation ^= e;
                    }
                } else {
                    // Horner's rule from the highest-degree coefficient: for {3,5,7} at x it
                    // computes (3x + 5)x + 7, each multiply being a field multiply and each add an
                    // XOR.
                    evaluation = cofs[0];
                    for (int j = 1; j < len2; ++j) {
                        evaluation = field.multiply(b, evaluation) ^ cofs[j];
                    }
                }
            }
            // Stored in reverse, so the syndrome array runs from highest to lowest degree, like
            // the other coefficient arrays.
            syndrome[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }

        if (noError) {
            return;
        }

        Parser syndromePoly = new Parser(field, syndrome);
        // The Euclidean steps start from x^twoS and the syndrome polynomial, the larger-degree one
        // placed in rLast.
        Parser monomial = field.buildMonomial(twoS, 1);
        Parser rLast = syndromePoly;
        Parser r = monomial;
        if (monomial.degree() >= syndromePoly.degree()) {
            rLast = monomial;
            r = syndromePoly;
        }

        field.ensureInitialized();
        // t begins at 1 and tLast at 0, so t carries the error locator through the steps.
        Parser tLast = field.zeroPoly;
        field.ensureInitialized();
        Parser t = field.onePoly;

        // Euclidean algorithm
        while (r.degree() >= twoS / 2) {
            if (r.isZero()) {
                throw new com.google.zxing.common.reedsolomon.ReedSolomonException("r_{i-1} was zero");
            }

            field.ensureInitialized();
            Parser q = field.zeroPoly;
            // The inverse of r's leading coefficient is computed once and reused for every
            // quotient term of this division.
            int dltInverse = field.inverse(r.coefficient(r.degree()));

            // Long division of rLast by r: each pass cancels rLast's leading term by adding a
            // scaled and shifted copy of r, collecting the quotient in q.
            while (rLast.degree() >= r.degree() && !rLast.isZero()) {
                int degreeDiff = rLast.degree() - r.degree();
                // scale is leading(rLast) / leading(r), so the added term has the same leading
                // coefficient and the XOR clears it.
                int scale = field.multiply(rLast.coefficient(rLast.degree()), dltInverse);
                q = q.add(field.buildMonomial(degreeDiff, scale));
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                GaloisField rField = (GaloisField) r.owner;
                Parser term;
                if (scale == 0) {
                    rField.ensureInitialized();
                    term = rField.zeroPoly;
                } else {
                    int[] coefficients = (int[]) r.data;
                    int size = coefficients.length;
                    // Multiplying by x^degreeDiff appends degreeDiff trailing zeros, since
                    // coefficients run from highest degree down.
                    int[] product = new int[degreeDiff + size];
                    for (int k = 0; k < size; k++) {
                        product[k] = rField.multiply(coefficients[k], scale);
                    }
                    term = new Parser(rField, product);
                }
                rLast = rLast.add(term);
            }

            GaloisField tField = (GaloisField) t.owner;
            GaloisField qField = (GaloisField) q.owner;
            // q and t must share a field for their product to make sense.
            if (!qField.equals(tField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            Parser product;
            if (!q.isZero() && !t.isZero()) {
                int[] qCoefficients = (int[]) q.data;
                int qLength = qCoefficients.length;
                int[] tCoefficients = (int[]) t.data;
                int tLength = tCoefficients.length;
                // Schoolbook product: XOR-accumulating into index i+j adds each partial product to
                // the right degree.
                int[] productCoefficients = new int[qLength + tLength - 1];
                for (int i = 0; i < qLength; i++) {
                    int aCoeff = qCoefficients[i];
                    for (int j = 0; j < tLength; j++) {
                        productCoefficients[i + j] ^= qField.multiply(aCoeff, tCoefficients[j]);
                    }
                }
                product = new Parser(qField, productCoefficients);
            } else {
                qField.ensureInitialized();
                product = qField.zeroPoly;
            }
            // t_new = q*t + t_last, the usual update for the locator polynomial, subtraction being
            // addition here.
            Parser newT = product.add(tLast);
            // A remainder still at least as high in degree as the divisor means the division did
            // not finish.
            if (rLast.degree() >= r.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            // Shift the pair for the next step: the old divisor becomes the dividend and the
            // remainder the new divisor.
            tLast = t;
            t = newT;
            Parser remainder = rLast;
            rLast = r;
            r = remainder;
        }

        // A zero constant term cannot be inverted to make the locator start at 1, so decoding is
        // given up.
        int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new com.google.zxing.common.reedsolomon.ReedSolomonException("sigmaTilde(0) was zero");
        }

        int inverse = field.inverse(sigmaTildeAtZero);
        // Both polynomials are divided by sigmaTilde(0), giving a locator with constant term 1 and
        // its matching evaluator.
        Parser[] sigmaOmega = {t.scale(inverse), r.scale(inverse)};
        Parser errorLocator = sigmaOmega[0];
        Parser errorEvaluator = sigmaOmega[1];

        int numErrors = errorLocator.degree();
        int[] errorLocations;
        // A degree-one locator 1 + cx has its single error location read directly from c, with no
        // search needed.
        if (numErrors == 1) {
            errorLocations = new int[]{errorLocator.coefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Search over every nonzero field element, stopping early once all roots are found;
            // each root's inverse is an error location.
            for (int i = 1; i < field.size && found < numErrors; i++) {
                if (errorLocator.evaluate(i) == 0) {
                    errorLocations[found] = field.inverse(i);
                    found++;
                }
            }
            // Fewer roots than the locator's degree means more errors than the code can fix.
            if (found != numErrors) {
                throw new com.google.zxing.common.reedsolomon.ReedSolomonException("Error locator degree does not match number of roots");
            }
        }

        int locationCount = errorLocations.length;
        int[] magnitudes = new int[locationCount];
        for (int i = 0; i < locationCount; i++) {
            // Forney's formula: the magnitude is the evaluator at X_i^-1 divided by the product of
            // (1 + X_j X_i^-1) over the other locations.
            int xInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < locationCount; j++) {
                if (i != j) {
                    int term = field.multiply(errorLocations[j], xInverse);
                    // Flipping the lowest bit adds 1 in GF(2^n), so this forms 1 + term without an
                    // XOR call.
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            int magnitude = magnitudes[i] = field.multiply(errorEvaluator.evaluate(xInverse), field.inverse(denominator));
            // With a nonzero generator base the magnitude is multiplied once more by X_i^-1 to
            // account for the shifted roots.
            if (field.generatorBase != 0) {
                magnitudes[i] = field.multiply(magnitude, xInverse);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            int lastIndex = received.length - 1;
            int location = errorLocations[i];
            field.ensureInitialized();
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The log of a location is its power of alpha counted from the last codeword; with 26
            // codewords a location of alpha^3 gives position 25 - 3 = 22.
            int position = lastIndex - field.logTable[location];
            if (position < 0) {
                throw new com.google.zxing.common.reedsolomon.ReedSolomonException("Bad error location");
            }
            // XOR with the magnitude corrects the codeword in place in the caller's array.
            received[position] ^= magnitudes[i];
        }
    }

    // Switches the status bar to dark icons on Flyme and MIUI, then applies the standard light status bar flags.
    public static final void setStatusBarDarkMode(Activity activity) {
        // Build.DISPLAY holds the system build string; a Flyme build is recognised by that word in
        // it.
        String sysVersion = Build.DISPLAY;

        if (!TextUtils.isEmpty(sysVersion) && sysVersion.contains("Flyme")) {
            String[] versionArr = sysVersion.split(" ");
            for (int i = 0; i < versionArr.length; i++) {
                if (versionArr[i].matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    // When the reflected dark-mode method was found it is used alone; otherwise
                    // the flags are set by hand, differently below and from API 23.
                    Method darkModeMethod = MeizuSysExecutor.darkModeMethod;
                    if (darkModeMethod != null) {
                        try {
                            // 调用Flyme系统中指定对象的方法
                            darkModeMethod.invoke(activity, true);
                        }
                        catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        Window window = activity.getWindow();
                        // Below API 23 the vendor dark-icon flag is read off the LayoutParams
                        // class and ORed into its vendor flags field, written back only if the
                        // value changes.
                        if (Build.VERSION.SDK_INT < 23) {
                            WindowManager.LayoutParams lp = window.getAttributes();
                            try {
                                Class instance = lp.getClass();
                                Field mListField = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                                mListField.setAccessible(true);
                                // 检索对象中当前字段的值
                                int value = mListField.getInt(lp);

                                Field mField = lp.getClass().getDeclaredField("meizuFlags");
                                mField.setAccessible(true);
                                int oldValue = mField.getInt(lp);
                                int newValue = (value | oldValue);
                                if (oldValue != newValue) {
                                    mField.setInt(lp, newValue);
                                }
                            }
                            catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                            catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            // From API 23 the vendor dark flag is ORed into the decor view's UI
                            // visibility, keeping the flags already set there.
                            View decorView = window.getDecorView();
                            if (null != decorView) {
                                int oldVisibility = decorView.getSystemUiVisibility();
                                int newVisibility = (oldVisibility | MeizuSysExecutor.darkFlag);
                                if (oldVisibility != newVisibility) {
                                    decorView.setSystemUiVisibility(newVisibility);
                                }
                                WindowManager.LayoutParams lp = window.getAttributes();
                                Field darkFlag = MeizuSysExecutor.darkFlagField;

                                // The reflected field on the window attributes is cleared to 0
                                // when it is set, and the attributes are pushed back to the
                                // window.
                                if (darkFlag != null) {
                                    try {
                                        int value = darkFlag.getInt(lp);
                                        if (value != 0) {
                                            darkFlag.set(lp, 0);
                                            window.setAttributes(lp);
                                        }
                                    }
                                    catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }

                    // A Flyme match returns at once, skipping the MIUI path and setLightStatusBar.
                    return;
                }
            }
        }

        String MIUI_V6_STATUS_BAR_MODE = "ro.miui.ui.version.code";

        BufferedReader reader = null;
        String versionCode = null;

        try {
            // The MIUI version code comes from the system property read through a getprop child
            // process; only its first output line is used.
            Process process = Runtime.getRuntime().exec("getprop " + MIUI_V6_STATUS_BAR_MODE);
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            int bufferSize = 1024;
            reader = new BufferedReader(inputStreamReader, bufferSize);
            String line = reader.readLine();
            reader.close();
            versionCode = line;
        }
        catch (IOException iOException) {
            // A read failure only closes the reader and leaves versionCode null, which counts as
            // not MIUI.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException closeException) {
                }
            }
        }
        catch (Throwable throwable) {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException closeException) {
                }
            }

            // Anything other than an IOException is rethrown after the reader is closed.
            throw throwable;
        }

        boolean isMiuiV6 = false;
        if (!TextUtils.isEmpty(versionCode)) {
            try {
                // An empty or non-numeric code counts as not MIUI; a code such as "9" passes the
                // check of at least 4.
                isMiuiV6 = Integer.parseInt(versionCode) >= 4;
            }
            catch (Exception ex) {
                isMiuiV6 = false;
            }
        }

        if (isMiuiV6) {
            Window window = activity.getWindow();
            Class windowClz = window.getClass();
            try {
                Class layoutParamsClz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int mode = field.getInt(layoutParamsClz);
                // setExtraFlags takes a value and a mask, so passing the dark-mode flag as both
                // turns just that flag on.
                Class[] types = {Integer.TYPE, Integer.TYPE};
                Method setExtraFlags = windowClz.getMethod("setExtraFlags", types);

                Object[] params = {mode, mode};
                setExtraFlags.invoke(activity.getWindow(), params);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Runs for every non-Flyme device, MIUI or not.
        setLightStatusBar(activity);
    }


    public static final void setLightStatusBar(Activity activity) {
        // Below API 23 there is no light status bar flag, so nothing is done.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);

            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // This replaces the decor view's whole UI visibility with this one flag, clearing any
            // other visibility flags set before it.
            window.getDecorView().setSystemUiVisibility(flag);
        }
    }

}
