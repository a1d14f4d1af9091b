/*
 * Runnable that applies one of four UI steps to the owner's BLE connect step view. The action code
 * fixed at construction picks the step.
 */
package com.fenroto.android;

import android.app.Activity;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.BasePageView;
import com.fenroto.xm_add_device.page_view.StepView4BleConnect;

import pl.droidsonroids.gif.GifDrawable;

public final class BleConnectRunnable implements Runnable {
  public final int action;
  public final BleConnectOwner owner;

  public BleConnectRunnable(BleConnectOwner owner, int i_action) {
    this.owner=owner;
    action=i_action;
  }

  @Override
  public final void run() {
    // Action 0 starts the animation. Action 1 shows the Wi-Fi success text and stops the
    // animation. Action 2 asks the host activity to start connecting after a delay. Any other
    // value shows the failure text and stops the animation.
    switch (action) {
      case 0: {
        GifDrawable gif = owner.stepView.gifDrawable;
        // The step view's gif may be null, so every case that touches it checks first.
        if (gif != null) {
          gif.start();
        }
        return;
      }
      case 1: {
        final var stepView = owner.stepView;
        stepView.stateText.setText(com.fenroto.xm_add_device.R.string.text_wifi_connect_succeed);
        GifDrawable gif = stepView.gifDrawable;
        if (gif != null) {
          gif.stop();
          return;
        }
        return;
      }
      case 2: {
        BasePageView obj = owner.stepView;
        Activity host = (AddDeviceActivity) obj.host;
        // Nothing is started once the host activity is destroyed.
        if (!host.isDestroyed()) {
          ((AddDeviceActivity) obj.host).startConnectingDelayed(-11, null);
        }
        return;
      }
      default: {
        StepView4BleConnect stepView = owner.stepView;
        stepView.stateText.setText(com.fenroto.xm_add_device.R.string.text_connect_fail);
        GifDrawable gif = stepView.gifDrawable;
        if (gif != null) {
          gif.stop();
        }
        return;
      }
    }
  }
}
