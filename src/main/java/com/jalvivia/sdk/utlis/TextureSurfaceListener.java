/*
 * Forwards TextureView surface events to a TextureHost. An available texture is stored on the host
 * before the host is notified. When the texture is destroyed, the codec attached through the
 * view's tag is released at once and again one second later. The tag is then cleared, the texture
 * is released, frame callbacks are stopped and the host is told.
 */
package com.jalvivia.sdk.utlis;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.fenroto.android.TextureHost;
import com.jalvivia.codec.XmCodec;

/**
 * Passes TextureView surface events to the TextureHost.
 */
public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
   public final TextureHost host;
   public final TextureView textureView;

   public TextureSurfaceListener(TextureHost host, TextureView textureView) {
      this.host = host;
      this.textureView = textureView;
   }



   @Override
   public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
      // A null texture is ignored, so the host gets no notification.
      if (surfaceTexture != null) {
         host.surfaceTexture = surfaceTexture;
         host.onTextureAvailable();
      }
   }

   @Override
   public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
   }

   @Override
   public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
      if(textureView.getTag() != null && textureView.getTag() instanceof DeputyStreamUtils$MySurface)
      {
         DeputyStreamUtils$MySurface mySurface = (DeputyStreamUtils$MySurface) textureView.getTag();
         // release again later in case the codec is still busy now
         textureView.postDelayed(new CodecReleaseTask(mySurface),1000);
         XmCodec codec = mySurface.codec;
         if (codec !=null)
         {
            codec.release();
         }
         // Clearing the tag stops a later destroy event from releasing this surface's codec again.
         textureView.setTag(null);
      }
      surfaceTexture.release();
      try {
         // Errors here are swallowed so that onTextureDestroyed still runs.
         host.stopFrameCallback();
      } catch (Exception ignored) {
      }
      host.onTextureDestroyed();
      // Returning false tells TextureView not to release the texture itself, since it was already
      // released above.
      return false;
   }





   @Override
   public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
   }

}
