/*
 * Keeps one shared store of device digests and their cloud-membership state. The constructor
 * restores the last device list saved as JSON in PreferenceStore and, only if parsing succeeds,
 * cancels and then re-applies `handler` through ConnectionManager. Lookups scan `devices`, and
 * `findDigestBySn` also scans one level of each digest's child list. Membership checks read the
 * member code from each device user's cloud info. `saveDeviceList` writes the list back under the
 * same key and notifies listeners, and `updateBatteryLevels` and `clearAll` lock on the singleton
 * and do nothing if none exists yet.
 */
package com.fenroto.android;

import android.text.TextUtils;

import com.fenroto.xmapi.bean.DFunction;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.fenroto.xmapi.entity.XMRspDeviceListV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DeviceManager2 extends DFunction {
   /**
    * Created lazily by getInstance; the constructor itself does not assign it.
    */
   public static DeviceManager2 instance;
   public final String TAG;
   /**
    * Top-level digests scanned by findDigestBySn, getShortestExperienceRemaining,
    * hasOwnedCloudDevice and updateBatteryLevels.
    */
   public final ArrayList devices;
   /**
    * Source of getAllDigests, which returns its values rather than `devices`.
    */
   public final HashMap deviceMap;
   public final HashMap sharedDevices;
   public final ArrayList layouts;
   public final ArrayList listeners;

   /**
    * Restored in the constructor and serialized by saveDeviceList; a null list is saved as an
    * empty string.
    */
   public XMRspDeviceListV2 deviceList;
   public boolean needsRefresh;

   public final ActionRunnable handler;

   public DeviceManager2() {
      TAG = "DeviceManager";
      devices = new ArrayList();
      deviceMap = new HashMap();
      sharedDevices = new HashMap();
      layouts = new ArrayList();
      listeners = new ArrayList();
      handler =
         new ActionRunnable(
            16,
            this
         );
      // The default of "" makes a missing key look the same as a cleared list, so both skip the
      // restore below.
      String strings =
         PreferenceStore.getInstance().getString(
            "key_device_list_all_",
            ""
         );
      Logger.log(TAG + ":" + strings);
      if (!TextUtils.isEmpty(strings)) {
         try {
            // Assigned only when parsing succeeds, so a failed parse leaves deviceList null and
            // needsRefresh untouched.
            deviceList =
               (XMRspDeviceListV2) Globals.DEFAULT_OPTIONS.fromJson(
                  XMRspDeviceListV2.class,
                  strings
               );
            needsRefresh = false;
            Logger.log(TAG + ":setDeviceList");
            // The handler is cancelled before it is applied again, and this happens only on the
            // restore path.
            ConnectionManager.cancel(
               handler
            );
            ConnectionManager.apply(
               handler
            );
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public static strictfp DeviceManager2 getInstance() {
      if (instance == null) {
         instance = new DeviceManager2();
      }
      return instance;
   }

   /**
    * True only for member codes 2 and 3; a null digest, device user or cloud info gives false.
    */
   public static boolean isPremiumMember(DeviceDigest deviceDigest) {
      if (deviceDigest == null) {
         return false;
      }
      return deviceDigest.getDevice_user() != null
         && deviceDigest.getDevice_user().getCloud_info() != null
         && (
            deviceDigest.getDevice_user().getCloud_info().getMember()
            == 2 ||
            deviceDigest
               .getDevice_user()
               .getCloud_info()
               .getMember() ==
               3);
   }

   /**
    * Wider than isPremiumMember because it also accepts code 1: a code-1 device gives true here
    * but false there.
    */
   public static boolean hasCloudMember(DeviceDigest deviceDigest) {
      if (deviceDigest == null) {
         return false;
      }
      return deviceDigest.getDevice_user() != null
         && deviceDigest.getDevice_user().getCloud_info() != null
         && (
            deviceDigest.getDevice_user().getCloud_info().getMember()
            == 2 ||
            deviceDigest
               .getDevice_user()
               .getCloud_info()
               .getMember() ==
               1 ||
            deviceDigest
               .getDevice_user()
               .getCloud_info()
               .getMember() ==
               3);
   }

   /**
    * A stored reading of 0 is treated as unknown. For a device reporting 0 with 57 saved under
    * "batt_"+sn, the battery is set to 57; a nonzero reading overwrites the saved value instead.
    * PreferenceStore takes the default or value first and the key second.
    */
   public final void updateBatteryLevels() {
      DeviceManager2 deviceManager = instance;
      if (deviceManager == null) {
         return;
      }
      // Locks the singleton rather than `this`, so it shares a lock with clearAll.
      synchronized (deviceManager) {
         Iterator devices = this.devices.iterator();
         while (devices.hasNext()) {
            DeviceDigest digest = (DeviceDigest) devices.next();
            try {
               if (digest.getDevice_info().getBattery() == 0) {
                  int batteryLevel =
                     PreferenceStore.getInstance().getInt(
                        0,
                        "batt_" + digest.getDevice_sn()
                     );
                  if (batteryLevel != 0) {
                     digest
                        .getDevice_info()
                        .setBattery(batteryLevel);
                  }
               } else {
                  PreferenceStore.getInstance().putInt(
                     digest.getDevice_info().getBattery(),
                     "batt_" + digest.getDevice_sn()
                  );
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Builds a new list on each call, in HashMap iteration order, without taking the instance lock.
    */
   public final ArrayList getAllDigests() {
      ArrayList digests = new ArrayList();
      for (Map.Entry
         entry : (Set<Map.Entry>) deviceMap.entrySet()) {
         digests.add((DeviceDigest) entry.getValue());
      }
      return digests;
   }

   /**
    * Returns the first match; each parent is checked before its own children, and earlier parents
    * before later ones. A null or empty sn returns null without scanning.
    */
   public final DeviceDigest findDigestBySn(String sn) {
      if (TextUtils.isEmpty(sn)) {
         return null;
      }
      Iterator devices = this.devices.iterator();
      while (devices.hasNext()) {
         DeviceDigest digest1 = (DeviceDigest) devices.next();
         if (sn.equals(digest1.getDevice_sn())) {
            return digest1;
         }
         if (
            digest1.getList() == null ||
               digest1.getList().isEmpty()
         ) {
            continue;
         }
         Iterator subIter = digest1
            .getList()
            .iterator();
         while (subIter.hasNext()) {
            DeviceDigest digest2 = (DeviceDigest) subIter.next();
            if (sn.equals(digest2.getDevice_sn())) {
               return digest2;
            }
         }
      }
      return null;
   }

   /**
    * Considers only share levels 1 and 2 with member code 1, 2 or 3. Remaining time is
    * experience_time minus now minus AnimationFactory.bufferMillis, and the smallest positive
    * value wins: with 5000 and 2000 ms left it returns 2000. A result of 0 means no device
    * qualified or all have expired.
    */
   public final long getShortestExperienceRemaining() {
      long minRemaining = 0L;
      Iterator d = devices.iterator();
      while (d.hasNext()) {
         DeviceDigest device = (DeviceDigest) d.next();
         if (
            device.getShare_level() == 1 ||
               device.getShare_level() == 2
         ) {
            // get experience time and subtract current time
            if (device.getDevice_user() == null ||
               device
                  .getDevice_user()
                  .getCloud_info() == null) {
               continue;
            }
            if (device
                  .getDevice_user()
                  .getCloud_info()
                  .getMember() ==
                  2 ||
               device
                  .getDevice_user()
                  .getCloud_info()
                  .getMember() ==
                  1 ||
               device
                  .getDevice_user()
                  .getCloud_info()
                  .getMember() ==
                  3) {
               long experienceTime = device
                  .getDevice_user()
                  .getCloud_info()
                  .getExperience_time();
               long remaining =
                  experienceTime -
                     System.currentTimeMillis() -
                     AnimationFactory.bufferMillis;
               // minRemaining == 0 doubles as "nothing found yet", so the first positive value is
               // always taken.
               if (
                  remaining > 0 &&
                     (
                        minRemaining == 0 ||
                           remaining < minRemaining)
               ) {
                  minRemaining = remaining;
               }
            }
         }
      }
      return minRemaining;
   }

   /**
    * Unlike getShortestExperienceRemaining, only share level 1 counts here; it returns on the
    * first match.
    */
   public final boolean hasOwnedCloudDevice() {
      Iterator d = devices.iterator();
      while (d.hasNext()) {
         DeviceDigest device = (DeviceDigest) d.next();
         if (
            device.getShare_level() == 1 &&
               device.getDevice_user() != null &&
               device
                  .getDevice_user()
                  .getCloud_info() != null
         ) {
            if (device
                  .getDevice_user()
                  .getCloud_info()
                  .getMember() ==
                  2 ||
               device
                  .getDevice_user()
                  .getCloud_info()
                  .getMember() ==
                  1 ||
               device
                  .getDevice_user()
                  .getCloud_info()
                  .getMember() ==
                  3) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Empties the four collections under the singleton lock; deviceList and listeners are kept, so
    * a later saveDeviceList still writes the old list.
    */
   public final void clearAll() {
      DeviceManager2 t = instance;
      if (t == null) {
         return;
      }
      synchronized (t) {
         devices.clear();
         sharedDevices.clear();
         deviceMap.clear();
         layouts.clear();
      }
   }

   /**
    * Null is ignored, and only the first equal entry is removed.
    */
   public final void removeListener(ConnectivityListener connectivityListener) {
      if (connectivityListener != null) {
         if (listeners.contains(connectivityListener)) {
            listeners.remove(connectivityListener);
         }
      }
   }

   /**
    * Always persists deviceList, with null written as "" so the next constructor skips the
    * restore. Listeners run only when isChanged is true.
    */
   public final void saveDeviceList(boolean isChanged) {
      if (deviceList == null) {
         PreferenceStore.getInstance().putString(
            "",
            "key_device_list_all_"
         );
      } else {
         String deviceListString =
            Globals.DEFAULT_OPTIONS.toJson(deviceList);
         PreferenceStore.getInstance().putString(
            deviceListString,
            "key_device_list_all_"
         );
      }
      if (isChanged) {
         Iterator it = listeners.iterator();
         while (it.hasNext()) {
            // Each listener's exception is caught and printed, so the listeners after it still
            // run.
            try {
               ((ConnectivityListener) it.next()).execute();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }
}
