/*
 * Describes how one calendar item looks and applies that look to a TextView, reading it from a
 * style resource with the MaterialCalendarItem attributes. fromStyle reads insets, fill, text and
 * stroke colours, stroke width and shape appearance, then builds the object through the
 * constructor, which rejects negative insets. applyTo builds a background from the stored values:
 * a shape drawable with fill and stroke, wrapped in a ripple tinted from the text colour and
 * masked by a second drawable of the same shape, then inset by the stored rect. Each applyTo call
 * creates new drawables, so views never share one.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Style of a calendar item.
 */
public final class StyleFactory {

  /**
   * Insets in pixels, each non-negative, placed around the background in applyTo.
   */
  public final Rect rect;

  public final ColorStateList itemTextColor;
  public final ColorStateList itemFillColor;
  public final ColorStateList itemStrokeColor;
  /**
   * Stroke width in whole pixels, converted to float when applied.
   */
  public final int itemStrokeWidth;
  public final ShapeAppearanceModel shapeAppearanceModel;

  public StyleFactory(
          ColorStateList itemFillColor,
          ColorStateList itemTextColor,
          ColorStateList itemStrokeColor,
          int itemStrokeWidth,
          ShapeAppearanceModel shapeAppearanceModel,
          Rect insets) {
    // Preconditions throws IllegalArgumentException for any negative side, so the InsetDrawable in
    // applyTo never receives a negative inset.
    Preconditions.checkArgumentNonnegative(insets.left);
    Preconditions.checkArgumentNonnegative(insets.top);
    Preconditions.checkArgumentNonnegative(insets.right);
    Preconditions.checkArgumentNonnegative(insets.bottom);

    this.rect = insets;
    this.itemTextColor = itemTextColor;
    this.itemFillColor = itemFillColor;
    this.itemStrokeColor = itemStrokeColor;
    this.itemStrokeWidth = itemStrokeWidth;
    this.shapeAppearanceModel = shapeAppearanceModel;
  }

  public static StyleFactory fromStyle(int itemStyle, Context context) {
    // A resource id of 0 names no style, so it is rejected before any attribute is read.
    Preconditions.checkArgument(
            itemStyle != 0,
            "Cannot create a CalendarItemStyle with a styleResId of 0");

    TypedArray itemStyleAttributes =
            context.obtainStyledAttributes(
                    itemStyle,
                    R.styleable.MaterialCalendarItem);
    // Missing inset attributes default to 0; getDimensionPixelOffset truncates the dimension to
    // whole pixels.
    int insetLeft =
            itemStyleAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetLeft, 0);
    int insetTop =
            itemStyleAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetTop, 0);
    int insetRight =
            itemStyleAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetRight, 0);
    int insetBottom =
            itemStyleAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetBottom, 0);

    Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);

    ColorStateList itemFillColor =
            MaterialResources.getColorStateList(
                    context,
                    itemStyleAttributes,
                    R.styleable.MaterialCalendarItem_itemFillColor);
    ColorStateList itemTextColor =
            MaterialResources.getColorStateList(
                    context,
                    itemStyleAttributes,
                    R.styleable.MaterialCalendarItem_itemTextColor);
    ColorStateList itemStrokeColor =
            MaterialResources.getColorStateList(
                    context,
                    itemStyleAttributes,
                    R.styleable.MaterialCalendarItem_itemStrokeColor);
    int itemStrokeWidth =
            itemStyleAttributes.getDimensionPixelSize(
                    R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);

    // Both ids default to 0 when their attributes are absent and go together to
    // ShapeAppearanceModel.builder.
    int itemShapeAppearanceResId =
            itemStyleAttributes.getResourceId(
                    R.styleable.MaterialCalendarItem_itemShapeAppearance, 0);

    int itemShapeAppearanceOverlayResId =
            itemStyleAttributes.getResourceId(
                    R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0);

    ShapeAppearanceModel itemShapeAppearanceModel =
            ShapeAppearanceModel.builder(
                    context,
                    itemShapeAppearanceResId,
                    itemShapeAppearanceOverlayResId).
                    build();

    // Recycled only after every attribute has been read; the TypedArray must not be used
    // afterwards.
    itemStyleAttributes.recycle();

    return new StyleFactory(
            itemFillColor,
            itemTextColor,
            itemStrokeColor,
            itemStrokeWidth,
            itemShapeAppearanceModel,
            insets);
  }

  /** Styles the given {@link TextView} with the item's style. */
  public final void applyTo(TextView view) {
    MaterialShapeDrawable tempDrawable = new MaterialShapeDrawable();
    // Mask for the ripple: RippleDrawable draws its ripple only where the mask draws, so the
    // ripple follows the item's shape.
    MaterialShapeDrawable tempMaskDrawable = new MaterialShapeDrawable();

    tempDrawable.setShapeAppearanceModel(shapeAppearanceModel);
    tempMaskDrawable.setShapeAppearanceModel(shapeAppearanceModel);

    tempDrawable.setFillColor(itemFillColor);
    float strokeWidth = this.itemStrokeWidth;
    // invalidateSelf() makes the new stroke width redraw.
    tempDrawable.setStrokeWidth(strokeWidth);
    tempDrawable.invalidateSelf();

    tempDrawable.setStrokeColor(itemStrokeColor);

    final ColorStateList rippleColor = this.itemTextColor;

    // The same text colour list also serves as the ripple colour below.
    view.setTextColor(rippleColor);

    // withAlpha(30) sets alpha 30 of 255, about 12 percent opacity, on every state colour of the
    // ripple.
    RippleDrawable rippleDrawable =
            new RippleDrawable(rippleColor.withAlpha(30), tempDrawable, tempMaskDrawable);

    Rect rect = this.rect;

    ViewCompat.setBackground(view, new InsetDrawable(
            rippleDrawable,
            rect.left,
            rect.top,
            rect.right,
            rect.bottom));
  }
}
