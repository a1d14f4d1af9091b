/*
 * Routes many unrelated callbacks through one class: the type chosen at construction selects the
 * branch each interface method runs, and target and payload are cast to whatever that branch
 * needs. apply reads a batch of stored events and their metadata from SQLite. execute2 deletes
 * events or records dropped ones in the same store. create builds a component inside a trace
 * section or builds an AppInfo. finish either hands an intent to the messaging broadcast processor
 * or drops a key from a PostQueue map, and onResult stops a service. onItemClick reacts to an
 * action sheet choice, usually by dismissing the dialog and sending a network request through a
 * presenter's model. A type that does not match target fails with a ClassCastException at the
 * first cast.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.fenroto.android.activity.EditTextActivity;
import com.fenroto.android.activity.OrderInfoActivity;
import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.WorksWithAlexaActivity;
import com.fenroto.android.activity.basics.AboutActivity;
import com.fenroto.android.activity.basics.AccountSettingActivity;
import com.fenroto.android.activity.basics.SplashActivity;
import com.fenroto.android.fragment.DeviceEventListFragment;
import com.fenroto.android.fragment.UserInfoFragment;
import com.fenroto.base_mvp.activity.WebActivity;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_live_p2p1.activity.NotificationModeActivity;
import com.fenroto.xm_live_p2p1.activity.NotificationSetupActivity;
import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;
import com.fenroto.xm_share.InviteMainActivity;
import com.fenroto.xm_share.InviteeInformationActivity;
import com.xm.ble.XMBleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class ActionCallback implements DialogCallback2, Function, ResultCallback3, Listener, Registrar, Finishable, Executable, ComponentFactory {
    /**
     * Selects the branch in onItemClick, create, execute2 and finish; apply, register and onResult
     * ignore it, so they depend only on what target and payload hold.
     */
    public final int type;
    /**
     * Object the chosen branch acts on, such as an activity, listener, store holder or service;
     * its runtime class must match what that branch casts it to.
     */
    public final Object target;
    /**
     * In onItemClick this is the dialog to dismiss; elsewhere it is a transport context, component
     * holder, id set, count map, intent, queue key or second Registrar, depending on the method
     * and type.
     */
    public final Object payload;

    /**
     * Stores the three values unchecked; nothing is validated until a callback casts them.
     */
    public ActionCallback(final int type, final Object target, final Object payload) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Loads up to maxBatchSize persisted events for the transport context, topping up from other
     * priorities, then merges each event's rows from event_metadata into it. The argument must be
     * the open SQLiteDatabase, target the EventDatabase and payload the TransportContext.
     */
    @Override
    public Object apply(final Object o) {
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        final EventDatabase eventStore = (EventDatabase) target;
        final int limit = eventStore.maxBatchSize;
        final TransportContext eventSource = (TransportContext) payload;
        // The context's own priority is read first, so its events lead the list.
        ArrayList list = eventStore.loadEvents(sqLiteDatabase, eventSource, limit);
        // Other priorities are tried in Priority.values() order, each asked only for the room
        // left; with a limit of 200 and 150 events already loaded, the next priority is asked for
        // 50.
        for (final Priority eventType : Priority.values()) {
            if (eventType != eventSource.getPriority()) {
                final int n = limit - list.size();
                // Stops once the batch is full, so later priorities are not queried.
                if (n <= 0) {
                    break;
                }
                list.addAll(eventStore.loadEvents(sqLiteDatabase, eventSource.withPriority(eventType), n));
            }
        }
        // Metadata grouped by event id, filled from one query rather than one query per event.
        final HashMap<Long, Set<MetadataEntry>> hashMap = new HashMap<Long, Set<MetadataEntry>>();
        // Builds a clause such as event_id IN (4,7,9), with commas only between ids.
        final StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); ++i) {
            sb.append(((PersistedEvent) list.get(i)).id);
            if (i < list.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Column order event_id, name, value matches the indexes 0, 1 and 2 read below.
        final Cursor query = sqLiteDatabase.query("event_metadata", new String[] { "event_id", "name", "value" }, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                final long long1 = query.getLong(0);
                Set hashSet = hashMap.get(long1);
                // The first row for an id creates its set.
                if (hashSet == null) {
                    hashSet = new HashSet();
                    hashMap.put(long1, hashSet);
                }
                hashSet.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        }
        finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            query.close();
        }
        final ListIterator<PersistedEvent> listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            final PersistedEvent eventRecord = listIterator.next();
            // Events with no metadata rows keep their original object.
            if (!hashMap.containsKey(eventRecord.id)) {
                continue;
            }
            // Rebuilds the event through its builder, putting each name and value into
            // autoMetadata; if a name appears twice, the entry put last wins.
            final HttpRequest builder = eventRecord.event.toBuilder();
            final long long1 = eventRecord.id;
            for (final MetadataEntry metadataEntry : hashMap.get(long1)) {
                builder.autoMetadata.put(metadataEntry.name, metadataEntry.value);
            }
            // Replaces the element through the iterator, so list order and the event's id and
            // transport context are kept.
            listIterator.set(new PersistedEvent(long1, eventRecord.transportContext, new EventInternal(builder.transportName, builder.code, (com.google.android.datatransport.runtime.EncodedPayload) builder.encodedPayload, builder.eventMillis, builder.uptimeMillis, builder.autoMetadata)));
        }
        // Returned as Object to satisfy Function; the value is the list of PersistedEvent.
        return list;
    }

    /**
     * Handles choice n from an action sheet. In most branches n == 1 starts the action and any
     * other value only closes the sheet; payload is the dialog and target the screen or listener
     * that opened it.
     */
    @Override
    public void onItemClick(final int n) {

        // Arrow cases do not fall through, and every type without its own case, such as 4 or 9,
        // runs the default unlink branch.
        Object d = payload;
        switch (type) {
            case 0 -> {
                final AboutActivity aboutActivity = (AboutActivity) target;
                ((ActionSheetDialog) d).dismiss();
                // The dialog is dismissed for every choice; only choice 1 hides the keyboard and
                // starts BackgroundTask3 in mode 0.
                if (n == 1) {
                    ScreenHelper.hideKeyboard(aboutActivity);
                    new BackgroundTask3(0, aboutActivity).start();
                }
            }
            case 1 -> {
                final AccountSettingActivity accountSettingActivity = (AccountSettingActivity)target;
                ((ActionSheetDialog)d).dismiss();
                // Choice 1 sends request type 1003 to /user/exit with the default headers;
                // AvatarCallback mode 0 on the presenter takes the reply, and the returned handle
                // is registered on the model as onLoginOut.
                if (n == 1) {
                    ScreenHelper.hideKeyboard(accountSettingActivity);
                    final AccountSettingPresenter accountPresenter = (AccountSettingPresenter)accountSettingActivity.presenter;
                    final AccountModel accountModel = (AccountModel)accountPresenter.model;
                    final AvatarCallback avatarCallback = new AvatarCallback(0, accountPresenter);
                    accountModel.getClass();
                    final String append = StringUtils2.append(new StringBuilder(), "/user/exit");
                    final HttpRequestBuilder defaultBuilder = HttpRequestBuilder.createDefault();
                    defaultBuilder.requestType = 1003;
                    defaultBuilder.url = append;
                    defaultBuilder.addHeaders(Preconditions.defaultHeaders());
                    accountModel.register("onLoginOut", defaultBuilder.executeJson(avatarCallback));
                }
            }
            case 2 -> {
                final AddDeviceActivity addDeviceActivity = (AddDeviceActivity)target;
                final Dialog dialog = (ActionSheetDialog)d;
                // On choice 1 the dialog is not dismissed here: the BLE end-binding command is
                // sent, and the dialog goes to DeviceRunnable, which runs 200 ms later on the edit
                // layout. Other choices dismiss it at once.
                if (n == 1) {
                    XMBleManager.getInstance().sendEndBinding(new EndBindingCallback(0));
                    addDeviceActivity.editLayout.postDelayed((Runnable) new DeviceRunnable(0, (Object)addDeviceActivity, (Object)dialog), 200L);
                }
                else {
                    dialog.dismiss();
                }
            }
            case 3 -> {
                final BleNotifyCallback pendingConnect = (BleNotifyCallback)target;
                ((ActionSheetDialog)d).dismiss();
                // Every choice moves the pending connect's activity to step 3.
                pendingConnect.activity.switchToStep(3);
            }
            case 5 -> {
                final DeviceEventListFragment deviceEventListFragment = (DeviceEventListFragment)target;
                ((ActionSheetDialog)d).dismiss();
                // Choice 1 deletes the fragment's selected events for its device serial;
                // LikeCallback mode 2 takes the reply and the handle is registered as
                // toDeleteEventHistory.
                if (n == 1) {
                    ScreenHelper.hideKeyboard(deviceEventListFragment.getActivity());
                    final LikePresenter likePresenter = (LikePresenter)deviceEventListFragment.presenter;
                    final String deviceSn = deviceEventListFragment.deviceSn;
                    final ArrayList<String> selectedIds = deviceEventListFragment.selectedIds;
                    final LikeModel likeModel = (LikeModel)likePresenter.model;
                    final LikeCallback likeCallback = new LikeCallback(likePresenter, 2);
                    likeModel.getClass();
                    likeModel.register("toDeleteEventHistory", ApiClient.deleteEvents(deviceSn, selectedIds, likeCallback));
                }
            }
            case 6 -> {
                // A null dialog or retry callback is skipped; scheduleRetry receives the raw
                // choice n.
                final Dialog dialog = (Dialog)d;
                if (dialog != null) {
                    dialog.dismiss();
                }
                final RetryCallback retryCallback = (RetryCallback) target;
                if (retryCallback != null) {
                    retryCallback.scheduleRetry(n);
                }
            }
            case 7 -> {
                final EditTextActivity editTextActivity = (EditTextActivity)target;
                ((ActionSheetDialog)d).dismiss();
                // Choice 1 sends request type 1003 to /v1/app/user/info, registered as
                // toDeleteAccount, with AvatarCallback mode 6 handling the reply.
                if (n == 1) {
                    ScreenHelper.hideKeyboard(editTextActivity);
                    final EditTextPresenter editTextPresenter = (EditTextPresenter)editTextActivity.presenter;
                    final EditTextModel editTextModel = (EditTextModel)editTextPresenter.model;
                    final AvatarCallback avatarCallback2 = new AvatarCallback(6, editTextPresenter);
                    editTextModel.getClass();
                    final String append2 = StringUtils2.append(new StringBuilder(), "/v1/app/user/info");
                    final HttpRequestBuilder defaultBuilder2 = HttpRequestBuilder.createDefault();
                    defaultBuilder2.requestType = 1003;
                    defaultBuilder2.url = append2;
                    defaultBuilder2.addHeaders(Preconditions.defaultHeaders());
                    editTextModel.register("toDeleteAccount", defaultBuilder2.executeJson(avatarCallback2));
                }
            }
            case 10 -> {
                final InviteMainActivity inviteMainActivity = (InviteMainActivity)target;
                ((ActionSheetDialog)d).dismiss();
                // Choice 1 opens AddDeviceActivity for a result with request code 10.
                if (n == 1) {
                    try {
                        if (false) {
                            throw (ClassNotFoundException) null;
                        }
                        inviteMainActivity.startActivityForResult(new Intent((Context)inviteMainActivity, (Class)AddDeviceActivity.class), 10);
                    }
                    catch (ClassNotFoundException ex) {
                        ex.printStackTrace();
                    }

                }
            }
            case 11 -> {
                final InviteeDeleteClickListener inviteeDeleteClickListener = (InviteeDeleteClickListener)target;
                ((ActionSheetDialog)d).dismiss();
                // Choice 1 sends the shown share entry's user_id as a parameter to
                // /v1/app/shared/user/device, registered as toShareDelete.
                if (n == 1) {
                    final InviteeInformationActivity activity = inviteeDeleteClickListener.activity;
                    activity.getClass();
                    ScreenHelper.hideKeyboard(activity);
                    final InviteeInformationPresenter inviteePresenter = (InviteeInformationPresenter)activity.presenter;
                    final String userId = activity.shareListDto.getUser_id();
                    final InviteeModel inviteeModel = (InviteeModel)inviteePresenter.model;
                    final InviteeCallback inviteeCallback = new InviteeCallback(inviteePresenter, 1);
                    inviteeModel.getClass();
                    final String append3 = StringUtils2.append(new StringBuilder(), "/v1/app/shared/user/device");
                    final Map<String, String> stringObjectMap = StringUtils2.mapOf("user_id", userId);
                    final HttpRequestBuilder defaultBuilder3 = HttpRequestBuilder.createDefault();
                    defaultBuilder3.requestType = 1003;
                    defaultBuilder3.url = append3;
                    defaultBuilder3.addParams(stringObjectMap);
                    defaultBuilder3.addHeaders(Preconditions.defaultHeaders());
                    inviteeModel.register("toShareDelete", defaultBuilder3.executeJson(inviteeCallback));
                }
            }
            case 13 -> {
                final NotificationModeActivity notificationModeActivity = (NotificationModeActivity)target;
                ((ActionSheetDialog)d).dismiss();
                // Here choice 0, not 1, acts: a non-empty help URL opens in WebActivity, otherwise
                // the system notification settings open.
                if (n == 0) {
                    if (!TextUtils.isEmpty((CharSequence)AnimationFactory.helpUrl)) {
                        final Intent intent = new Intent((Context)notificationModeActivity, (Class)WebActivity.class);
                        intent.putExtra("url", AnimationFactory.helpUrl);
                        notificationModeActivity.startActivity(intent);
                    }
                    else {
                        ScreenHelper.hideKeyboard(notificationModeActivity);
                        NotificationSetupActivity.openNotificationSettings(notificationModeActivity);
                    }
                }
            }
            case 14 -> {
                final NotificationSetupActivity notificationSetupActivity = (NotificationSetupActivity) target;
                ((ActionSheetDialog)d).dismiss();
                if (n == 1) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that
                    // choice 1 does nothing more than close the sheet.
                    if (Build.VERSION.SDK_INT >= 33) {
                        try {
                            // -1 is PackageManager.PERMISSION_DENIED. When a rationale may be
                            // shown, the permission is requested with code 100; otherwise the
                            // notification settings open. An already granted permission leads to
                            // nothing.
                            if (ContextCompat.checkSelfPermission((Context)notificationSetupActivity, "android.permission.POST_NOTIFICATIONS") == -1) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)notificationSetupActivity, "android.permission.POST_NOTIFICATIONS")) {
                                    ActivityCompat.requestPermissions((Activity)notificationSetupActivity, new String[] { "android.permission.POST_NOTIFICATIONS" }, 100);
                                }
                                else {
                                    NotificationSetupActivity.openNotificationSettings(notificationSetupActivity);
                                }
                            }
                        }
                        catch (Exception ex2) {
                            ex2.printStackTrace();
                        }

                    }
                }
            }
            case 16 -> {
                final OrderInfoActivity orderInfoActivity = (OrderInfoActivity)target;
                ((ActionSheetDialog)d).dismiss();
                // Choice 1 posts the order's order_id to the base URL plus
                // /v1/app/pay/cancel/service, registered as toCancelFreeTrial; OrderInfoCallback
                // mode 4 takes the reply.
                if (n == 1) {
                    ScreenHelper.hideKeyboard(orderInfoActivity);
                    final OrderPresenter orderInfoPresenter = (OrderPresenter)orderInfoActivity.presenter;
                    final String order_id = orderInfoActivity.order.getPayload().getOrder_id();
                    final KeyedCallbackMap orderInfoModel = orderInfoPresenter.model;
                    final OrderInfoCallback orderInfoCallback = new OrderInfoCallback(orderInfoPresenter, 4);
                    orderInfoModel.getClass();
                    final Map<String, String> stringObjectMap2 = StringUtils2.mapOf("order_id", order_id);
                    final HttpRequestBuilder post = HttpRequestBuilder.createPost(ActiveDeviceHolder.baseUrl() + "/v1/app/pay/cancel/service");
                    post.addParams(stringObjectMap2);
                    post.addHeaders(Preconditions.defaultHeaders());
                    orderInfoModel.register("toCancelFreeTrial", post.executeJson(orderInfoCallback));
                }
            }
            case 17 -> {
                final OrderInfoClickListener orderInfoClickListener = (OrderInfoClickListener)target;
                ((ActionSheetDialog)d).dismiss();
                final OrderInfoActivity activity2 = orderInfoClickListener.activity;
                // Choice 1 posts the order_id to /v1/app/pay/unsubscribe, registered as
                // toPostOrderUnsubscribe; any other choice calls refreshSubscribeState instead.
                if (n == 1) {
                    ScreenHelper.hideKeyboard(activity2);
                    final OrderPresenter orderInfoPresenter2 = (OrderPresenter)activity2.presenter;
                    final String order_id2 = activity2.order.getPayload().getOrder_id();
                    final KeyedCallbackMap orderInfoModel2 = orderInfoPresenter2.model;
                    final OrderInfoCallback orderInfoCallback2 = new OrderInfoCallback(orderInfoPresenter2, 2);
                    orderInfoModel2.getClass();
                    final String append4 = StringUtils2.append(new StringBuilder(), "/v1/app/pay/unsubscribe");
                    final Map<String, String> stringObjectMap3 = StringUtils2.mapOf("order_id", order_id2);
                    final HttpRequestBuilder post2 = HttpRequestBuilder.createPost(append4);
                    post2.addParams(stringObjectMap3);
                    post2.addHeaders(Preconditions.defaultHeaders());
                    orderInfoModel2.register("toPostOrderUnsubscribe", post2.executeJson(orderInfoCallback2));
                }
                else {
                    activity2.refreshSubscribeState();
                }
            }
            case 18 -> {
                final PlayBackActivity activity3 = (PlayBackActivity)target;
                ((ActionSheetDialog)d).dismiss();
                if (n == 1) {
                    activity3.getClass();
                    ScreenHelper.hideKeyboard(activity3);
                    // Any running playback request is cancelled before a new one replaces it in
                    // cancelable.
                    final ArrayList<String> list = new ArrayList<String>();
                    final Cancelable playerView = activity3.cancelable;
                    if (playerView != null) {
                        playerView.cancel();
                    }
                    // Without a current holder nothing is requested and cancelable keeps the
                    // cancelled request.
                    if (activity3.getCurrentHolder() != null) {
                        // Only the current holder's event is deleted, by its device serial and
                        // event id.
                        list.add(activity3.getCurrentHolder().eventItem.getEvent_id());
                        activity3.cancelable = ApiClient.deleteEvents(activity3.getCurrentHolder().eventItem.getSn(), list, new AvatarCallback(13, activity3));
                    }

                }
            }
            case 21 -> {
                final SplashActivity splashActivity = (SplashActivity)target;
                final ActionSheetDialog alertDialog3 = (ActionSheetDialog)d;
                // The activity finishes only when a dialog was given; a null payload does nothing.
                if (alertDialog3 != null) {
                    alertDialog3.dismiss();
                    splashActivity.finish();
                }
            }
            // Every choice resets the scan attempt count, goes back to step 2, then closes the
            // sheet.
            case 22 -> {
                ((StepView3BleSearch)target).scanAttemptCount = 0;
                ((StepView3BleSearch)target).setStep(2);
                ((ActionSheetDialog)d).dismiss();
            }
            case 25 -> {
                UserInfoActivity userInfoActivity = (UserInfoActivity)target;
                ((ActionSheetDialog)d).dismiss();
                // Choice 1 marks the animation state for reset, turns push off with zero retries,
                // logs the reset, and cancels every shown notification. 200 ms later it runs
                // DelayedReset on the title bar.
                if (n == 1) {
                    AnimationFactory.needsReset = true;
                    PushManager pushManager = PushManager.getInstance();
                    pushManager.enabled = false;
                    pushManager.retryCount = 0;
                    pushManager.log(1, "\u91cd\u7f6e\u63a8\u9001");
                    androidx.core.app.NotificationManagerCompat.from(pushManager.pushTarget).cancelAll();
                    ScreenHelper.hideKeyboard((Activity)userInfoActivity);
                    userInfoActivity.titleBar.postDelayed(new DelayedReset(userInfoActivity, 0), 200L);
                }
            }
            case 26 -> {
                final UserInfoFragment userInfoFragment = (UserInfoFragment)target;
                final ActionSheetDialog alertDialog4 = (ActionSheetDialog)d;
                if (alertDialog4 != null) {
                    alertDialog4.dismiss();
                }
                // Choice 1 opens AddDeviceActivity from the fragment's activity, after the dialog
                // is dismissed if present.
                if (n == 1) {
                    userInfoFragment.startActivity(new Intent(userInfoFragment.getActivity(), (Class)AddDeviceActivity.class));
                }
            }
            default -> {
                final WorksWithAlexaActivity worksWithAlexaActivity = (WorksWithAlexaActivity)target;
                final ActionSheetDialog alertDialog5 = (ActionSheetDialog)d;
                if (alertDialog5 != null) {
                    alertDialog5.dismiss();
                }
                // Choice 1 posts the platform parameter to /v1/webrtc/unlink, and UnlinkCallback
                // mode 2 takes the reply; unlike the other request branches, the handle is not
                // registered on a model.
                if (n == 1) {
                    ScreenHelper.hideKeyboard(worksWithAlexaActivity);
                    final UnlinkCallback unlinkCallback = new UnlinkCallback(worksWithAlexaActivity, 2);
                    final String append5 = StringUtils2.append(new StringBuilder(), "/v1/webrtc/unlink");
                    final Map<String, String> stringObjectMap4 = StringUtils2.mapOf("platform", "alexa");
                    final HttpRequestBuilder post3 = HttpRequestBuilder.createPost(append5);
                    post3.addParams(stringObjectMap4);
                    post3.addHeaders(Preconditions.defaultHeaders());
                    post3.executeJson(unlinkCallback);
                    ScreenHelper.hideKeyboard(worksWithAlexaActivity);
                }
            }
        }
    }

    /**
     * Passes the supplier to target first, then to payload; both must implement Registrar.
     */
    @Override
    public void register(final LazySupplier lazySupplier) {
        ((Registrar)target).register(lazySupplier);
        ((Registrar)payload).register(lazySupplier);
    }

    /**
     * Type 4 creates the held component inside a Trace section named by target. Every other type
     * builds an AppInfo from target as the name and a value the payload derives from the session's
     * Context.
     */
    @Override
    public Object create(final DeviceSession deviceSession) {
        switch (type) {
            case 4 -> {
                final String text = (String)target;
                final ComponentHolder componentHolder = (ComponentHolder)payload;
                try {
                    // The section is ended in finally, so it is closed even if creation throws,
                    // keeping begin and end paired on this thread.
                    Trace.beginSection(text);
                    return componentHolder.component.create(deviceSession);
                }
                finally {
                    Trace.endSection();
                }
            }
            default -> {
                final Context context = (Context) deviceSession.get(Context.class);
                ObfuscatedDispatcher dispatcher = (ObfuscatedDispatcher)payload;

                return new AppInfo((String)target, dispatcher.getAppInfoValue(context));
            }
        }
    }

    /**
     * Type 23 deletes events by id; every other type records invalid-payload drop counts per
     * transport. Both return null.
     */
    @Override
    public Object execute2() {
        switch (type) {
            case 23 -> {
                StoreHolder DBEventStore = (StoreHolder)target;
                final EventDatabase eventStore = (EventDatabase) DBEventStore.store;
                final Iterable<Integer> set = (Iterable) payload;
                // With no ids nothing runs; with ids 3 and 8 the statement is DELETE FROM events
                // WHERE _id in (3,8).
                if (set.iterator().hasNext()) {
                    final String joinIds = "(" + TextUtils.join(",", set) + ")";
                    final StringBuilder sb = new StringBuilder();
                    sb.append("DELETE FROM events WHERE _id in ");
                    sb.append(joinIds);
                    eventStore.getDatabase().compileStatement(sb.toString()).execute();
                }
                return null;
            }
            default -> {
                final StoreHolder storeHolder = (StoreHolder) target;
                final Map<Object, Object> mapOf = (Map<Object, Object>)payload;
                // Each key is a transport name and each value the count of its events whose payload
                // was invalid; every pair is recorded as dropped with INVALID_PAYLOD.
                for (Map.Entry<Object, Object> items : mapOf.entrySet()) {
                    String key = (String) items.getKey();
                    // Values must be Integers; widening to long and narrowing back to int leaves
                    // the count unchanged.
                    long longValue = ((Integer) items.getValue()).longValue();
                    ((EventDatabase) storeHolder.store).recordRetryFailures((int) longValue, DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }

    @Override
    public void onResult(final SettingsResult settingsResult) {
        // The service's own task bookkeeping (finishTask) is private to firebase-messaging, so the
        // finished intent stops the service.
        ((EnhancedIntentService)target).stopSelf();
    }

    /**
     * For type 9, with the condition below met, the result of FcmBroadcastProcessor processing the
     * payload intent is returned. Every other path returns settingsResult unchanged, and types
     * other than 9 also remove the payload key from the PostQueue map.
     */
    @Override
    public Object finish(final SettingsResult settingsResult) {
        switch (type) {
            case 9 -> {
                // The intent is reprocessed only when AnimationFactory reports enabled and the
                // result code is 402.
                if (AnimationFactory.isEnabled() && (int)settingsResult.getCode() == 402) {
                    // Binding to the messaging service is private to firebase-messaging; its broadcast
                    // processor takes the intent instead.
                    return new FcmBroadcastProcessor((Context)target).process((Intent)payload);
                }
            }
            default -> {
                final PostQueue postQueue = (PostQueue) target;
                final String s = (String) payload;
                // The key is removed under the queue's own lock, since ArrayMap is not
                // thread-safe.
                synchronized (postQueue) {
                    ((ArrayMap) postQueue.map).remove(s);
                }
            }
        }
        return settingsResult;
    }

    /**
     * Shortcut for type 6: a dialog to dismiss and a retry callback to notify, either of which may
     * be null.
     */
    public ActionCallback(final Dialog payload, final RetryCallback target) {
        this.type = 6;
        this.payload = payload;
        this.target = target;
    }
}
