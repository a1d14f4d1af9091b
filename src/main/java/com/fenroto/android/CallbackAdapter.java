/*
 * Implements many unrelated listener and helper interfaces on one object by casting the single
 * target field to whatever each method needs. Depending on the method, that target is an activity,
 * a dialog, a stream, a content resolver, a constructor, a pool, a list or a ByteBuffer. The int
 * constructor builds a target for one group of methods, and the object constructor accepts any
 * target. Only the methods matching the stored target's type can be called; the others fail with
 * ClassCastException. The stream helpers share one InputStream target, and obtainBuffer and
 * recycleBuffer share one pooled deque.
 */
package com.fenroto.android;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.ui.PuzzleActivity;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;
import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;
import com.fenroto.xm_share.InviteDeviceSelectActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Shared adapter that forwards many callbacks onto one target object.
 */
public final class CallbackAdapter implements DialogListener, EventReporter, OnApplyWindowInsetsListener,
        ItemConsumer, Defaults, DataReader, ToggleListener, ViewListener, ThumbnailSource, IMqttActionListener,
        PermissionCallback, InstanceFactory, DialogCallback2, Dispatcher, SelectionListener {

    /**
     * Columns returned by the thumbnail query.
     */
    public static final String[] PROJECTION_COLUMNS = {"_data"};

    /**
     * Untyped and public so each callback can cast it to its own type. It is null after the no-arg
     * constructor, so most methods then throw NullPointerException.
     */
    public Object target;

    /**
     * Stores the target as given; no type check happens until a method casts it.
     */
    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onDismiss() {
        ((com.binioter.guideview.b) target).a();
        // Stores 1 under the "state_gui" key after the call on the target has returned.
        PreferenceStore.getInstance().update(1, "state_gui");
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        // The list is passed through unchecked, so its elements must be whatever fillCityInfo
        // expects.
        UserCountryActivity.fillCityInfo((UserCountryActivity) target, list);
    }

    /**
     * The status argument is ignored. The Bluetooth dialog is dismissed before the host steps
     * back, and the host must be an AddDeviceActivity or the cast fails.
     */
    public void onDismissed(int status) {
        StepView3BleSearch s = (StepView3BleSearch) target;

        s.bluetoothDialog.dismiss();
        ((AddDeviceActivity) s.host).goToPreviousStep();
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        // TextUtils.isEmpty treats null and "" alike, so both are reported as an error and never
        // scheduled. Valid names are queued on the target's scheduler as a TaskRunnable built with
        // code 16.
        if (TextUtils.isEmpty(str)) {
            MeasurementHost measurementHost = ((AppDatabase) target).host;
            // Without a host, an event with an empty name is dropped silently.
            if (measurementHost != null) {
                DiagnosticsHelper diagnosticsHelper = measurementHost.diagnostics;
                MeasurementHost.checkInitialized(diagnosticsHelper);
                diagnosticsHelper.errorLogger.log("_err", "AppId not known when logging event");
            }
            return;
        }
        ((AppDatabase) target).scheduler().execute(new TaskRunnable(this, str, bundle, 16));
    }

    @Override
    public void updateDigest(byte[] params, Object alias, MessageDigest md) {
        Integer num = (Integer) alias;

        // A null alias leaves the digest untouched, params included.
        if (num != null) {
            md.update(params);

            ByteBuffer buffer = (ByteBuffer) this.target;

            // The ByteBuffer target is shared, so the rewind and putInt run under its lock.
            // Rewinding to 0 makes every call overwrite the same four bytes; a second putInt at
            // position 4 would overflow.
            synchronized (buffer) {
                ((Buffer) buffer).position(0);

                // ByteBuffer is big-endian by default, so alias 1 appends the bytes 00 00 00 01
                // after params.
                byte[] data = buffer.putInt(num).array();
                md.update(data);
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // Only disabling is forwarded; true leaves the field as it is.
        if (!enabled) {
            ((SettingCameraActivity) target).nameEditText.setEnabled(enabled);
        }
    }

    @Override
    public short readShort() throws IOException {
        int ch = ((InputStream)target).read();
        // Returns one byte (0 to 255) widened to short, and end of stream throws instead of
        // returning -1.
        if (ch != -1) return (short)ch;
        throw new EndOfStreamException();
    }

    @Override
    public void onViewHidden(View view) {
        // Hides the view before notifying the snackbar with dismiss code 0.
        view.setVisibility(View.GONE);
        ((TopSnackbar) target).dispatchDismiss(0);
    }

    @Override
    public void onItemClick(int permission) {
        InviteDeviceSelectActivity thiz = (InviteDeviceSelectActivity) target;

        thiz.sharePermission = permission;
        // Only 2 selects the admin label and any other value shows guest, though the raw value is
        // still stored in sharePermission.
        int resId = permission == 2 ? com.fenroto.xm_share.R.string.text_admin
                : com.fenroto.xm_share.R.string.text_guest;
        thiz.tvDevicePermissions.setText(thiz.getString(resId));
    }

    public void onPermissionsDenied() {
        RecyclerView recyclerView = ((PuzzleActivity) target).f;
        // Anchored to the activity's RecyclerView, and the action is built with code 1 here but 0
        // in showPermissionAgain.
        HintBar hintBar = HintBar.make(com.huantansheng.easyphotos.R.string.permissions_die_easy_photos, recyclerView);
        hintBar.setAction(new PermissionAction(this, 1));
        hintBar.show();
    }

    @Override
    public void onStateChanged(int oldState) {
        TopSnackbar target1 = (TopSnackbar) target;
        // State 0 restores the snackbar's timeout, 1 and 2 pause it, and any other value does
        // nothing.
        switch (oldState) {
            case 0:
                JsScope.getInstance().restoreTimeout(target1.managerCallback);
                break;
            case 1:
            case 2:
                JsScope.getInstance().pauseTimeout(target1.managerCallback);
        }
    }

    @Override
    public int readInt() throws IOException {
        // Combines two single-byte reads with the first byte high, because Java evaluates the left
        // operand first. For example, bytes 0x12 then 0x34 give 0x1234, which is 4660.
        return (this.readShort() << 8) | this.readShort();
    }

    @Override
    public void onSelectionChanged() {
        FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
        // Shows the selected count over the maximum, for example "2/5".
        feedbackActivity.tvVideoNum.setText(String.format("%d/%d",
                feedbackActivity.videoAdapter.selectedItems.size(),
                feedbackActivity.videoAdapter.maxCount));
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        // The last path segment is the video id, so a uri ending in /42 queries thumbnails of
        // video 42. Kind 1 is MediaStore's MINI_KIND.
        String videoId = uri.getLastPathSegment();
        String[] selectionArgs = new String[]{videoId};

        String selection = "kind = 1 AND video_id = ?";
        // Only the _data column is returned; the caller owns the cursor, which may be null, and
        // must close it.
        return ((ContentResolver) target).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION_COLUMNS,
                selection, selectionArgs, null);
    }

    public void release() {
        WeakReference reference = PuzzleActivity.K;
        ((PuzzleActivity) target).E0();
    }

    @Override
    public Object createValue()
    {
        // The target must be a Constructor that takes no arguments.
        Constructor<?> constructor = (Constructor<?>) target;
        try {
            return constructor.newInstance();
        } catch (InstantiationException e) {
            // Is an abstract class
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            // The exception thrown inside the constructor is unwrapped, so callers see it as the
            // cause rather than the reflection wrapper.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args",
                    e.getTargetException());
        } catch (IllegalAccessException e) {
            // Should not happen
            throw new AssertionError(e);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        SheetDialog dialog = (SheetDialog) target;
        // Removing the previous callback first keeps a single insets callback on the behavior
        // across repeated dispatches.
        SheetCallback callback = dialog.insetsCallback;
        if (callback != null) {
            dialog.behavior.removeBottomSheetCallback(callback);
        }
        // Null insets leave no insets callback registered; the new one is kept on the dialog so
        // the next dispatch can remove it.
        if (insets != null) {
            InsetsSheetCallback newCallback = new InsetsSheetCallback(dialog.sheetView, insets);
            dialog.insetsCallback = newCallback;
            // addBottomSheetCallback adds a callback only once.
            dialog.behavior.addBottomSheetCallback(newCallback);
        }
        // The insets are returned unchanged.
        return insets;
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        // The MQTT action reports false here and true in onSuccess; a null listener drops the
        // result.
        Listener2 listener2 = (Listener2)((DeviceSession)target).listener;
        if (listener2 != null) listener2.onResult(false);
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Listener2 listener2 = (Listener2)((DeviceSession)target).listener;
        if (listener2 != null) listener2.onResult(true);
    }

    public void showPermissionAgain() {
        RecyclerView recyclerView = ((PuzzleActivity) target).f;
        HintBar hintBar = HintBar.make(com.huantansheng.easyphotos.R.string.permissions_again_easy_photos, recyclerView);
        hintBar.setAction(new PermissionAction(this, 0));
        hintBar.show();
    }

    @Override
    public void onEditEnabledChanged(boolean enabled) {
        SettingCameraActivity t1 = (SettingCameraActivity) target;

        t1.nameEditText.setEnabled(enabled);
        // Enabling posts DelayedAction code 2 on the title bar 50 ms later.
        if (enabled) {
            int milliseconds = 50;
            t1.titleBar.postDelayed(new DelayedAction(2, this), milliseconds);
        }
    }

    public void pushAacFrame(byte[] bytes) {
        GlobalConfig t = (GlobalConfig) target;

        // quiet only silences the length log; running alone decides whether the bytes reach the
        // shared static audioSink.
        if (!t.quiet) {
            AppConfig.logCodec("aac codec ----->" + bytes.length);
        }
        if (t.running) {
            GlobalConfig.audioSink.write(bytes);
        }
    }

    public Object getItem(int location) {

        // Out-of-range indexes, negatives included, return "" instead of throwing.
        return (location >= 0) && (location < ((List<?>) target).size())
                ? ((List<?>) target).get(location)
                : "";
    }

    @Override
    public long skip(long n) throws IOException {
        // A negative count skips nothing.
        if (n < 0L) return 0L;

        long nextSlip = n;
        while (nextSlip > 0) {
            InputStream t = (InputStream) target;
            // skip may return 0 before the end, so one read() probes for more data, and -1 ends
            // the loop. For example, n = 10 with 4 bytes left: skip gives 4, read returns -1, and
            // the result is 4.
            long available = t.skip(nextSlip);
            if (available > 0L) {
                nextSlip -= available;
            } else {
                int value = t.read();
                if (value == -1) break;
                --nextSlip;
            }
        }

        // This is the number of bytes actually skipped, which is below n only at end of stream.
        return n - nextSlip;
    }

    public LockedCounter obtainBuffer() {
        LockedCounter anotherVar;
        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (target) {
            // ArrayDeque is not thread-safe, so poll runs under its lock. An empty pool yields a
            // fresh LockedCounter.
            anotherVar = ((ArrayDeque<LockedCounter>) target).poll();
        }
        return anotherVar != null ? anotherVar : new LockedCounter();
    }

    public void recycleBuffer(LockedCounter anotherVar) {
        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (target) {
            ArrayDeque<LockedCounter> frameBuffer = (ArrayDeque<LockedCounter>) target;
            // The pool holds at most 10 entries, and extra returns are dropped.
            if (frameBuffer.size() < 10) {
                frameBuffer.offer(anotherVar);
            }
        }
    }

    public int readFully(int length, byte[] buffer) throws IOException {
        int offset = 0;
        int bytesRead = 0;
        // The loop is needed because read may return fewer bytes than requested.
        while (offset < length) {
            InputStream t = (InputStream) target;
            bytesRead = t.read(buffer, offset, length - offset);
            if (bytesRead == -1) break;
            offset += bytesRead;
        }
        // End of stream is an error only when nothing was read; with 8 requested and 5 left, the
        // method returns 5. A length of 0 returns 0 without reading.
        if (offset == 0 && bytesRead == -1)
            throw new EndOfStreamException();
        return offset;
    }

    public CallbackAdapter(int hint) {
        // Hint 9 feeds the buffer pool, 10 feeds getItem, 23 gives the 4-byte buffer for
        // updateDigest, and any other value falls to the formatter.
        switch (hint) {
            case 9: {
                target = new ArrayDeque<>();
                break;
            }

            case 10: {
                target = new ArrayList<>();
                break;
            }

            case 23: {
                target = ByteBuffer.allocate(4);
                break;
            }

            default: {
                // Day-of-month formatter for the default locale
                Locale locale = Locale.getDefault();
                DateFormatter base = DateFormatter.DEFAULT;
                DateFormatBuilder builder = new DateFormatBuilder();
                builder.pattern("d");
                target = builder.build(locale);
            }
        }
    }

    /**
     * Leaves target null, so the public field must be assigned before any callback runs.
     */
    public CallbackAdapter() {

    }
}
