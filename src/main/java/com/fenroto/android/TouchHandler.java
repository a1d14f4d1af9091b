package com.fenroto.android;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.manager.P2PManager;

/**
 * Touch listener whose behaviour is chosen by kind. Kind 0 turns a live page's button into
 * push-to-talk, and target must then be a LiveActivity. Any other kind forwards touches to a
 * GestureDetector held in target, but only while the touched view, which must be Checkable, is
 * checked.
 */
public final class TouchHandler  implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public TouchHandler(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;
        switch (kind){
            case 0:
                LiveActivity activity = (LiveActivity) this.target;
                // A result other than 0 (PERMISSION_GRANTED) asks for the microphone permission
                // and returns false, so this touch starts no talk session.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
                    AppConfig.requestPermissions(activity, new PushNotificationHelper(10), "android.permission.RECORD_AUDIO");
                } else if (((BaseCameraPlayer) activity.presenter).p2pOpen) {
                    int action = motionEvent.getAction();
                    // Action 0 is ACTION_DOWN and action 1 is ACTION_UP: pressing unmutes and
                    // starts talking, and releasing stops talking. Other actions, such as moves,
                    // change nothing but are still consumed.
                    if (action != 0) {
                        if (action == 1) {
                            activity.setTalkEnabled(false);
                            Logger.info("停止对讲");
                            // On release the player is muted again only while the speaker is
                            // marked open.
                            if (((BaseCameraPlayer) activity.presenter).speakerOpen) {
                                P2PManager.getInstance().getMovieViewController().config.muted = true;
                            }
                            activity.darkIconMode = false;
                            activity.updateSpeakerIcon();
                        }
                    } else {
                        P2PManager.getInstance().getMovieViewController().config.muted = false;
                        activity.setTalkEnabled(true);
                        Logger.info("开始对讲");
                        if (!activity.darkIconMode) {
                            activity.darkIconMode = true;
                            activity.updateSpeakerIcon();
                        }
                    }
                    // Returning true while the P2P session is open keeps the touch stream flowing,
                    // so the ACTION_UP that ends talking reaches this listener.
                    result = true;
                }
                return result;
            default:
                return ((Checkable) view).isChecked() ? ((GestureDetector) this.target).onTouchEvent(motionEvent) : false;
        }
    }
}
