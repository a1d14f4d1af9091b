/*
 * Maps taps on a page's buttons to numbered actions and runs each against PlayBackActivity, whose
 * presenter is cast to BaseCameraPlayer for recording and sound. One controller serves every page,
 * so actions that need an event use the activity's current holder. Action 1 has no button here and
 * is reached only by calling onAction directly.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;

/**
 * Controls of the playback pages, by action: 0 play the current event again, 1 show the controls
 * and the title time, 2 full screen, 3 leave full screen, 4 favourite or unfavourite, 5 save the
 * clip, 6 save and share it, 7 sound on or off, 8 delete the event (after a confirmation). A tap
 * on a page button maps to its action.
 */
public final class PlaybackController implements View.OnClickListener {
    public final PlayBackActivity activity;

    public PlaybackController(PlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An id not listed falls through and does nothing.
        int id = view.getId();
        if (id == com.fenroto.xm_live_p2p1.R.id.iv_play) {
            onAction(0);
        } else if (id == com.fenroto.xm_live_p2p1.R.id.iv_switchover) {
            onAction(2);
        } else if (id == com.fenroto.xm_live_p2p1.R.id.iv_landscape_back) {
            onAction(3);
        } else if (id == com.fenroto.xm_live_p2p1.R.id.iv_playback_like) {
            onAction(4);
        } else if (id == com.fenroto.xm_live_p2p1.R.id.iv_playback_download) {
            onAction(5);
        } else if (id == com.fenroto.xm_live_p2p1.R.id.iv_playback_share) {
            onAction(6);
        } else if (id == com.fenroto.xm_live_p2p1.R.id.iv_playback_sound) {
            onAction(7);
        } else if (id == com.fenroto.xm_live_p2p1.R.id.iv_playback_delete) {
            onAction(8);
        }
    }

    public final void onAction(int action) {
        PlayBackActivity activity = this.activity;
        // The holder can be null when no page is current; only actions 4 to 6 use it, and they
        // return early then.
        PlaybackHolder holder = activity.getCurrentHolder();
        switch (action) {
            case 0:
                activity.lastLoadTime = System.currentTimeMillis();
                activity.checkPlayState();
                return;
            case 1:
                activity.titleTimeView.setVisibility(View.VISIBLE);
                // controlBar is set by the pager only once a page becomes primary, so it can still
                // be null here.
                if (activity.controlBar != null) {
                    activity.controlBar.setVisibility(View.VISIBLE);
                }
                return;
            case 2:
                // onProgressChanged takes 1 to enter full screen and 0 to leave it.
                activity.onProgressChanged(1);
                return;
            case 3:
                activity.onProgressChanged(0);
                return;
            case 4:
                if (holder != null) {
                    activity.sendFavorite(holder.eventItem);
                }
                return;
            case 5:
            case 6: {
                // The clip is recorded while it plays and saved when it ends (state 2).
                if (holder == null || activity.isSaving) {
                    return;
                }
                // isSaving blocks a second save until it is cleared elsewhere, and shareAfterSave
                // remembers whether action 6 asked to share the saved clip.
                activity.isSaving = true;
                activity.shareAfterSave = action == 6;
                BaseCameraPlayer player = (BaseCameraPlayer) activity.presenter;
                // Recording starts only from recordState 0; if the player is already recording,
                // the flags above still apply to that recording.
                if (player.recordState == 0) {
                    player.switchRecording(0, false);
                }
                return;
            }
            case 7: {
                BaseCameraPlayer player = (BaseCameraPlayer) activity.presenter;
                // The new speaker state is the inverse of the player's speakerOpen flag, not of
                // any button state.
                player.setSpeakerOpen(!player.speakerOpen);
                return;
            }
            case 8: {
                // The event is deleted at the cloud once the user confirms; the screen then closes.
                DialogBuilder builder = new DialogBuilder();
                builder.title = activity.getString(com.fenroto.xm_live_p2p1.R.string.share_invite_confirm_title);
                builder.message = activity.getString(com.fenroto.xm_live_p2p1.R.string.text_delete_event_tips);
                builder.gravity = android.view.Gravity.CENTER;
                // Cancel and confirm sit at index 0 and 1, and the colour array lines up with them
                // by index.
                builder.buttons = new String[]{activity.getString(com.fenroto.xm_live_p2p1.R.string.btn_cancel),
                        activity.getString(com.fenroto.xm_live_p2p1.R.string.btn_confirm)};
                builder.buttonColors = new int[]{activity.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.colorGrey),
                        activity.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.colorBase)};
                ActionSheetDialog dialog = builder.build(activity);
                // Code 18 selects ActionCallback's branch for this dialog; the activity and dialog
                // are handed over so it can reach both after the choice.
                dialog.listener = new ActionCallback(18, activity, dialog);
                dialog.show();
                return;
            }
            default:
                return;
        }
    }
}
