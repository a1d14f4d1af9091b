/*
 * Base presenter of the camera pages, set apart by a kind number rather than by separate logic per
 * page. It passes the host and model to BaseCameraPlayer and keeps the host typed as a PlayerHost.
 * It answers two queries of the base class: whether the page is active, and whether it streams
 * right after connecting.
 */
package com.fenroto.android;

/**
 * Presenter of one camera page. The pages name it after their role (live view, playback, the
 * settings screens); kind tells them apart:
 * 1 camera page, 2 settings page, 3 battery settings, 4 audio settings, 5 motion settings of a
 * plug-in camera, 6 motion detection settings, 7 video settings, 8 camera settings,
 * 9 zone setup preview, 10 live view, 11 playback.
 * Only the live view and the zone setup preview stream video once connected; playback asks the
 * page to start the recording it shows; the settings pages send their commands over MQTT.
 */
public abstract class CameraPresenter extends BaseCameraPlayer {
    public static final int KIND_LIVE = 10;
    public static final int KIND_PLAYBACK = 11;
    public static final int KIND_ZONE_PREVIEW = 9;

    public final int kind;
    /** The page, as the decoder and the stream callbacks see it. */
    public final PlayerHost playerHost;
    /** Set when the first setup of the page failed; onReconnect then runs it again. */
    public boolean setupFailed;
    /** Whether a playback failure shows the "unable to play" dialog. */
    public boolean showErrorDialog;
    /** 1 while frames come from the local playback cache. */
    public int playbackMode;

    public CameraPresenter(PlayerHost host, KeyedCallbackMap model, int kind) {
        super(host, model);
        this.kind = kind;
        this.playerHost = host;
    }

    @Override
    public boolean isActive() {
        // Active exactly while the base player's resumed flag is set.
        return resumed;
    }

    /** True for the pages that start the live video stream as soon as the P2P login succeeds. */
    @Override
    public boolean hasPlaybackMode() {
        // Only kinds 10 and 9 give true; playback (11) and every settings page give false.
        return kind == KIND_LIVE || kind == KIND_ZONE_PREVIEW;
    }
}
