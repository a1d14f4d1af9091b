/*
 * Runnable that releases the codec held by the given surface when it runs, and does nothing if no
 * codec is attached.
 */
package com.jalvivia.sdk.utlis;

import com.jalvivia.codec.XmCodec;

public final class CodecReleaseTask implements Runnable {
   public final DeputyStreamUtils$MySurface surface;

   public CodecReleaseTask(DeputyStreamUtils$MySurface surface) {
      this.surface = surface;
   }


   @Override
   public final void run() {
      XmCodec codec = surface.codec;
      if (codec !=null)
      {
         codec.release();
      }
   }
}
