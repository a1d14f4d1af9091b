/*
 * Tagged holder: the final type decides how the shared count and payload fields are read, and each
 * method casts payload to the kind it needs, so calling it on a holder of another kind throws
 * ClassCastException. Some methods only read the fields (toString, transcode, getItem), while
 * others keep running state in count, as onFrameReceived does with the last frame number. Picker
 * launches configure the static SelectionState, which resetConfig restores.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.gms.common.ConnectionResult;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.xm.xm_log_lib.LogFileManager;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

/**
 * One holder whose type fixes what count and payload mean: 2 bitmap compression, 3 char buffer, 6
 * month range, 4 the render callback of a primary video host (its GlobalConfig), 8 BLE search
 * view, 10 DataMatrixEcBlocks blocks, 11 connection result.
 */
public final class DataTask implements ResourceTranscoder<Bitmap, Object>, PermissionCallback {

    /**
     * Restores picker defaults and drops the shared holder; mimeTypes gets a new list, so a
     * reference to the old one keeps its entries.
     */
    public static void resetConfig() {
        PickedPhotos.list.clear();

        SelectionState.maxCount = 1;
        SelectionState.singleSelect = 1;
        SelectionState.videoOnly = 1L;
        SelectionState.selectMode = 1;
        SelectionState.selectedPhotos.clear();
        SelectionState.title = "";
        SelectionState.previewFlag = false;
        SelectionState.pickMode = 1;
        SelectionState.cameraEnabled = false;
        SelectionState.cropFlag = false;
        SelectionState.showPuzzle = true;
        SelectionState.mimeTypes = new ArrayList<>();
        SelectionState.originalFlag = false;
        SelectionState.compressFlag = false;
        SelectionState.sortEnabled = true;
        SelectionState.maxFileSize = Long.MAX_VALUE;
        SelectionState.resultEnabled = true;

        instance = null;
    }

    public static DataTask instance;


    /**
     * Whole months from the payload month to the argument, negative if the argument is earlier;
     * both are pinned to day 1, so month 11 of one year to month 2 of the next is 0 years 3
     * months, giving 3.
     */
    public int monthsBetween(CalendarDay calendarDay) {
        CalendarDay first = (CalendarDay) this.payload;
        LocalDate start = LocalDate.of(first.year, first.month, 1);
        LocalDate end = LocalDate.of(calendarDay.year, calendarDay.month, 1);
        // Period.between borrows a month when months and days have opposite signs.
        Period amount = Period.between(start, end);

        return (int) (amount.getYears() * 12L + amount.getMonths());
    }


    /**
     * Type 3 yields the first count chars of the buffer; a count beyond its length makes the
     * String constructor throw.
     */
    public String toString() {
        switch (this.type) {
            case 3:
                int length = this.count;
                char[] chars = (char[]) this.payload;
                return new String(chars, 0, length);
            default:
                return super.toString();
        }
    }

    /**
     * Stores the fields unchecked; type must match a payload its methods can cast.
     */
    public DataTask(int count, Serializable serializable, int type) {
        this.type = type;
        this.count = count;
        this.payload = serializable;
    }

    public DataTask(GlobalConfig source, int count) {
        this.type = 4;
        this.payload = source;
        this.count = count;
    }

    /**
     * The payload must be anchored before monthsBetween reads it. count is the inclusive span: the
     * same month gives 1, three months later gives 4, and an earlier todayDate gives 0 or less.
     */
    public DataTask(CalendarDay someDay, CalendarDay todayDate) {
        this.type = 6;
        this.payload = new CalendarDay(someDay.year, someDay.month, 1);
        this.count = this.monthsBetween(todayDate) + 1;
    }

    public DataTask(int orientation, DataMatrixEcBlocks block) {
        this.type = 10;
        this.count = orientation;
        this.payload = new DataMatrixEcBlocks[]{block};
    }

    /**
     * Type 2 defaults used by transcode: JPEG at quality 100.
     */
    public DataTask() {
        this.type = 2;
        this.payload = Bitmap.CompressFormat.JPEG;
        this.count = 100;
    }

