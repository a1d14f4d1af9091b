package com.fenroto.android;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Told when a progress animation starts and when it has ended after a requested last cycle.
 */
public abstract class ProgressCallback extends Animatable2Compat.AnimationCallback {
}
