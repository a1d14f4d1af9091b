/*
 * Pairs a drawable with a transform matrix and a ClipFrame. draw renders it at a given alpha,
 * optionally masked to the clip path. animateToFit rescales the image around the centre of its
 * mapped bounds and shifts it, while animateInBounds only shifts it, so that the mapped bounds
 * cover the clip frame. Both drive one reused 0-to-1 animator through listener objects.
 * savedMatrix is snapshotted from baseMatrix before each animation, and mapBounds writes into the
 * shared tempRect, so its result is overwritten by the next call.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class ImageTransform {
   /**
    * Keeps only bitmap pixels where the clip path was already painted inside the layer.
    */
   public static final PorterDuffXfermode SRC_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

   public int animationDuration = 300;
   public ClipFrame clipper;
   public final Matrix baseMatrix;
   public final Matrix savedMatrix;
   public Drawable drawable;
   public Rect bounds;
   /**
    * The four corners as x,y pairs, clockwise from the top left; setDrawable rebuilds them.
    */
   public float[] corners;
   public float rotation;
   public float scale;
   public final float[] mappedCorners;
   /**
    * Shared output of mapBounds; copy it before calling mapBounds again if its value must survive.
    */
   public final RectF tempRect;
   public final PointF center;
   /**
    * Reused for every animation; the update listeners are replaced before each start.
    */
   public final ValueAnimator animator;
   public final Matrix tempMatrix;

   public ImageTransform(
         BitmapDrawable drawable, ClipFrame clipper, Matrix baseMatrix) {
      this.drawable = drawable;
      this.clipper = clipper;
      this.baseMatrix = baseMatrix;
      savedMatrix = new Matrix();

      bounds =
         new Rect(
            0,
            0,
            this.drawable.getIntrinsicWidth(),
            this.drawable.getIntrinsicHeight()
         );
      corners =
         new float[] {
            0,
            0,
            this.drawable.getIntrinsicWidth(),
            0,
            this.drawable.getIntrinsicWidth(),
            this.drawable.getIntrinsicHeight(),
            0,
            this.drawable.getIntrinsicHeight()
         };
      mappedCorners = new float[8];

      tempRect = new RectF();
      new PointF(clipper.getCenterX(), clipper.getCenterY());
      center = new PointF();
      animator = ValueAnimator.ofFloat(0, 1);
      animator.setInterpolator(new DecelerateInterpolator());

      tempMatrix = new Matrix();
   }

   /**
    * Bitmaps are drawn into an offscreen layer so that SRC_IN blends only with the clip path drawn
    * in that layer and not with the canvas beneath. Other drawables use clipPath and their bounds
    * instead.
    */
   public final void draw(int alpha, Canvas canvas, boolean clip) {
      if (drawable instanceof BitmapDrawable) {
         int restoreCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

         Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
         Paint paint = ((BitmapDrawable) drawable).getPaint();
         // -1 sets every colour bit, giving opaque white, before the caller's alpha is applied.
         paint.setColor(-1);
         paint.setAlpha(alpha);

         if (clip) {
            canvas.drawPath(clipper.getClipPath(), paint);
            paint.setXfermode(SRC_IN_XFERMODE);
         }

         canvas.drawBitmap(bitmap, baseMatrix, paint);
         // The paint belongs to the drawable, so the xfermode is cleared before later draws reuse
         // it.
         paint.setXfermode(null);
         canvas.restoreToCount(restoreCount);
      } else {
         canvas.save();

         if (clip) {
            canvas.clipPath(clipper.getClipPath());
         }

         canvas.concat(baseMatrix);
         drawable.setBounds(bounds);
         drawable.setAlpha(alpha);
         drawable.draw(canvas);
         canvas.restore();
      }
   }

   /**
    * Does nothing if the image already covers the clip frame. Otherwise the scale factor is
    * endScale / startScale, applied around the centre of the current mapped bounds: for example
    * 0.5 to 1 gives a factor of 2. The scaled rectangle is then measured against the clip edges.
    * When withoutAnimation is set, the duration is 0, but the change still goes through the
    * listener.
    */
   public final void animateToFit(View view, boolean withoutAnimation) {
      if (isWithinBounds()) {
         return;
      }

      saveMatrix();

      final Matrix matrix = baseMatrix;

      float startScale = MatrixUtils.getScale(matrix);
      float endScale = MatrixUtils.getFitScale(this);

      PointF pivot = new PointF();

      mapBounds();
      center.x = tempRect.centerX();
      center.y = tempRect.centerY();
      // The pivot is a copy, so a later change to the shared center field does not move this
      // animation's pivot.
      pivot.set(center);

      tempMatrix.set(matrix);

      float scale = endScale / startScale;
      tempMatrix.postScale(scale, scale, pivot.x, pivot.y);

      RectF dstRect = new RectF(bounds);
      tempMatrix.mapRect(dstRect);

      float dx = dstRect.left > clipper.getLeft()
         ? clipper.getLeft() - dstRect.left
         : 0;
      float dy = dstRect.top > clipper.getTop()
         ? clipper.getTop() - dstRect.top
         : 0;
      // The right and bottom checks run after the left and top ones and override them when both
      // edges fall short.
      if (dstRect.right < clipper.getRight()) {
         dx = clipper.getRight() - dstRect.right;
      }
      if (dstRect.bottom < clipper.getBottom()) {
         dy = clipper.getBottom() - dstRect.bottom;
      }

      // end() finishes any running animation at its final value before its listeners are swapped
      // out.
      animator.end();
      animator.removeAllUpdateListeners();

      animator.addUpdateListener(
         new FitAnimationListener(this, startScale, endScale, dx, dy, pivot, view)
      );

      if (withoutAnimation) {
         animator.setDuration(0);
      } else {
         animator.setDuration(
            animationDuration
         );
      }
      animator.start();
   }

   public final RectF mapBounds() {
      RectF dstRect = tempRect;
      RectF srcRect = new RectF(bounds);
      baseMatrix.mapRect(dstRect, srcRect);
      return dstRect;
   }

   /**
    * Reads the scale-x and skew-x entries, converts atan2 to degrees and negates the result: after
    * postRotate(90), scale-x is 0 and skew-x is -1, which gives 90.
    */
   public final float getRotation() {
      final Matrix matrix = baseMatrix;
      final float[] values = MatrixUtils.valueBuffer;
      matrix.getValues(values);
      float v10 = values[Matrix.MSKEW_X];
      matrix.getValues(values);
      float v00 = values[Matrix.MSCALE_X];
      float r = -(float) (Math.atan2(v10, v00) * (180 / Math.PI));
      return r;
   }

   /**
    * True when every mapped edge reaches or passes the matching clip edge; an edge that exactly
    * matches counts as covered.
    */
   public final boolean isWithinBounds() {
      RectF rect = mapBounds();

      return !(
         rect.left > clipper.getLeft() ||
            rect.top > clipper.getTop() ||
            rect.right < clipper.getRight() ||
            rect.bottom < clipper.getBottom()
      );
   }

   /**
    * Translation only; with a null view the shift is applied at once without the animator. As in
    * animateToFit, a shortfall on the right or bottom overrides the left or top shift.
    */
   public final void animateInBounds(View view) {
      if (isWithinBounds()) {
         return;
      }

      saveMatrix();

      RectF rect = mapBounds();

      float tx = 0;
      float ty = 0;

      if (rect.left > clipper.getLeft()) {
         tx = clipper.getLeft() - rect.left;
      }

      if (rect.top > clipper.getTop()) {
         ty = clipper.getTop() - rect.top;
      }

      if (rect.right < clipper.getRight()) {
         tx = clipper.getRight() - rect.right;
      }

      if (rect.bottom < clipper.getBottom()) {
         ty = clipper.getBottom() - rect.bottom;
      }

      if (view == null) {
         translate(tx, ty);
      } else {
         animator.end();

         animator.removeAllUpdateListeners();
         animator.addUpdateListener(
            new BoundsAnimationListener(this, tx, ty, view)
         );
         animator.setDuration(animationDuration);
         animator.start();
      }
   }

   /**
    * Post-concatenated, so the shift is in output space after the existing scale and rotation.
    */
   public final void translate(float x, float y) {
      final Matrix matrix = baseMatrix;
      matrix.postTranslate(x, y);
   }

   public final void saveMatrix() {
      final Matrix savedMatrix = this.savedMatrix;
      final Matrix matrix = baseMatrix;
      savedMatrix.set(matrix);
   }

   /**
    * Resets bounds and corners to the new intrinsic size but leaves baseMatrix as it is.
    */
   public final void setDrawable(BitmapDrawable drawable) {
      this.drawable = drawable;
      bounds =
         new Rect(
            0,
            0,
            this.drawable.getIntrinsicWidth(),
            this.drawable.getIntrinsicHeight()
         );
      corners =
         new float[] {
            0,
            0,
            this.drawable.getIntrinsicWidth(),
            0,
            this.drawable.getIntrinsicWidth(),
            this.drawable.getIntrinsicHeight(),
            0,
            this.drawable.getIntrinsicHeight()
         };
   }
}
