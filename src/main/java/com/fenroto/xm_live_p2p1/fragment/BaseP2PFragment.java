/*
 * Base fragment that supplies every PlayerHost callback so subclasses need not implement them. Its
 * type parameter T is a BaseCameraPlayer passed straight to MVPFragment. Most callbacks are final
 * and empty, so the events they report are ignored and subclasses cannot take them over. Six are
 * left overridable: onPlayStateChanged, onInitResult, onCommandResult, onRequestFail,
 * onConnectSuccess and onReplay. Of all the callbacks, only onRequestFail has a body.
 */
package com.fenroto.xm_live_p2p1.fragment;

import com.fenroto.android.AppManager;
import com.fenroto.android.BaseCameraPlayer;
import com.fenroto.android.PlayerHost;
import com.fenroto.android.ToastUtil;
import com.fenroto.base_mvp.fragment.MVPFragment;
import com.fenroto.xm_live_p2p1.R;

import org.json.JSONObject;

/**
 * Abstract, so it is only used through a subclass that supplies the MVPFragment parts it still
 * needs.
 */
public abstract class BaseP2PFragment<T extends BaseCameraPlayer> extends MVPFragment<T> implements PlayerHost {


    /**
     * Final empty overrides like this one make the event a no-op for every subclass; adding
     * handling means removing final here.
     */
    @Override
    public final void onStreamStarted() {

    }

    @Override
    public final void onStreamTypeResult(int result) {

    }

    @Override
    public final void onConnectStateChanged(int connectState) {

    }

    @Override
    public final void onRecordResult(boolean result) {

    }

    @Override
    public final void onSnapshotResult(boolean result) {

    }

    /**
     * Not final, so subclasses may react to play state changes; the default does nothing.
     */
    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    @Override
    public final void onStreamStopped() {

    }

    @Override
    public final void onTalkResult(boolean result) {

    }

    @Override
    public final void onOpenStateChanged(boolean isOpen) {

    }

    @Override
    public final void onMuteResult(boolean result) {

    }

    @Override
    public final void onFlipResult(boolean result) {

    }

    @Override
    public final void onFirstFrame() {

    }

    @Override
    public final void onMirrorResult(boolean result) {

    }

    @Override
    public final void onNightVisionResult(boolean result) {

    }

    @Override
    public final void onPlaybackStateChanged(boolean isPlaying) {

    }

    /**
     * Overridable hook for the initialisation outcome; the default ignores both success and
     * failure.
     */
    @Override
    public void onInitResult(boolean isSuccess) {


    }

    @Override
    public final void onTotalTime(long totalTime) {

    }

    @Override
    public final void onPtzResult(boolean result) {

    }

    @Override
    public final void onFormatResult(boolean result) {

    }

    @Override
    public final void onRebootResult(boolean result) {

    }

    /**
     * Overridable; the default ignores the command type, the success flag and the JSON payload,
     * which may be anything the caller passes.
     */
    @Override
    public void onCommandResult(int type, boolean success, JSONObject jsonObject) {

    }

    @Override
    public final void onResetResult(boolean result) {

    }

    @Override
    public final void onPlayStop(boolean isStop) {

    }

    @Override
    public final void onFileInfo(String fileInfo) {

    }

    @Override
    public final void onLightResult(boolean result) {

    }

    @Override
    public final void onAlarmResult(boolean result) {

    }

    @Override
    public final void onDeviceOffline() {

    }

    /**
     * Default failure handling: hides the shared loading indicator first, then shows the
     * request-failed message. Subclasses that override it must do both themselves if they still
     * want them.
     */
    @Override
    public void onRequestFail() {
        AppManager.dismissLoading();
        ToastUtil.show(R.string.text_request_fail);
    }

    /**
     * Overridable and empty, so a successful connection does nothing unless a subclass reacts.
     */
    @Override
    public void onConnectSuccess() {

    }

    @Override
    public final void onDefinitionResult(boolean result) {

    }

    @Override
    public final void onSpeakerResult(boolean result) {

    }

    @Override
    public final void onMicResult(boolean result) {

    }

    @Override
    public final void onDownloadResult(boolean result) {

    }

    @Override
    public final void onSessionClosed() {

    }

    @Override
    public final void onDeleteResult(boolean result) {

    }

    @Override
    public final void onScreenshot(int flag, int secondaryScreenshot, String path, boolean b) {

    }

    @Override
    public final void onPlaybackComplete() {

    }

    @Override
    public final void onUpgradeResult(boolean result) {

    }

    @Override
    public final void onSyncTimeResult(boolean result) {

    }

    /**
     * Overridable; the forceReplay flag and JSON are ignored by default.
     */
    @Override
    public void onReplay(boolean forceReplay, JSONObject jsonObject) {

    }

    @Override
    public final void onHeadsetChanged(boolean headSet) {

    }

    @Override
    public final void onVolumeResult(int result) {

    }

    @Override
    public final void onReconnect() {

    }
}
