package com.fenroto.android;

import android.text.method.PasswordTransformationMethod;

/**
 * Hides the characters of a password field (each is shown as a dot).
 */
public final class PasswordTransformation extends PasswordTransformationMethod {
}
