package com.fenroto.android;

/** An object that has/owns a ShapeAppearance. */
public interface ShapeAppearanceReceiver {

  /** Sets the ShapeAppearanceModel on this object. */
  void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
