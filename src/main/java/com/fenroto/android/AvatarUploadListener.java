/*
 * Logs upload failures; on success logs the file path and posts the "bus_update_avatar" event on
 * the default EventBus.
 */
package com.fenroto.android;

import java.io.File;

public final class AvatarUploadListener extends AnimationFactory {
  @Override
  public final void onFailure(String str) {
    Logger.log(str);
  }

  @Override
  public final void onSuccess(File file) {
    Logger.log(file.toString());
    final String tag = "bus_update_avatar";
    EventBus.getDefault().post(tag);
  }
}
