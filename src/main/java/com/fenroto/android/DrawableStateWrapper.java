/*
 * Supplies drawables from shared constant state in two modes chosen by the constructor. Type 0
 * returns the same BaseDrawable from every newDrawable() call, while type 1 builds a new
 * StateDrawable around this state each time. getChangingConfigurations reports 0 for both.
 */
package com.fenroto.android;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
  public final int type;
  public final Object factory;

  @Override
  public final int getChangingConfigurations() {
    switch (type) {
      case 0: {
        return 0;
      }
    }
    return 0;
  }

  public DrawableStateWrapper(BaseDrawable target) {
    super();
    this.type = 0;
    this.factory = target;
  }

  public DrawableStateWrapper(StateSource factory) {
    super();
    this.type = 1;
    this.factory = factory;
  }

  @Override
  public final Drawable newDrawable() {
    switch (type) {
      case 0: {
        return (BaseDrawable) factory;
      }
    }
    return new StateDrawable(this);
  }

  @Override
  public Drawable newDrawable(Resources res) {
    switch (type) {
      case 1: {
        return new StateDrawable(this);
      }
    }
    // For type 0, the default ConstantState behaviour falls back to newDrawable().
    return super.newDrawable(res);
  }
}
