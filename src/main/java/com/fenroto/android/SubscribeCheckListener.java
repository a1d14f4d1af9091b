/*
 * Handles a flipped subscription switch, and kind picks the screen. Kind 0 drives an order screen;
 * any other kind drives the profile screen, whose presenter saves the new state as 1 or 0 behind a
 * loading indicator.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.android.activity.OrderInfoActivity;
import com.fenroto.android.activity.UserInfoActivity;

/**
 * A subscription switch, by kind: 0 the auto-renew switch of an order (turning it off asks first;
 * it cannot be turned on here, so it snaps back), 2 the email-news switch of the profile, which is
 * saved at once.
 */
public final class SubscribeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public SubscribeCheckListener(OrderInfoActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public SubscribeCheckListener(UserInfoActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: {
                OrderInfoActivity activity = (OrderInfoActivity) target;
                if (isChecked) {
                    // Turning the switch on saves nothing; it only asks the order screen to
                    // refresh its subscription state.
                    activity.refreshSubscribeState();
                } else {
                    // Turning the switch off takes the same path as the order screen's click
                    // listener of kind 2.
                    new OrderInfoClickListener(activity, 2).onClick(button);
                }
                return;
            }
            default: {
                UserInfoActivity activity = (UserInfoActivity) target;
                AppManager.showLoading(activity);
                ((UserInfoPresenter) activity.presenter).save(isChecked ? 1 : 0, null);
                return;
            }
        }
    }
}
