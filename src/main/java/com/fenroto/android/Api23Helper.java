/*
 * Static wrappers over framework calls added in API 23. They build notification actions and Icons,
 * tint Icons, wrap a Signature or Cipher for fingerprint authentication and set a
 * MediaDescription's media Uri. Each wrapper forwards its arguments straight to the framework, so
 * callers must check the SDK level first.
 */
package com.fenroto.android;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.hardware.fingerprint.FingerprintManager;
import android.media.MediaDescription;
import android.net.Uri;

import java.security.Signature;

import javax.crypto.Cipher;

public abstract class Api23Helper {
    public static Notification.Action.Builder createActionBuilder(Icon icon, CharSequence charSequence, PendingIntent pendingIntent) {
        return new Notification.Action.Builder(icon, charSequence, pendingIntent);
    }

    public static Drawable loadIconDrawable(Context context, Icon icon) {
        return icon.loadDrawable(context);
    }

    /**
     * The arguments come in a different order than Icon.createWithData; for example,
     * createIconFromData(0, bytes.length, bytes) wraps the whole array.
     */
    public static Icon createIconFromData(int offset, int length, byte[] data) {
        return Icon.createWithData(data, offset, length);
    }

    /**
     * The resource id comes first and the package name second, the reverse of
     * Icon.createWithResource.
     */
    public static Icon createIconFromResource(int resId, String packageName) {
        return Icon.createWithResource(packageName, resId);
    }

    public static FingerprintManager.CryptoObject createSignatureCryptoObject(Signature signature) {
        return new FingerprintManager.CryptoObject(signature);
    }

    public static FingerprintManager.CryptoObject createCipherCryptoObject(Cipher cipher) {
        return new FingerprintManager.CryptoObject(cipher);
    }

    public static void setIconTintList(Icon icon, ColorStateList colorStateList) {
        icon.setTintList(colorStateList);
    }

    public static void setIconTintMode(Icon icon, PorterDuff.Mode mode) {
        icon.setTintMode(mode);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }
}
