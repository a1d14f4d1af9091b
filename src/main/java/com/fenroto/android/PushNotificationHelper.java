/*
 * Posts push notifications. showNotification picks a channel and sound from a sound name and may
 * download an image for a big-picture style. It also adds snooze actions and a click intent, posts
 * under a rolling id, and may pass the push on to ConfigType. The class also implements many small
 * callback interfaces with one short method each, covering standard-output logging, GIF file
 * writing, stream opening and closing, settings JSON parsing, version comparison and time-value
 * resolution. The constructor's type chooses behaviour in toString and resolveValue.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.fenroto.xm_lib_push.R;
import com.fenroto.xm_lib_push.service.Action2Receiver;
import com.fenroto.xm_lib_push.service.Action3Receiver;
import com.fenroto.xm_lib_push.service.ActionReceiver;
import com.fenroto.xm_lib_push.service.NotificationClickReceiver;
import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushNotificationHelper implements ByteReader, GifResourceEncoder, EventLogger, Provider, FileObjectHandler, TaskContinuation, ActionMarker, MediaInitializer, PermissionCallback, PolicyParser, Resolver, VersionSelector, Releasable, Runnable {
   public static PushNotificationHelper sInstance;
   /**
    * Shared by every call as the id of the latest posted notification, and reused as the request
    * code of its click and snooze PendingIntents.
    */
   public static int notificationId = 1000;
   /**
    * Read only by toString (7 gives "EmptyAction") and resolveValue (17 queries for a zone,
    * anything else reads an epoch day).
    */
   public final int type;

   public PushNotificationHelper(int type) {
      this.type = type;
   }

   /**
    * timeType picks the receiver: 1 goes to Action2Receiver, 2 to Action3Receiver, any other value
    * to ActionReceiver. The intent carries the notification id and push id for that receiver.
    */
   public static Notification.Action createSnoozeAction(Context context, String title, int timeType, int requestCode, String pushId) {
      int icon = R.drawable.ic_launcher_icon;
      Intent intent;
      if (timeType == 1) {
         intent = new Intent(context, Action2Receiver.class);
      } else if (timeType == 2) {
         intent = new Intent(context, Action3Receiver.class);
      } else {
         intent = new Intent(context, ActionReceiver.class);
      }

      intent.putExtra("nf_id", requestCode);
      intent.putExtra("sn", pushId);
      // The three actions of one notification share requestCode but target different receiver
      // classes, so their PendingIntents stay distinct.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 201326592);
      return (new Notification.Action.Builder(icon, title, pendingIntent)).build();
   }

   /**
    * Builds and posts one notification. When url is set, the image download runs synchronously on
    * the calling thread before anything is posted.
    */
   public static void showNotification(Context context, String sound, String title, String text, String pushId, int activityId, String systemId, int pushFlag, String url, long timeStamp) {
      String channelId = context.getString(R.string.nitify_channel_id_0);
      String channelName = context.getString(R.string.nitify_channel_name_0);
      String soundName;
      // A null sound takes the default case, keeping the channel-0 id and name and adding no
      // custom sound.
      if (sound != null) {
         soundName = sound.toLowerCase();
      } else {
         soundName = "";
      }

      int soundRes;
      // Matching runs on the lowercased name, so "Beacon" and "BEACON" both pick beacon. Each
      // known name brings its own raw sound and its own channel id and name.
      switch(soundName) {
      case "beacon":
         soundRes = R.raw.beacon;
         channelId = context.getString(R.string.movement_detection_beacon);
         channelName = context.getString(R.string.nitify_channel_name_beacon);
         break;
      case "bright":
         soundRes = R.raw.bright;
         channelId = context.getString(R.string.doorbell_bright);
         channelName = context.getString(R.string.nitify_channel_name_bright);
         break;
      case "presto":
         soundRes = R.raw.presto;
         channelId = context.getString(R.string.movement_detection_presto);
         channelName = context.getString(R.string.nitify_channel_name_presto);
         break;
      case "rhythm":
         soundRes = R.raw.rhythm;
         channelId = context.getString(R.string.doorbell_rhythm);
         channelName = context.getString(R.string.nitify_channel_name_rhythm);
         break;
      case "jump":
         soundRes = R.raw.jump;
         channelId = context.getString(R.string.doorbell_jump);
         channelName = context.getString(R.string.nitify_channel_name_jump);
         break;
      case "soft":
         soundRes = R.raw.soft;
         channelId = context.getString(R.string.movement_detection_soft);
         channelName = context.getString(R.string.nitify_channel_name_soft);
         break;
      default:
         soundRes = 0;
      }

      NotificationManager manager = (NotificationManager)context.getSystemService("notification");
      android.app.Notification.Builder builder = new android.app.Notification.Builder(context);
      // Channels exist only from API 26. Sound is set on the channel, which is why each sound gets
      // a separate channel id.
      if (Build.VERSION.SDK_INT >= 26) {
         NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
         channel.enableLights(true);
         channel.setLightColor(context.getColor(R.color.colorPrimary));
         if (soundRes != 0) {
            // Builds an android.resource URI from the package name and the raw resource id,
            // pointing at the bundled sound file.
            Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundRes);
            Logger.trace();
            AudioAttributes attributes = (new AudioAttributes.Builder()).setContentType(4).setUsage(5).build();
            channel.setSound(soundUri, attributes);
         }

         manager.createNotificationChannel(channel);
         builder.setChannelId(channelId);
      }

      builder.setSmallIcon(R.drawable.ic_notificationr_round);
      builder.setColor(context.getColor(R.color.colorPrimary));
      Bitmap bitmap = null;
      // A null or empty url skips the download. Any failure, whether a bad URL, an I/O error or
      // undecodable data, is printed and leaves bitmap null, so the launcher icon is used instead.
      if (!TextUtils.isEmpty(url)) {
         try {
            HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if (bitmap != null) {
         Notification.BigPictureStyle style = new Notification.BigPictureStyle();
         style.setBigContentTitle(title);
         style.bigPicture(bitmap);
         builder.setStyle(style);
         String imagePath = FileUtils.getImagePath(pushId);
         Logger.trace();

         try {
            // File.lastModified gives 0 for a missing file, so a first download always passes the
            // check below. For example, a copy written 1500 ms ago is skipped.
            long lastModified = (new File(imagePath)).lastModified();
            // Only save the picture again if the cached copy is older than two seconds
            if (System.currentTimeMillis() - lastModified > 2000L) {
               // Hands the path, bitmap and push id to a separate thread, so posting does not wait
               // for it.
               BackgroundWorkerThread task = new BackgroundWorkerThread(2, imagePath, bitmap, pushId);
               task.start();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);
      }

      builder.setLargeIcon(bitmap);
      // The id grows before each use and wraps to 1000 once it passes 10000. Posts therefore use
      // 1001 to 10000, then 1000, 1001 and so on, and a new post replaces any earlier notification
      // still showing under the same id.
      ++notificationId;
      if (notificationId > 10000) {
         notificationId = 1000;
      }

      builder.setContentTitle(title);
      builder.setContentText(text);
      builder.setWhen(System.currentTimeMillis());
      builder.setDefaults(-1);
      builder.setAutoCancel(true);
      // A tap broadcasts to NotificationClickReceiver with the push id, the flags and the
      // notification id. Using notificationId as the request code keeps each notification's click
      // intent separate.
      Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
      clickIntent.putExtra("sn", pushId);
      clickIntent.putExtra("push", pushFlag);
      clickIntent.putExtra("activity", activityId);
      clickIntent.putExtra("system_id", systemId);
      clickIntent.putExtra("nf_id", notificationId);
      PendingIntent contentIntent = PendingIntent.getBroadcast(context, notificationId, clickIntent, 201326592);
      // Snooze buttons are added only for a non-null push id. timeTypes 0, 1 and 2 send the three
      // buttons to ActionReceiver, Action2Receiver and Action3Receiver.
      if (pushId != null) {
         builder.addAction(createSnoozeAction(context, context.getString(R.string.text_snooze_45m), 0, notificationId, pushId));
         builder.addAction(createSnoozeAction(context, context.getString(R.string.text_snooze_2h), 1, notificationId, pushId));
         builder.addAction(createSnoozeAction(context, context.getString(R.string.text_snooze_5h), 2, notificationId, pushId));
      }

      builder.setContentIntent(contentIntent);
      Notification notification = builder.build();
      notification.flags |= 16;
      manager.notify(notificationId, notification);
      LogFileManager.get().putPushLog("show notification\uff1a" + pushId + "  push:" + pushFlag + " activity:" + activityId + "" + notificationId);
      // With pushFlag 1 the push goes on to ConfigType.handlePush. It stops first if there is no
      // top activity, or if the top activity's class name contains FirmwareOTAUpdateActivity or
      // AddDeviceActivity. It also stops if pushId equals AnimationFactory.currentCameraSn, or if
      // timeStamp is more than 1800000 ms (30 minutes) behind now.
      if (pushFlag == 1) {
         try {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
               return;
            }
            if (activity.getClass().getName().contains("FirmwareOTAUpdateActivity")) {
               return;
            }
            if (activity.getClass().getName().contains("AddDeviceActivity")) {
               return;
            }
            // A null pushId throws here and is caught below, so nothing is handed on.
            if (pushId.equals(AnimationFactory.currentCameraSn)) {
               return;
            }
            // timeStamp is compared in milliseconds; for example, a push 1800001 ms old returns
            // here.
            if (System.currentTimeMillis() - timeStamp > 1800000L) {
               return;
            }
            Logger.trace();
            ConfigType.getInstance().handlePush(pushId);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public Object get() {
      // Each call makes a new single-thread ExecutorService wrapped in a DispatchExecutor, so
      // separate results do not share a thread.
      ExecutorService service = Executors.newSingleThreadExecutor();
      return new DispatchExecutor(service);
   }

   @Override
   public Class getElementType() {
      // Matches openFile and writeObject, which open and close InputStreams.
      return InputStream.class;
   }

   @Override
   public void log(Level level, String message) {
      // Prints "[LEVEL] message" to standard output, for example "[INFO] started".
      System.out.print("[");
      System.out.print(level);
      System.out.print("] ");
      System.out.println(message);
   }

   @Override
   public void release() {
   }

   /** Type 7 is the empty action: running it does nothing. */
   @Override
   public void run() {
   }

   @Override
   public void onPermissionDenied() {
      ToastUtil.show(com.fenroto.xm_live_p2p1.R.string.denied_permission_audio);
   }

   @Override
   public String toString() {
      switch(this.type) {
      case 7:
         return "EmptyAction";
      default:
         return super.toString();
      }
   }

   @Override
   public boolean encodeToFile(Object data, File file, Options options) {
      GifDrawable gif = (GifDrawable)((Resource)data).get();
      boolean encoded;
      try {
         BufferUtils.toFile(gif.getBuffer(), file);
         encoded = true;
      } catch (IOException e) {
         // Returns false only on IOException, logging a warning when the GifEncoder tag is
         // loggable at that level.
         if (Log.isLoggable("GifEncoder", 5)) {
            Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
         }

         encoded = false;
      }

      return encoded;
   }

   @Override
   public int getPriority(Options options) {
      return 1;
   }

   @Override
   public Object openFile(File file) throws FileNotFoundException {
      // The caller owns the returned stream; writeObject is the matching close.
      return new FileInputStream(file);
   }

   @Override
   public void setDataSourceFromDescriptor(MediaMetadataRetriever retriever, Object source) {
      AssetFileDescriptor descriptor = (AssetFileDescriptor)source;
      // Reads only the descriptor's slice, from its start offset for its length, so an asset
      // stored inside a larger file is read correctly.
      retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
   }

   @Override
   public int readBytes(int offset, int length, byte[] buffer) {
      // Reports the full length as read without writing anything into buffer.
      return length;
   }

   @Override
   public RetryPolicy parsePolicy(AppManager h, JSONObject json) throws JSONException {
      json.optInt("settings_version", 0);
      int cacheDuration = json.optInt("cache_duration", 3600);
      double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
      double backoffBase = json.optDouble("on_demand_backoff_base", 1.2);
      int backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
      SessionLimits sessionSettings;
      if (json.has("session")) {
         JSONObject session = json.getJSONObject("session");
         int maxEvents = session.optInt("max_custom_exception_events", 8);
         sessionSettings = new SessionLimits(maxEvents, 4);
      } else {
         // Without a "session" object, an empty JSONObject yields the default of 8 events.
         int maxEvents = (new JSONObject()).optInt("max_custom_exception_events", 8);
         sessionSettings = new SessionLimits(maxEvents, 4);
      }

      JSONObject features = json.getJSONObject("features");
      boolean collectReports = features.optBoolean("collect_reports", true);
      boolean collectAnrs = features.optBoolean("collect_anrs", false);
      FeatureFlagData featureFlags = new FeatureFlagData(collectReports, collectAnrs);
      long expiresAt;
      if (json.has("expires_at")) {
         expiresAt = json.optLong("expires_at");
      } else {
         // getClass() throws NullPointerException when h is null, and only on this branch.
         h.getClass();
         // Expiry is now plus cache_duration seconds in milliseconds; for example, 3600 gives now
         // + 3,600,000 ms.
         expiresAt = 1000L * (long)cacheDuration + System.currentTimeMillis();
      }

      return new RetryPolicy(expiresAt, sessionSettings, featureFlags, uploadRate, backoffBase, backoffStepSeconds);
   }

   @Override
   public void writeObject(Object stream) throws IOException {
      InputStream input = (InputStream)stream;
      // Closes the stream that openFile returned.
      input.close();
   }

   @Override
   public ComparisonResult compareVersions(Context context, String name, Observer source) {
      ComparisonResult result = new ComparisonResult();
      result.localVersion = source.getLocalVersion(context, name);
      int remoteStatus;
      if (result.localVersion != 0) {
         remoteStatus = source.getRemoteVersion(context, name, false);
         result.remoteVersion = remoteStatus;
      } else {
         remoteStatus = source.getRemoteVersion(context, name, true);
         result.remoteVersion = remoteStatus;
      }

      // A missing local status counts as 0 when compared with the remote one
      int localStatus = 0;
      if (result.localVersion == 0) {
         if (remoteStatus == 0) {
            result.selection = 0;
            return result;
         }
      } else {
         localStatus = result.localVersion;
      }

      if (localStatus >= remoteStatus) {
         result.selection = -1;
      } else {
         result.selection = 1;
      }

      return result;
   }

   @Override
   public void logError(Level level, String msg, Throwable throwable) {
      // Prints the "[LEVEL] msg" line, then the stack trace, all to standard output; a null
      // throwable throws NullPointerException.
      System.out.print("[");
      System.out.print(level);
      System.out.print("] ");
      System.out.println(msg);
      throwable.printStackTrace(System.out);
   }

   @Override
   public void logCrashlyticsEvent(Bundle bundle) {
      // Ignores the bundle and only writes a debug note when the FirebaseCrashlytics tag is
      // loggable at that level.
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
      }
   }

   @Override
   public SettingsResult completedTask(Object task) {
      // task must be null or a Void, or the cast throws ClassCastException. The returned result is
      // always the one from DensityUtils.forResult(true).
      Void ignored = (Void)task;
      return DensityUtils.forResult(true);
   }

   @Override
   public Object resolveValue(TemporalAccessor valueContext) {
      // Type 17 queries the context with this object as the query and casts the answer to ZoneId.
      // Any other type returns the LocalDate for EPOCH_DAY, or null when the context lacks that
      // field.
      if (this.type != 17) {
         TimeField field = TimeField.EPOCH_DAY;
         return valueContext.isSupported(field) ? LocalDate.ofEpochDay(valueContext.getLong(field)) : null;
      } else {
         return (ZoneId)valueContext.query(this);
      }
   }
}
