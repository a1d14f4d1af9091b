/*
 * Builds one playback page and keeps its views: the constructor inflates item_playback_page, wires
 * both TextureViews to the shared PlayerCallback and the buttons to the shared PlaybackController,
 * and sets the initial texts and visibility. The activity then drives it through setState,
 * setProgress and setSeekPercent; setState(3) leads to startRender, which hands both surfaces to
 * the activity once they exist. The play state is written to the event item, so it outlives the
 * page.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspEventInfo;
import com.xm.xm_log_lib.LogFileManager;

/**
 * One page of the playback screen: the views of one event (the main and the deputy lens video,
 * or the picture of a picture event), its seek bar and controls. The play state is kept on the
 * event (0 stopped, 2 ended, 3 playing); the holder is the event's tag while the page exists.
 */
public final class PlaybackHolder {
    public final Context context;
    public final PlayBackActivity activity;
    public final XMRspEventInfo.XMRspEventItem eventItem;
    public final DeviceDigest deviceDigest;
    public final PlaybackController controller;
    public final View rootView;
    public boolean showViceView;
    public boolean isLandscape;

    public final View contentLayout;
    public final ViewGroup mainVideoView;
    public final ViewGroup viceVideoView;
    public final android.view.TextureView mainRenderView;
    public final android.view.TextureView viceRenderView;
    public final ImageView pictureView;
    public final TextView deviceNameView;
    public final View infoLayout;
    public final View seekBarLayout;
    public final SeekBar seekBar;
    public final TextView playTimeView;
    public final TextView allTimeView;
    public final View portraitHeader;
    public final View portraitControls;
    public final View landscapeControls;
    public final ImageView playView;
    public final ImageView likeView;

    public PlaybackHolder(PlayBackActivity activity, ViewGroup parent, XMRspEventInfo.XMRspEventItem eventItem,
                          PlayerCallback playerCallback, PlaybackController controller) {
        this.context = activity;
        this.activity = activity;
        this.eventItem = eventItem;
        this.controller = controller;
        // The digest is null when no device with this serial is known; then only the device name
        // is left unset.
        this.deviceDigest = DeviceManager2.getInstance().findDigestBySn(eventItem.getSn());
        // attachToRoot is false because PlaybackPagerAdapter adds rootView to the container
        // itself.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.item_playback_page, parent, false);
        View root = this.rootView;
        this.contentLayout = root.findViewById(R.id.layout_content);
        this.mainVideoView = root.findViewById(R.id.layout_live_root_zoom1);
        this.viceVideoView = root.findViewById(R.id.layout_live_root_zoom2);
        this.mainRenderView = root.findViewById(R.id.texture_view1);
        this.viceRenderView = root.findViewById(R.id.texture_view2);
        this.pictureView = root.findViewById(R.id.iv_picture);
        this.deviceNameView = root.findViewById(R.id.tv_device_name);
        this.infoLayout = root.findViewById(R.id.layout_device_info);
        this.seekBarLayout = root.findViewById(R.id.layout_seek_bar);
        this.seekBar = root.findViewById(R.id.seek_bar);
        this.playTimeView = root.findViewById(R.id.tv_time_video_play);
        this.allTimeView = root.findViewById(R.id.tv_time_video_all);
        this.portraitHeader = root.findViewById(R.id.layout_title_portrait);
        this.portraitControls = root.findViewById(R.id.layout_portrait_tab_root);
        this.landscapeControls = root.findViewById(R.id.layout_function_landscape);
        this.playView = root.findViewById(R.id.iv_play);
        this.likeView = root.findViewById(R.id.iv_playback_like);

        this.mainRenderView.setSurfaceTextureListener(playerCallback);
        this.viceRenderView.setSurfaceTextureListener(playerCallback);
        // The bar only displays progress: it is disabled against dragging and counts in percent of
        // the event length.
        this.seekBar.setEnabled(false);
        this.seekBar.setMax(100);
        // Times are in ms, so an event from 1000 to 31000 shows 00:30 as its length.
        long length = eventItem.getEnd_time() - eventItem.getStart_time();
        this.allTimeView.setText(clock(length));
        this.playTimeView.setText(clock(0L));
        if (this.deviceDigest != null) {
            this.deviceNameView.setText(this.deviceDigest.getDevice_name());
        }
        // A picture event shows its thumbnail and hides the video area; a video event does the
        // reverse.
        boolean video = eventItem.isVideoItem();
        this.pictureView.setVisibility(video ? View.GONE : View.VISIBLE);
        this.contentLayout.setVisibility(video ? View.VISIBLE : View.GONE);
        if (!video) {
            Glide.with(activity).load(eventItem.getThumb_path()).into(this.pictureView);
        }
        // These ids must match those PlaybackController.onClick tests, and each must exist in the
        // layout, since a null from findViewById throws on setOnClickListener.
        int[] actions = {R.id.iv_play, R.id.iv_switchover, R.id.iv_landscape_back, R.id.iv_playback_like,
                R.id.iv_playback_download, R.id.iv_playback_share, R.id.iv_playback_sound, R.id.iv_playback_delete};
        for (int id : actions) {
            root.findViewById(id).setOnClickListener(controller);
        }
        showFavorite();
        // Every page starts with the play button shown, whatever state its event already holds.
        showPlay(true);
    }

