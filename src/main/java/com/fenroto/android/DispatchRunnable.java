/*
 * Packs many unrelated deferred operations into one Runnable: an integer opcode picks the case of
 * run() that executes, and two untyped fields carry the objects that case needs, which it casts
 * back to their expected types. An instance is built with an opcode and its two operands, handed
 * to whatever runs it, such as an executor, a view's message queue or a task listener, and then
 * does its work in run(). The cases cover event delivery from a pending-post queue, results of the
 * photo and puzzle screens, text-field listener cleanup, Google API connection and sign-in
 * results, task continuations, and measurement startup, consent and session-id lookups. Some cases
 * chain: opcode 16 posts an opcode 17 instance, and opcode 22 may resubmit itself. Instances share
 * no state of their own, so thread rules come from the operands' own checks such as checkOnThread.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.textfield.TextInputLayout;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;
import com.huantansheng.easyphotos.ui.PuzzleActivity;
import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import pl.droidsonroids.gif.GifTextureView;

/**
 * Immutable once built: all three fields are final, so each run of one instance performs the same
 * operation on the same operands. Opcode 22 relies on this when it resubmits itself.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Operand whose type depends on opcode. Each case casts it, so pairing an opcode with the
     * wrong object type fails with ClassCastException only when run() executes, not at
     * construction.
     */
    public final Object payload;
    /**
     * Second operand, cast per case like payload. For opcode 0 built through the EventHub
     * constructor, it is a queue created there, so each such instance polls its own queue.
     */
    public final Object target;
    /**
     * Selects the case in run(). Values 0 through 28 have their own cases. Any other value falls
     * through to default, which answers a session-id request, so an unknown opcode is not
     * rejected.
     */
    public final int opcode;

    /**
     * Takes payload before target in argument order. The four-argument overload below takes them
     * the other way round, so callers must match the overload to the order they pass.
     */
    public DispatchRunnable(int opcode, Object payload, Object target) {
        this.opcode = opcode;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Runs the one case chosen by opcode and returns. Exceptions thrown inside a case reach
     * whatever executed this runnable, except where that case catches them and routes them into a
     * task result or a log.
     */
    @Override
    public final void run() {

        switch (this.opcode) {
            case 0: {

                // Takes the next queued post. A null poll means run() was called with nothing
                // queued, and that is reported as an IllegalStateException rather than skipped.
                PendingPost pendingPost = ((PendingPostQueue) this.target).poll();
                if (pendingPost == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((EventHub) this.payload).invokeSubscriber(pendingPost);
                return;
            }
            case 1: {

                // Runs the worker on its own request, with target as the callback. The executor is
                // shut down on every exit: after normal completion, after a
                // TaskCancelledException, which is swallowed, and before any other Throwable is
                // rethrown.
                TaskWorker worker = (TaskWorker) this.payload;
                try {
                    worker.execute(
                            (BaseCallback) this.target,
                            worker.request
                    );
                } catch (TaskCancelledException unused) {
                    // cancelled: only the executor shutdown below is needed
                } catch (Throwable th) {
                    // Shut down here because the rethrow skips the shutdown call that follows the
                    // try.
                    worker.executor.shutdown();
                    throw th;
                }
                worker.executor.shutdown();
                return;
            }
            // Delivers the File in target to finishWithFile on the callback stored in the
            // WorkerTask. Opcodes 3 and 4 handle failures for the same callback type.
            case 2: {

                ((Callback) ((WorkerTask) this.payload).callback).finishWithFile((File) this.target);
                return;
            }
            case 3: {

                // Failure path for a WorkerTask: prints the IOException held in target, then
                // closes the PuzzleActivity that owns the callback. getClass() serves only as a
                // null check, so a null callback throws NullPointerException before anything is
                // printed.
                Callback callback = (Callback) ((WorkerTask) this.payload).callback;
                callback.getClass();
                ((IOException) this.target).printStackTrace();
                PuzzleActivity puzzleActivity = (PuzzleActivity) callback.target;
                // -1 is Activity.RESULT_OK. The result is set before finish() so that the calling
                // screen receives it.
                puzzleActivity.setResult(-1);
                puzzleActivity.finish();
                return;
            }
            case 4: {

                // Same handling as opcode 3, but the callback comes straight from target and the
                // IOException from payload, so the operand roles are reversed compared with opcode
                // 3.
                Callback callback = (Callback) this.target;
                callback.getClass();
                ((IOException) this.payload).printStackTrace();
                PuzzleActivity puzzleActivity = (PuzzleActivity) callback.target;
                puzzleActivity.setResult(-1);
                puzzleActivity.finish();
                return;
            }
            // Applies payload as the layout params of the view in target. View.setLayoutParams
            // also requests a layout pass, so the view is measured again with the new params.
            case 5: {

                ((View) this.target).setLayoutParams((ViewGroup.LayoutParams) this.payload);
                return;
            }
            case 6: {

                // Reaches the watcher through the holder's delegate and detaches it from the
                // EditText in target. Removing a watcher that is not attached leaves the field
                // unchanged, so running this twice does nothing more.
                TextWatcherAdapter textWatcherAdapter = ((TextWatcherHolder) ((WrapperHolder) this.payload).delegate).textWatcher;
                ((EditText) this.target).removeTextChangedListener(textWatcherAdapter);
                return;
            }
            case 7: {

                // Only restores the operand types; the static CrashlyticsComponent.handle does the
                // work with both of them.
                CrashlyticsComponent.handle((CrashlyticsComponent) this.payload, (FlowStep) this.target);
                return;
            }
            case 8: {

                // Builds a three-line error from the picker's invalid-format strings: a fixed
                // first line, a second naming the expected pattern passed in target, and a third
                // showing today's date formatted with the field's own DateFormat. The lines are
                // joined with newlines and set as the TextInputLayout error, then gVar.a() is
                // called.
                com.google.android.material.datepicker.g gVar = (com.google.android.material.datepicker.g) this.payload;
                TextInputLayout textInputLayout = gVar.a;
                DateFormat dateFormat = gVar.b;
                Context context = textInputLayout.getContext();
                String string = context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format);
                String string2 = String.format(context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_use), (String) this.target);
                // CalendarHelper.today() is turned into a Date through its millisecond value,
                // because DateFormat.format takes a Date, so the example always uses the same
                // pattern as the field.
                String string3 = String.format(context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_example), dateFormat.format(new Date(CalendarHelper.today().getTimeInMillis())));
                textInputLayout.setError(string + "\n" + string2 + "\n" + string3);
                gVar.a();
                return;
            }
            case 9: {

                // When the host has no surface texture yet, the view's own listener is called
                // directly with the view's current texture, width and height, as if the texture
                // had just become available. That work runs before resume(). When the host already
                // holds a texture, only resume() runs.
                TextureHost encoderStream = (TextureHost) this.payload;
                if (encoderStream.surfaceTexture == null) {
                    TextureView otherTextureView = (TextureView) this.target;
                    otherTextureView.getSurfaceTextureListener().onSurfaceTextureAvailable(otherTextureView.getSurfaceTexture(), otherTextureView.getWidth(), otherTextureView.getHeight());
                }
                encoderStream.resume();
                return;
            }
            case 10: {

                // Reads whether the dropdown popup is showing and notifies the presenter before
                // storing the flag, so during onPopupStateChanged the presenter's popupShowing
                // still holds the previous state.
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.target;
                AutoCompleteHolder autoCompleteHolder = (AutoCompleteHolder) this.payload;
                Object presenter = autoCompleteHolder.presenter;
                boolean isPopupShowing = autoCompleteTextView.isPopupShowing();
                ((DropdownPresenter) presenter).onPopupStateChanged(isPopupShowing);
                ((DropdownPresenter) autoCompleteHolder.presenter).popupShowing = isPopupShowing;
                return;
            }
            case 11: {

                // Counterpart of opcode 6 for an AutoCompleteTextView: detaches the watcher held
                // by the DropdownPresenter delegate.
                AutoCompleteHolder autoCompleteHolder = ((DropdownPresenter) ((WrapperHolder) this.payload).delegate).textWatcher;
                ((AutoCompleteTextView) this.target).removeTextChangedListener(autoCompleteHolder);
                return;
            }
            case 12: {

                // Calls dismiss() on the activity's K, then either passes the photo to z0 or
                // returns it as the result. z0 is used only when SelectionState.cropFlag is false
                // and the list at activity.b.a.b is not empty. For example, with cropFlag true the
                // list is never checked and the photo is always returned.
                PhotoSelectHost photoSelectHost = (PhotoSelectHost) this.payload;
                photoSelectHost.activity.K.dismiss();
                boolean isSingleFlag = SelectionState.cropFlag;
                Photo photo = (Photo) this.target;
                if (!isSingleFlag && !((ArrayList) photoSelectHost.activity.b.a.b).isEmpty()) {
                    photoSelectHost.activity.z0(photo);
                    return;
                }
                Intent intent = new Intent();
                // The photo's l takes previewFlag, and the photo is appended to activity.e. The
                // Intent carries that whole list, so earlier entries in e are returned along with
                // this photo.
                photo.l = SelectionState.previewFlag;
                photoSelectHost.activity.e.add(photo);
                intent.putParcelableArrayListExtra("keyOfEasyPhotosResult", photoSelectHost.activity.e);
                intent.putExtra("keyOfEasyPhotosResultSelectedOriginal", SelectionState.previewFlag);
                photoSelectHost.activity.setResult(-1, intent);
                photoSelectHost.activity.finish();
                return;
            }
            case 13: {

                // Same decision and result as opcode 12, except that nothing is dismissed first.
                boolean isSingleFlag = SelectionState.cropFlag;
                Photo photo = (Photo) this.target;
                PhotoSelectHost photoSelectHost = (PhotoSelectHost) this.payload;
                if (!isSingleFlag && !((ArrayList) photoSelectHost.activity.b.a.b).isEmpty()) {
                    photoSelectHost.activity.z0(photo);
                    return;
                }
                Intent intent = new Intent();
                photo.l = SelectionState.previewFlag;
                photoSelectHost.activity.e.add(photo);
                intent.putParcelableArrayListExtra("keyOfEasyPhotosResult", photoSelectHost.activity.e);
                intent.putExtra("keyOfEasyPhotosResultSelectedOriginal", SelectionState.previewFlag);
                photoSelectHost.activity.setResult(-1, intent);
                photoSelectHost.activity.finish();
                return;
            }
            case 14: {

                // Setting the scale type again fits the texture to the size of the GIF now shown.
                GifTextureView gifTextureView = (GifTextureView) this.target;
                gifTextureView.setScaleType(gifTextureView.getScaleType());
                return;
            }
            case 15: {

                // Counterpart of opcodes 6 and 11 for a TextFieldPresenter delegate: its
                // AutoCompleteHolder watcher is removed from the EditText in target.
                AutoCompleteHolder textWatcher = ((TextFieldPresenter) ((WrapperHolder) this.payload).delegate).textWatcher;
                ((EditText) this.target).removeTextChangedListener(textWatcher);
                return;
            }
            case 16: {

                // Wraps the bitmap in target as a BitmapDrawable that uses the puzzle view's
                // resources, then posts an opcode 17 instance with the view and the drawable.
                // View.post runs that instance on the UI thread, whatever thread this case ran on.
                // getClass() only forces a NullPointerException when the view field is null.
                View puzzleView = ((PuzzleActivity) ((TaskRunnable) this.payload).target).e;
                puzzleView.getClass();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(puzzleView.getResources(), (Bitmap) this.target);
                puzzleView.post(new DispatchRunnable(17, puzzleView, bitmapDrawable));
                return;
            }
            case 17: {

                // Installs the drawable into the view's ImageTransform i. When i is null, nothing
                // changes and no redraw is requested.
                PuzzleView puzzleView = (PuzzleView) this.payload;
                ImageTransform matrixHolder = puzzleView.i;
                if (matrixHolder != null) {
                    BitmapDrawable drawable = (BitmapDrawable) this.target;
                    // Bounds and corners use the drawable's intrinsic size. For a 400 by 300
                    // bitmap, bounds become (0, 0, 400, 300) and corners become {0,0, 400,0,
                    // 400,300, 0,300}: the x,y pairs of the top-left, top-right, bottom-right and
                    // bottom-left corners.
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    matrixHolder.drawable = drawable;
                    matrixHolder.bounds = new Rect(0, 0, width, height);
                    matrixHolder.corners = new float[]{0, 0, width, 0, width, height, 0, height};
                    // The base matrix is recomputed from the clipper for the new drawable,
                    // replacing the old one. postInvalidate then schedules a redraw and may be
                    // called from any thread.
                    matrixHolder.baseMatrix.set(MatrixUtils.generateMatrix(matrixHolder.clipper, drawable));
                    puzzleView.postInvalidate();
                    return;
                }
                return;
            }
            case 18: {

                // Casts target to a raw List and passes it to showCountryList on the
                // UserCountryActivity held in callback.target.
                Callback callback = (Callback) this.payload;
                UserCountryActivity userCountryActivity = (UserCountryActivity) callback.target;
                int mode = UserCountryActivity.ZERO;
                userCountryActivity.showCountryList((List) this.target);
                return;
            }
            case 19:

                // Calls the Callable to get a SettingsResult and registers a CompletionCallback
                // built from this runnable on TaskExecutors.MAIN. Any Exception goes to the task
                // source in payload instead of propagating. That includes one from call() and the
                // NullPointerException that result.getClass() throws when call() returns null.
                try {
                    SettingsResult result = (SettingsResult) ((Callable) this.target).call();
                    CompletionCallback completionCallback = new CompletionCallback(22, this);
                    result.getClass();
                    result.addListener(TaskExecutors.MAIN, completionCallback);
                } catch (Exception e) {
                    ((TaskSourceHolder) this.payload).setException(e);
                }
                return;
            case 20: {

                ConnectionHelper connectionHelper = (ConnectionHelper) this.payload;
                // Looks up the client connection by key; if the manager has no entry, the result
                // is dropped. An error code of 0 means success: resolved is set and, when the
                // broker needs no sign-in, its service is fetched with no account accessor and the
                // broker's own scopes. With sign-in, the service is fetched only if an accessor is
                // already stored; otherwise the code that stores it later must make the call, as
                // opcode 21 does when resolved is set.
                ClientConnection connection = (ClientConnection) ((ClientManager) connectionHelper.manager).clients.get((ClientKey) connectionHelper.key);
                if (connection != null) {
                    ConnectionResult connectionResult = (ConnectionResult) this.target;
                    if ((connectionResult.getErrorCode() == 0 ? 1 : 0) != 0) {
                        connectionHelper.resolved = true;
                        ClientBroker broker = (ClientBroker) connectionHelper.client;
                        if (!broker.requiresSignIn()) {
                            try {
                                // A SecurityException while fetching the service is logged, the
                                // broker is disconnected, and the connection fails with
                                // ConnectionResult(10).
                                broker.getRemoteService(null, broker.getScopes());
                            } catch (SecurityException e2) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e2);
                                broker.disconnect("Failed to get service from broker.");
                                connection.fail(new ConnectionResult(10), null);
                            }
                        } else if (connectionHelper.resolved) {
                            AccountAccessor accountAccessor = (AccountAccessor) connectionHelper.accountAccessor;
                            if (accountAccessor != null) {
                                broker.getRemoteService(accountAccessor, (Set) connectionHelper.scopes);
                            }
                        }
                    } else {
                        // Any non-zero error code fails the connection with that same result.
                        connection.fail(connectionResult, null);
                    }
                }
                return;
            }
            case 21: {
                // Handles a sign-in response. Success needs error code 0 both on the outer result
                // b and on the resolve-account result c.c, and the first failure found goes to
                // onConnectionFailed. The client is disconnected exactly once on every path: the
                // early return disconnects before leaving, and all other paths reach the
                // disconnect at the end.
                zak signInResponse = (zak) this.target;
                ConnectionResult connectionResult2 = signInResponse.b;
                int i3 = connectionResult2.getErrorCode() == 0 ? 1 : 0;
                GmsSignInCallbacks callbacks = (GmsSignInCallbacks) this.payload;
                if (i3 != 0) {
                    zav resolveAccountResponse = signInResponse.c;
                    Preconditions.checkNotNull(resolveAccountResponse);
                    ConnectionResult connectionResult22 = resolveAccountResponse.c;
                    if (connectionResult22.getErrorCode() != 0) {
                        String valueOf = String.valueOf(connectionResult22);
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), new Exception());
                        callbacks.connectionFailedListener.onConnectionFailed(connectionResult22);
                        callbacks.client.disconnect();
                        return;
                    }
                    ConnectionHelper helper = callbacks.connectionFailedListener;
                    IBinder iBinder = resolveAccountResponse.b;
                    AccountAccessor accountAccessor;
                    // A null binder gives a null accessor, which falls into the branch below that
                    // fails with ConnectionResult(4).
                    if (iBinder == null) {
                        accountAccessor = null;
                    } else {
                        int stubId = AccountAccessorStub.STUB_ID;
                        // queryLocalInterface returns the in-process AccountAccessor when the
                        // binder lives in this process. Otherwise a proxy that makes calls through
                        // the binder is built around it.
                        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accountAccessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface
                                : new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                    }
                    helper.getClass();
                    Set set = callbacks.scopes;
                    // Accessor and scopes are stored on the helper whether or not it is resolved.
                    // The service is fetched here only if resolved is already set; otherwise it is
                    // left to code that sets resolved and reads these fields, as opcode 20 does.
                    if (accountAccessor != null && set != null) {
                        helper.accountAccessor = accountAccessor;
                        helper.scopes = set;
                        if (helper.resolved) {
                            ((ClientBroker) helper.client).getRemoteService(accountAccessor, set);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        helper.onConnectionFailed(new ConnectionResult(4));
                    }
                } else {
                    callbacks.connectionFailedListener.onConnectionFailed(connectionResult2);
                }
                callbacks.client.disconnect();
                return;
            }
            case 22: {

                // If this runs on the main thread, it re-posts itself to the measurement host's
                // worker, so the work below always runs off the main thread.
                if (AppManager.isMainThread()) {

                    ((MeasurementHost) this.target).scheduler.submit(this);
                } else {
                    DelayedRunner delayedRunner = (DelayedRunner) this.payload;
                    // scheduledAt is cleared before execute(), and a zero value skips the work, so
                    // when one runner is dispatched twice only the first run executes. For
                    // example, scheduledAt 5000 becomes 0 and execute() runs; a second dispatch
                    // then reads 0 and does nothing.
                    boolean z = delayedRunner.scheduledAt != 0;
                    delayedRunner.scheduledAt = 0L;
                    if (z) {
                        ((DelayedRunner) this.payload).execute();
                    }
                }
                return;
            }
            case 23: {
                // A cancelled source task cancels the continuation's result without calling the
                // continuation.
                if (((SettingsResult) this.target).canceled) {
                    ContinuationTask continuationTask = (ContinuationTask) this.payload;
                    continuationTask.result.cancel();
                    return;
                }
                Object then;
                try {
                    // The continuation's return value, null included, becomes the result. A
                    // RuntimeWrapperException is unwrapped, so the result fails with its cause
                    // when that cause is an Exception. A cause that is an Error or null leaves the
                    // wrapper itself as the failure.
                    then = ((ContinuationTask) this.payload).continuation.then((SettingsResult) this.target);
                } catch (RuntimeWrapperException e2) {
                    if (e2.getCause() instanceof Exception) {
                        ((ContinuationTask) this.payload).result.setException((Exception) e2.getCause());
                    } else {
                        ((ContinuationTask) this.payload).result.setException(e2);
                    }
                    return;
                } catch (Exception e3) {
                    ((ContinuationTask) this.payload).result.setException(e3);
                    return;
                }
                ((ContinuationTask) this.payload).result.setResult(then);
                return;
            }

            case 24: {

                // Like opcode 23, except that the continuation returns another task and the result
                // follows that task. Exceptions from the continuation itself are routed the same
                // way as in opcode 23.
                ContinuationTask continuationTask = (ContinuationTask) this.payload;
                SettingsResult then;
                try {
                    then = (SettingsResult) continuationTask.continuation.then((SettingsResult) this.target);
                } catch (RuntimeWrapperException e2) {
                    if (e2.getCause() instanceof Exception) {
                        continuationTask.result.setException((Exception) e2.getCause());
                    } else {
                        continuationTask.result.setException(e2);
                    }
                    return;
                } catch (Exception e3) {
                    continuationTask.result.setException(e3);
                    return;
                }

                // A null task cannot be followed, so the result fails through onFailure with a
                // NullPointerException instead of staying incomplete.
                if (then == null) {
                    continuationTask.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                final DirectExecutor executor = TaskExecutors.IMMEDIATE;
                final SettingsResult next = then;
                // The continuation task takes the returned task's result, its failure, or its
                // cancellation once that task completes (at once if it already has).
                next.addListener(executor, completed -> {
                    // Cancellation is checked before isSuccessful, so a cancelled task cancels the
                    // result instead of reaching onFailure.
                    if (next.canceled) {
                        continuationTask.result.cancel();
                    } else if (completed.isSuccessful()) {
                        continuationTask.result.setResult(completed.getResult());
                    } else {
                        continuationTask.onFailure(completed.getException());
                    }
                });
                return;
            }
            case 25: {
                // Queries the install referrer service on the host's scheduler thread, since
                // checkOnThread runs before any binder call. The request Bundle carries only the
                // package name. It is written into a parcel and sent as transaction 1, and the
                // reply is read back as a Bundle before the reply parcel is recycled.
                ReferrerConnection referrerConnection = (ReferrerConnection) this.payload;
                Callback callback = referrerConnection.callback;
                ReferrerService referrerService = (ReferrerService) this.target;
                MeasurementHost host = (MeasurementHost) callback.target;
                TaskQueue scheduler = host.scheduler;
                MeasurementHost.ensureStarted(scheduler);
                scheduler.checkOnThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", referrerConnection.packageName);
                try {
                    BinderProxyBase proxy = (ReferrerServiceProxy) referrerService;
                    Parcel data = proxy.obtain();
                    ParcelUtils.writeParcelable(data, bundle);
                    Parcel reply = proxy.transact(1, data);
                    Bundle bundle2 = (Bundle) ParcelUtils.readParcelable(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null reply Bundle is only logged as an error.
                    if (bundle2 == null) {
                        DiagnosticsHelper diagnostics = host.diagnostics;
                        MeasurementHost.ensureStarted(diagnostics);
                        diagnostics.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e4) {
                    DiagnosticsHelper diagnostics = host.diagnostics;
                    MeasurementHost.ensureStarted(diagnostics);
                    String message = e4.getMessage();
                    diagnostics.error.logArg(message, "Exception occurred while retrieving the Install Referrer");
                }
                TaskQueue scheduler2 = host.scheduler;
                MeasurementHost.ensureStarted(scheduler2);
                scheduler2.checkOnThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 26: {
                // Starts the measurement host on its scheduler thread. Components are created and
                // registered in a fixed order; then the dispatcher, preferences and identity are
                // each initialized once. A second run finds the dispatcher's initialized flag set
                // and throws IllegalStateException before doing any more work.
                MeasurementHost host = (MeasurementHost) this.payload;
                TaskQueue scheduler = host.scheduler;
                MeasurementHost.ensureStarted(scheduler);
                scheduler.checkOnThread();
                MeasurementConfig config = host.config;
                StateComponent stateComponent = new StateComponent(host);
                stateComponent.register();
                host.stateComponent = stateComponent;
                MeasurementSettings settings = (MeasurementSettings) this.target;
                // The identity component gets settings.timestamp when it is built. The same
                // instance is read later for the package name.
                IdentityComponent identity = new IdentityComponent(host, settings.timestamp);
                identity.register();
                host.identity = identity;
                ServiceComponent serviceComponent = new ServiceComponent(host);
                serviceComponent.register();
                host.serviceComponent = serviceComponent;
                RemoteClient remoteClient = new RemoteClient(host);
                remoteClient.register();
                host.remoteClient = remoteClient;
                EventDispatcher2 dispatcher = host.dispatcher;
                // Each initialized flag is set only after onComponentInitialized returns, so if
                // initialization throws, the flag stays false.
                if (dispatcher.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                dispatcher.initialize();
                MeasurementHost dispatcherHost = (MeasurementHost) dispatcher.host;
                dispatcherHost.onComponentInitialized();
                dispatcher.initialized = true;
                HostPreferences preferences = host.preferences;
                if (preferences.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                preferences.onInitialize();
                ((MeasurementHost) preferences.host).onComponentInitialized();
                preferences.initialized = true;
                IdentityComponent identity2 = host.identity;
                if (identity2.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                identity2.onInitialize();
                ((MeasurementHost) identity2.host).onComponentInitialized();
                identity2.initialized = true;
                DiagnosticsHelper diagnostics = host.diagnostics;
                MeasurementHost.ensureStarted(diagnostics);
                config.checkVersion();
                Long version = MeasurementConfig.VERSION;
                LogChannel infoLog = diagnostics.info;
                infoLog.logArg(version, "App measurement initialized, version");
                MeasurementHost.ensureStarted(diagnostics);
                infoLog.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String packageName = identity.getPackage();
                // Only without a custom app id: if the system property
                // debug.firebase.analytics.app equals the package name, the log says faster debug
                // logging is on; otherwise it prints the command that would enable it for this
                // package. An empty package name always takes the second branch.
                if (TextUtils.isEmpty(host.customAppId)) {
                    if (TextUtils.isEmpty(packageName) ? false : dispatcherHost.config.getSystemProperty("debug.firebase.analytics.app").equals(packageName)) {
                        MeasurementHost.ensureStarted(diagnostics);
                        infoLog.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        MeasurementHost.ensureStarted(diagnostics);
                        infoLog.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                .concat(String.valueOf(packageName)));
                    }
                }
                MeasurementHost.ensureStarted(diagnostics);
                diagnostics.debug.log("Debug-level message logging enabled");
                int componentCount = host.componentCount;
                AtomicInteger initializedCount = host.initializedCount;
                // Every registered component should have reported initialization by now. A
                // mismatch is only logged, with the expected and actual counts, and startup goes
                // on. For example, 12 registered and 11 initialized logs both numbers and
                // host.initialized is still set.
                if (componentCount != initializedCount.get()) {
                    MeasurementHost.ensureStarted(diagnostics);
                    Integer expected = host.componentCount;
                    Integer actual = initializedCount.get();
                    diagnostics.error.logArgs(expected, "Not all components initialized", actual);
                }
                host.initialized = true;
                zzcl initParams = settings.initParams;
                TaskQueue scheduler2 = host.scheduler;
                MeasurementHost.ensureStarted(scheduler2);
                scheduler2.checkOnThread();
                MeasurementHost.ensureNotNull(preferences);
                // Consent starts from the stored settings; consent_source reads as 100 when no
                // source was saved.
                ConsentSettings consent = preferences.getConsentSettings();
                preferences.checkThread();
                int consentSource = preferences.getPreferences().getInt("consent_source", 100);
                Object configHost = config.host;
                Boolean allowAdStorage = config.getBoolean("google_analytics_default_allow_ad_storage");
                Boolean allowAnalyticsStorage = config.getBoolean("google_analytics_default_allow_analytics_storage");
                int source = -10;
                long startTime = host.startTime;
                EventSink eventSink = host.eventSink;
                ConsentSettings defaultConsent;
                // Chooses a default consent. If the manifest gives at least one storage default
                // and source -10 may be applied, those defaults are used with source -10.
                // Otherwise, with a GMP app id and a stored source of 0, 10, 30 or 40, DEFAULT is
                // written with source -10 and no further default is applied. Without a GMP app id,
                // init-params consent is used with source 30 if that source may be applied and the
                // consent differs from DEFAULT. Any other case applies no default.
                if (allowAdStorage == null && allowAnalyticsStorage == null || !preferences.canApplyConsentSource(-10)) {
                    if (!TextUtils.isEmpty(host.getIdentity().getGmpAppId())
                            && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        MeasurementHost.ensureComponentReady(eventSink);
                        eventSink.setConsent(ConsentSettings.DEFAULT, -10, startTime);
                        defaultConsent = null;
                        source = 100;
                    } else if (TextUtils.isEmpty(host.getIdentity().getGmpAppId()) && initParams != null) {
                        Bundle paramsBundle = initParams.g;
                        if (paramsBundle != null && preferences.canApplyConsentSource(30)) {
                            defaultConsent = ConsentSettings.fromBundle(paramsBundle);
                            if (!defaultConsent.equals(ConsentSettings.DEFAULT)) {
                                source = 30;
                            } else {
                                defaultConsent = null;
                                source = 100;
                            }
                        } else {
                            defaultConsent = null;
                            source = 100;
                        }
                    } else {
                        defaultConsent = null;
                        source = 100;
                    }
                } else {
                    // For example, allow_ad_storage false with analytics unset, when -10 may be
                    // applied, gives new ConsentSettings(false, null) with source left at -10.
                    defaultConsent = new ConsentSettings(allowAdStorage, allowAnalyticsStorage);
                }
                // A chosen default is written with its source and the start time and replaces the
                // stored consent, so applyConsent below receives the settings now in effect.
                if (defaultConsent != null) {
                    MeasurementHost.ensureComponentReady(eventSink);
                    eventSink.setConsent(defaultConsent, source, startTime);
                    consent = defaultConsent;
                }
                MeasurementHost.ensureComponentReady(eventSink);
                eventSink.applyConsent(consent);
                TimeTracker firstOpen = preferences.firstOpenTime;
                // First open is recorded once: a stored time of 0 means none was saved, and
                // startTime is persisted then.
                if (firstOpen.get() == 0L) {
                    MeasurementHost.ensureStarted(diagnostics);
                    Long firstOpenTime = startTime;
                    diagnostics.verbose.logArg(firstOpenTime, "Persisting first open");
                    firstOpen.set(startTime);
                }
                MeasurementHost.ensureComponentReady(eventSink);
                ConsentChecker consentChecker = eventSink.consentChecker;
                // Pending consent is cleared only when the checker is active and holds a pending
                // value.
                if (consentChecker.isActive() && consentChecker.hasPending()) {
                    HostPreferences checkerPreferences = consentChecker.host.preferences;
                    MeasurementHost.ensureNotNull(checkerPreferences);
                    checkerPreferences.pendingConsent.set(null);
                }
                // Host not ready: when measurement is enabled, each missing permission and each
                // missing receiver or service registration is logged, followed by a final
                // uploading-disabled error. The registration checks are skipped for instant apps
                // and for service-side configs. When measurement is disabled, nothing is logged.
                if (!host.isReady()) {
                    if (host.isEnabled()) {
                        MeasurementHost.ensureNotNull(dispatcher);
                        if (!dispatcher.hasPermission("android.permission.INTERNET")) {
                            MeasurementHost.ensureStarted(diagnostics);
                            diagnostics.error.log("App is missing INTERNET permission");
                        }
                        if (!dispatcher.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            MeasurementHost.ensureStarted(diagnostics);
                            diagnostics.error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context = host.context;
                        if (!InstantApps.isInstantApp(context) && !config.isServiceSide()) {
                            if (!EventDispatcher2.isReceiverEnabled(context)) {
                                MeasurementHost.ensureStarted(diagnostics);
                                diagnostics.error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!EventDispatcher2.isServiceEnabled(context)) {
                                MeasurementHost.ensureStarted(diagnostics);
                                diagnostics.error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        MeasurementHost.ensureStarted(diagnostics);
                        diagnostics.error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    EventDispatcher2 dispatcherCallback = dispatcher;
                    boolean noGmpAppId = TextUtils.isEmpty(host.getIdentity().getGmpAppId());
                    StringPreference instanceId = preferences.instanceId;
                    // The labelled block is left early only when both the GMP app id and
                    // admobAppId are empty, which skips the comparison and storing below.
                    // Otherwise the current ids are compared with the stored gmp_app_id and
                    // admob_app_id, and are stored afterwards whether or not they changed.
                    appIdCheck: {
                        if (noGmpAppId) {
                            IdentityComponent identity3 = host.getIdentity();
                            identity3.ensureReady();
                            if (TextUtils.isEmpty(identity3.admobAppId)) {
                                break appIdCheck;
                            }
                        }
                        MeasurementHost.ensureNotNull(dispatcherCallback);
                        String gmpAppId = host.getIdentity().getGmpAppId();
                        preferences.checkThread();
                        String storedGmpAppId = preferences.getPreferences().getString("gmp_app_id", null);
                        IdentityComponent identity3 = host.getIdentity();
                        identity3.ensureReady();
                        String admobAppId = identity3.admobAppId;
                        preferences.checkThread();
                        if (EventDispatcher2.hasAppIdChanged(gmpAppId, storedGmpAppId, admobAppId, preferences.getPreferences().getString("admob_app_id", null))) {
                            MeasurementHost.ensureStarted(diagnostics);
                            diagnostics.info.log("Rechecking which service to use due to a GMP App Id change");
                            preferences.checkThread();
                            preferences.checkThread();
                            Boolean measurementEnabled;
                            // measurement_enabled is read before the editor clears every
                            // preference and written back afterwards, so that setting survives the
                            // reset while all others, stored ids included, are wiped. A missing
                            // key stays missing rather than becoming true.
                            if (preferences.getPreferences().contains("measurement_enabled")) {
                                measurementEnabled = preferences.getPreferences().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }
                            SharedPreferences.Editor editor = preferences.getPreferences().edit();
                            editor.clear();
                            editor.apply();
                            if (measurementEnabled != null) {
                                preferences.checkThread();
                                SharedPreferences.Editor editor2 = preferences.getPreferences().edit();
                                editor2.putBoolean("measurement_enabled", measurementEnabled);
                                editor2.apply();
                            }
                            // After an id change, the local storage is reset, the remote client
                            // disconnects and reconnects, first open restarts at startTime, and
                            // the instance id is cleared.
                            host.getStorage().reset();
                            host.remoteClient.disconnect();
                            host.remoteClient.reconnect();
                            firstOpen.set(startTime);
                            instanceId.set(null);
                        }
                        String newGmpAppId = host.getIdentity().getGmpAppId();
                        preferences.checkThread();
                        SharedPreferences.Editor editor = preferences.getPreferences().edit();
                        editor.putString("gmp_app_id", newGmpAppId);
                        editor.apply();
                        IdentityComponent identity4 = host.getIdentity();
                        identity4.ensureReady();
                        String newAdmobAppId = identity4.admobAppId;
                        preferences.checkThread();
                        SharedPreferences.Editor editor2 = preferences.getPreferences().edit();
                        editor2.putString("admob_app_id", newAdmobAppId);
                        editor2.apply();
                    }
                    // Without analytics storage consent the stored instance id is cleared, so the
                    // event sink receives null below.
                    if (!preferences.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        instanceId.set(null);
                    }
                    MeasurementHost.ensureComponentReady(eventSink);
                    String storedInstanceId = instanceId.get();
                    eventSink.instanceIdRef.set(storedInstanceId);
                    ((RemoteConfigFlagsImpl) RemoteConfigFlags.INSTANCE.supplier.get()).getClass();
                    // When remote config rollouts are enabled, looks for the remote config class
                    // through the app's class loader. If the class is absent and rollouts are
                    // stored, they are cleared with a warning; if it is present, they are left as
                    // they are.
                    if (config.isEnabled(null, FeatureFlags.remoteConfigRollouts)) {
                        MeasurementHost.ensureNotNull(dispatcherCallback);
                        try {
                            ((MeasurementHost) dispatcherCallback.host).context.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException unused) {
                            StringPreference rollouts = preferences.rollouts;
                            if (!TextUtils.isEmpty(rollouts.get())) {
                                MeasurementHost.ensureStarted(diagnostics);
                                diagnostics.warn.log("Remote config removed with active feature rollouts");
                                rollouts.set(null);
                            }
                        }
                    }
                    // With neither app id, startup stops here after marking started: collection is
                    // not started and no instance id is requested.
                    if (TextUtils.isEmpty(host.getIdentity().getGmpAppId())) {
                        IdentityComponent identity3 = host.getIdentity();
                        identity3.ensureReady();
                        if (TextUtils.isEmpty(identity3.admobAppId)) {
                            preferences.started.set(true);
                            return;
                        }
                    }
                    boolean enabled = host.isEnabled();
                    SharedPreferences sharedPreferences = preferences.prefs;
                    // Deferred collection gets a default only when neither the preferences nor the
                    // config already hold a setting. It is set to the opposite of enabled, so an
                    // enabled host is not deferred. A null prefs object counts as having no stored
                    // setting.
                    if ((sharedPreferences == null ? true : !sharedPreferences.contains("deferred_analytics_collection")) && !config.hasDeferredSetting()) {
                        preferences.setDeferredCollection(!enabled);
                    }
                    if (enabled) {
                        MeasurementHost.ensureComponentReady(eventSink);
                        eventSink.startCollection();
                    }
                    // Final steps, in order: reset the session tracker, request the instance id
                    // into a new AtomicReference, then, after the remote client's thread and
                    // readiness checks, enqueue a TaskRunnable carrying app info built with false
                    // and the stored default parameters.
                    RouterHolder router = host.router;
                    MeasurementHost.ensureComponentReady(router);
                    router.sessionTracker.reset();
                    host.getRemoteClient().requestInstanceId(new AtomicReference<>());
                    RemoteClient remoteClient2 = host.getRemoteClient();
                    Bundle defaultParams = preferences.defaultParams.getBundle();
                    remoteClient2.checkThread();
                    remoteClient2.checkReady();
                    zzq appInfo = remoteClient2.buildAppInfo(false);
                    remoteClient2.enqueue(new TaskRunnable(remoteClient2, appInfo, defaultParams, 14));
                }
                // Reached by both the not-ready and the ready paths; only the early return above
                // marks started on its own.
                preferences.started.set(true);
                return;
            }
            case 27: {

                // Applies a conditional property on the database thread, with checkThread called
                // first. A null value from conditionalProperty.c.E() removes the property; any
                // other value stores it. Both need findApp to return an app record for the id
                // taken from field a; if none is found, nothing changes.
                EventTaskHandler handler = (EventTaskHandler) this.payload;
                handler.database.checkThread();
                zzac conditionalProperty = (zzac) this.target;
                Object value = conditionalProperty.c.E();
                AppDatabase database = handler.database;
                if (value == null) {
                    String appId = conditionalProperty.a;
                    Preconditions.checkNotNull(appId);
                    zzq appInfo = database.findApp(appId);
                    if (appInfo != null) {
                        database.removeProperty(conditionalProperty, appInfo);
                    }
                } else {
                    String appId = conditionalProperty.a;
                    Preconditions.checkNotNull(appId);
                    zzq appInfo = database.findApp(appId);
                    if (appInfo != null) {
                        database.storeProperty(conditionalProperty, appInfo);
                    }
                }
                return;
            }
            case 28:

            {

                // Replaces the identity's tracked value and refreshes the identity only when a
                // previous non-null value differs from the new one. For example, "x" to "y"
                // refreshes and so does "x" to null, "x" to "x" does not, and null to "y" stores
                // "y" without a refresh.
                EventSink sink = (EventSink) this.target;
                IdentityComponent identity = ((MeasurementHost) sink.host).getIdentity();
                String current = identity.trackedValue;
                String newValue = (String) this.payload;
                boolean changed = current != null && !current.equals(newValue);
                identity.trackedValue = newValue;
                if (changed) {
                    ((MeasurementHost) sink.host).getIdentity().refresh();
                }
                return;
            }
            default: {

                // Default case: answers a session-id request. The id is null when the session-id
                // flag is off, when analytics storage consent is denied, when the session has
                // expired at the current wall-clock time, or when the stored id is 0; otherwise it
                // is the stored id.
                EventSink sink = (EventSink) this.payload;
                RouterHolder router = ((MeasurementHost) sink.host).router;
                MeasurementHost.ensureComponentReady(router);
                ((SessionFlagsImpl) SessionFlags.INSTANCE.supplier.get()).getClass();
                MeasurementHost routerHost = (MeasurementHost) router.host;
                boolean sessionIdEnabled = routerHost.config.isEnabled(null, FeatureFlags.sessionIdFlag);
                DiagnosticsHelper diagnostics = routerHost.diagnostics;
                Long sessionId;
                if (sessionIdEnabled) {
                    HostPreferences preferences = routerHost.preferences;
                    MeasurementHost.ensureNotNull(preferences);
                    if (!preferences.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        MeasurementHost.ensureStarted(diagnostics);
                        diagnostics.detail.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else {
                        MeasurementHost.ensureNotNull(preferences);
                        routerHost.clock.getClass();
                        if (!preferences.isSessionExpired(System.currentTimeMillis())) {
                            MeasurementHost.ensureNotNull(preferences);
                            if (preferences.sessionId.get() != 0L) {
                                MeasurementHost.ensureNotNull(preferences);
                                sessionId = preferences.sessionId.get();
                            } else {
                                sessionId = null;
                            }
                        } else {
                            sessionId = null;
                        }
                    }
                } else {
                    MeasurementHost.ensureStarted(diagnostics);
                    diagnostics.detail.log("getSessionId has been disabled.");
                    sessionId = null;
                }
                MeasurementHost sinkHost = (MeasurementHost) sink.host;
                BundleListener listener = (BundleListener) this.target;
                // A found id goes back through dispatcher.returnLong. Otherwise the listener
                // receives a null Bundle, and a RemoteException from that call is logged rather
                // than thrown.
                if (sessionId != null) {
                    EventDispatcher2 dispatcher = sinkHost.dispatcher;
                    MeasurementHost.ensureNotNull(dispatcher);
                    dispatcher.returnLong(listener, sessionId);
                } else {
                    try {
                        listener.onBundle(null);
                    } catch (RemoteException e5) {
                        DiagnosticsHelper diagnostics2 = sinkHost.diagnostics;
                        MeasurementHost.ensureStarted(diagnostics2);
                        diagnostics2.error.logArg(e5, "getSessionId failed with exception");
                    }
                }
                return;
            }

        }
    }

    // Takes target before payload; the flag only selects this overload.
    public DispatchRunnable(int opcode, Object target, Object payload, boolean swapped) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Binds opcode 25 to a referrer connection and the service it reached, so run() queries that
     * service for the connection's package name.
     */
    public DispatchRunnable(ReferrerConnection connection, ReferrerService service, ServiceConnection serviceConnection) {
        this.opcode = 25;
        this.payload = connection;
        this.target = service;
    }

    /**
     * Builds an opcode 0 instance whose target is a new PendingPostQueue(15, false) created here.
     * run() polls that queue and throws if poll() returns null.
     */
    public DispatchRunnable(EventHub eventHub) {
        this.opcode = 0;
        this.payload = eventHub;
        this.target = new PendingPostQueue(15, false);
    }
}