    public DataTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }


    /**
     * Needs the type 2 layout, with count as the quality. The source resource is recycled before
     * returning, so its bitmap must not be used afterwards.
     */
    @Override
    public Resource<Object> transcode(Resource<Bitmap> bitmapResource, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmapResource.get().compress((Bitmap.CompressFormat) this.payload, this.count, os);
        bitmapResource.recycle();
        return new ResourceHolder(os.toByteArray());
    }


    public DataTask(DataMatrixEcBlocks first, DataMatrixEcBlocks second) {
        this.type = 10;
        this.count = 62;
        this.payload = new DataMatrixEcBlocks[]{first, second};
    }

    /**
     * count 0 sends onPermissionGranted down the full scan path; 1 would only change the step.
     */
    public DataTask(StepView3BleSearch stepView3BleSearch) {
        this.type = 8;
        this.payload = stepView3BleSearch;
        this.count = 0;
    }

    /**
     * count is a cursor into the payload List: count 3 over a list of 3 gives false.
     */
    public boolean hasMore() {
        return this.count < ((List) this.payload).size();
    }

    @Override
    public void onPermissionGranted() {

        // count 1 only moves the view to step 3, skipping logging and scanning.
        if (this.count == 1) {
            ((StepView3BleSearch) this.payload).onStepChanged(3);
            return;
        }

        LogFileManager.get().putBleLog("获取蓝牙权限完成");
        ((StepView3BleSearch) this.payload).submitConfig(XmLogBean.getXmLogBean(0, "授权", XmLogBean.log_step_ble_permission, "成功"));
        ((StepView3BleSearch) this.payload).configureScan();
        ((StepView3BleSearch) this.payload).checkBluetoothAndScan();
    }

    /**
     * Shows the retry button and logs the refusal, then opens a non-cancelable dialog whose
     * positive button opens system Settings.
     */
    @Override
    public void onPermissionDenied() {

        ((StepView3BleSearch) this.payload).retryButton.setVisibility(View.VISIBLE);
        LogFileManager.get().putBleLog("获取蓝牙权限失败");
        ((StepView3BleSearch) this.payload).submitConfig(XmLogBean.getXmLogBean(0, "授权", XmLogBean.log_step_ble_permission, "获取蓝牙权限失败"));

        new AlertDialog.Builder(((StepView3BleSearch) this.payload).getContext())
                .setTitle(com.fenroto.xm_add_device.R.string.text_tips)
                .setMessage(com.fenroto.xm_add_device.R.string.gpsNotifyMsg)
                .setNegativeButton(com.fenroto.xm_add_device.R.string.text_cancel, (dialog, which) -> dialog.cancel())
                .setPositiveButton(com.fenroto.xm_add_device.R.string.setting, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    ((StepView3BleSearch) this.payload).getContext().startActivity(intent);
                })
                .setCancelable(false)
                .show();
    }

    public int getCount() {
        return count;
    }

    /**
     * Position 0 is the anchored month; Calendar.add rolls the year over, so month 11 plus
     * position 3 gives month 2 of the next year.
     */
    public CalendarDay getItem(int position) {
        Calendar month = ((CalendarDay) payload).getCalendar();
        month.add(Calendar.MONTH, position);
        return CalendarDay.from(month);
    }


    /**
     * Synchronized, so results on one holder run one at a time. A destroyed host activity closes
     * the connection, yet the method carries on.
     */
    public synchronized void onFrameResult(int code, AnimatorEntry entry) {
        if (((PlayerHost) ((CameraPresenter) this.payload).host).getActivity()
                .isDestroyed()) {
            ((CameraPresenter) this.payload).closeConnection(0);
        }
        // Every code but 2000, 101 included, is logged as no video frame; 2000 logs the entry as
        // JSON.
        if (code != 2000) {
            if (entry != null) {
                Globals.DEFAULT_OPTIONS.toJson(entry);
            }

            Logger.log();
            ((CameraPresenter) this.payload).logP2P("code c：no video frame");
        } else {
            ((CameraPresenter) this.payload)
                    .logP2P("code c：code=" + code + "  data=" + (entry == null ? ""
                            : Globals.DEFAULT_OPTIONS.toJson(entry)));
        }

        // For 101, a null entry stops before the link is marked open.
        if (code == 101) {
            if (entry == null) {
                return;
            }

            long now = System.currentTimeMillis();
            long lastTimestamp = ((CameraPresenter) this.payload).lastTimestamp;
            Logger.log();

            CameraPresenter monitor;
            (monitor = (CameraPresenter) this.payload).p2pOpen = true;
            if (monitor.isCacheMode()) {
                ((CameraPresenter) this.payload).switchRecording(6, true);
            }

            ((CameraPresenter) this.payload).handler.postDelayed(new ActionRunnable(7, this), 200L);

            CameraPresenter presenter = (CameraPresenter) this.payload;
            // Feeds the current speaker flag back through its setter to apply it to the open link.
            presenter.setSpeakerOpen(presenter.speakerOpen);

        }
    }

    public void onFrameReceived(VideoFrame frame) {


        CameraPresenter monitor = (CameraPresenter) this.payload;
        if (monitor.fileMode == 1) {
            monitor.fileMode = 2;
        }

        monitor.logP2P("FrameUsed:" + frame.frameNum);
        // Seeded only while 0, from PlaybackIoManager's bytesWritten when nonzero, otherwise from
        // the frame timestamp.
        if (monitor.lastRecordTime == 0L) {
            if (PlaybackIoManager.getInstance().bytesWritten != 0L) {
                monitor.lastRecordTime = PlaybackIoManager.getInstance().bytesWritten;
            } else {
                monitor.lastRecordTime = frame.timestamp;
            }
        }

        // count holds the previous frame number, so 5 then 7 is logged as a gap.
        if (this.count != frame.frameNum - 1) {
            Logger.log();
        }
        this.count = frame.frameNum;

        if (monitor instanceof PlaybackPlayer) {
            monitor.handler.post(new DeviceRunnable(2, this, frame));
        } else {
            // lastActionTime opens a two-second window and zoomRatio sums its bytes: the first
            // frame starts it, frames under 2000 ms later add their length, and null data adds 0.
            long lastActionTime = monitor.lastActionTime;
            if (lastActionTime == 0L) {
                monitor.lastActionTime = frame.timestamp;
                monitor.zoomRatio += (double) (frame.data != null ? frame.data.length : 0);
            } else if (frame.timestamp - lastActionTime < 2000L) {
                monitor.zoomRatio += (double) (frame.data != null ? frame.data.length : 0);
            } else {
                // bytes gathered over the last two seconds, reported as kb/s
                double rawRate;
                // 3000 bytes divided by 2048 give 1.46484375, which rounds half up at one decimal
                // to 1.5, shown as 1.5kb/s.
                BigDecimal rateDecimal = new BigDecimal(rawRate = monitor.zoomRatio / 2048.0D);
                int scale = 1;
                BigDecimal rounded = rateDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
                double rate = rounded.doubleValue();
                // The accumulator restarts with the current frame's bytes so they count toward the
                // new window.
                monitor.zoomRatio = 0.0D;
                monitor.zoomRatio += (double) (frame.data != null ? frame.data.length : 0);
                monitor.lastActionTime = frame.timestamp;
                String rateText = rate + "kb/s";
                monitor.handler.post(new DeviceRunnable(this, rate, rateText));
            }
        }
    }


    /**
     * count picks the mode: 0 sets cropFlag and cameraEnabled, 1 clears cameraEnabled, 2 sets it,
     * and any other value leaves both alone.
     */
    public void launchPhotoPicker(int code) {
        switch (count) {
            case 0:
                SelectionState.cropFlag = true;
                SelectionState.cameraEnabled = true;
                break;
            case 1:
                SelectionState.cameraEnabled = false;
                break;
            case 2:
                SelectionState.cameraEnabled = true;
                break;
        }

        // Entries are tested as substrings of the word, so "gif" sets originalFlag but "image/gif"
        // does not; a non-String entry throws.
        if (!SelectionState.mimeTypes.isEmpty()) {
            String gif = "gif".toLowerCase();

            for (Object mimeType : SelectionState.mimeTypes) {
                if (gif.contains((String) mimeType)) {
                    SelectionState.originalFlag = true;
                    break;
                }
            }

            String video = "video".toLowerCase();

            for (Object mimeType : SelectionState.mimeTypes) {
                if (video.contains((String) mimeType)) {
                    SelectionState.compressFlag = true;
                    break;
                }
            }
        }
        // Video-only selection overrides what the mode and mime types set.
        if (SelectionState.isVideoOnly()) {
            SelectionState.cameraEnabled = false;
            SelectionState.showPuzzle = false;
            SelectionState.originalFlag = false;
            SelectionState.compressFlag = true;
        }

        // payload is a WeakReference to the launching Activity; nothing launches once it is
        // cleared.
        if (null != this.payload && ((WeakReference) this.payload).get() != null) {
            // 限制快速多次点击
            Activity activity = (Activity) ((WeakReference) this.payload).get();
            long now = System.currentTimeMillis();

            // A launch within 600 ms of the last one, timed by the static EasyPhotosActivity.O, is
            // dropped.
            if (now - EasyPhotosActivity.O < 600L) return;

            EasyPhotosActivity.O = now;

            activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), code);
        }
    }

    /**
     * Type 11: a null result throws NullPointerException before anything is stored; count carries
     * code.
     */
    public DataTask(ConnectionResult result, int code) {
        super();
        this.type = 11;
        java.util.Objects.requireNonNull(result);
        this.payload = result;
        this.count = code;
    }

    public int count;
    public Object payload;
    public final int type;

    public DataTask(int type) {
        this.type = type;
    }
}