    /** Sets the play state: 0 stopped (play button shown), 2 ended, 3 playing (connects once the surfaces exist). */
    public final void setState(int state, int reason) {
        printLog(0, "setState:" + state + " reason:" + reason);
        // The state is stored before the views change, so PlayerCallback, which reads it, sees the
        // new value.
        this.eventItem.setPlay_state(state);
        // Only state 3 hides the play button; 0 and 2 both show it.
        showPlay(state != 3);
        if (state == 3) {
            startRender();
        } else if (state == 2) {
            // The clip has ended: a recording of it is saved and the P2P session closes.
            this.activity.titleBar.post(new ActionRunnable(27, this));
        }
    }

    /** Shows or hides the play button; its word is beside it in its cell, which shows and hides with it. */
    private void showPlay(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        this.playView.setVisibility(visibility);
        ((View) this.playView.getParent()).setVisibility(visibility);
    }

    /** Connects and plays once both render views of this page have their surface. */
    public final void startRender() {
        // Called from setState(3) and again when a surface becomes available, so whichever happens
        // last starts playback.
        if (this.mainRenderView.isAvailable() && this.viceRenderView.isAvailable()) {
            this.activity.onSurfaceReady(this.mainRenderView, this.viceRenderView, 3);
        }
    }

    /** Position of the playback in ms from the start of the event. */
    public final void setProgress(long progress) {
        this.playTimeView.setText(clock(progress));
        // While saving, the bar shows save progress instead, so the position only updates the time
        // text.
        if (!this.activity.isSaving) {
            long length = this.eventItem.getEnd_time() - this.eventItem.getStart_time();
            // A length of zero is skipped to avoid dividing by zero; the product is taken in long,
            // e.g. 15000 ms into a 60000 ms event gives 25.
            if (length > 0) {
                this.seekBar.setProgress((int) (progress * 100 / length));
            }
        }
    }

    /** Moves the seek bar to percent; while saving it shows how much of the clip is saved. */
    public final void setSeekPercent(int percent, boolean saving) {
        this.seekBar.setProgress(percent);
        this.seekBar.setSelected(saving);
    }

    /** The favourite button follows the event's tag (1 favourite). */
    public final void showFavorite() {
        // Any tag other than 1 shows the button unselected.
        this.likeView.setSelected(this.eventItem.getTag() == 1);
    }

    public final void printLog(int step, String message) {
        LogFileManager.get().putPlaybackLog(step + " " + message);
    }

    /** A length in ms as minutes and seconds, e.g. 65000 gives "01:05". */
    public static String clock(long millis) {
        // Leftover ms are dropped and minutes are not capped, so 3725000 ms gives 62:05.
        long seconds = millis / 1000;
        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Gives view the size width x height. */
    public static void updateSize(View view, int width, int height) {
        // The view must already have LayoutParams, since they are reused; setLayoutParams makes
        // the new size take effect.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
