/*
 * Handles a click on a guide view: it first calls a() on the guide, then either writes guide type
 * 2 to PreferenceStore, sets AnimationFactory.mode and may remove the device from the owning
 * adapter, or resets guideShown and calls showGuide again with the stored views, serial number and
 * tag.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xmapi.bean.DeviceDigest;

public final class GuideDismissAction implements GuideClickListener {
   public final DeviceAdapter owner;
   public final com.binioter.guideview.b guide;
   public final boolean clearOnDismiss;
   public final String deviceSn;
   public final View anchorView;
   public final View targetView;
   public final String tag;

   public GuideDismissAction(DeviceAdapter owner,
   com.binioter.guideview.b guide,
   boolean clearOnDismiss,
   String deviceSn,
   View anchorView,
   View targetView,
   String tag) {
      this.owner = owner;
      this.guide = guide;
      this.clearOnDismiss = clearOnDismiss;
      this.deviceSn = deviceSn;
      this.anchorView = anchorView;
      this.targetView = targetView;
      this.tag = tag;
   }

   @Override
   public final void onClick() {
      guide.a();
      if (clearOnDismiss) {
         PreferenceStore.getInstance().putInt(2, "key_guide_type");
         AnimationFactory.mode = 2;
         DeviceManager2 deviceManager2 =
            DeviceManager2.getInstance();
         DeviceDigest digest = deviceManager2.findDigestBySn(deviceSn);
         // Removal happens only when the serial number resolves to a digest with share level 1; an
         // unknown serial number changes only the preference and the mode.
         if (digest != null && digest.getShare_level() == 1) {
            this.owner.removeDevice(deviceSn);
         }
      } else {
         // guideShown is cleared before showGuide runs again with true as its last argument.
         this.owner.guideShown = false;
         String tag = this.tag;
         this.owner.showGuide(anchorView, targetView, deviceSn, tag, true);
      }
   }
}
