package com.fenroto.android;

import com.google.android.material.shape.ShapeAppearanceModel;

/** An object that has/owns a ShapeAppearance. */
public interface ShapeAppearanceReceiver {

  /** Sets the ShapeAppearanceModel on this object. */
  void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
