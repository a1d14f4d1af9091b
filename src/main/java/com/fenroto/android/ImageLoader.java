package com.fenroto.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * appContext must be set before any load, because every method passes it to Glide.
 */
public abstract class ImageLoader {
    public static final int errorIcon;
    public static final int fallbackIcon;
    public static Context appContext;

    static {
        // The error image is the same resource as the fallback.
        fallbackIcon = com.fenroto.linaction.R.mipmap.ic_launcher;
        errorIcon = fallbackIcon;
    }

    /**
     * 加载图片到指定控件。
     *
     * @param bitmap    bitmap
     * @param imageView 图片控件。
     */
    public static void loadBitmap(Bitmap bitmap, ImageView imageView) {
        ac baseOptions = (cv0) new cv0().o(pu.d, new eh());
        cv0 options = (cv0) ((cv0) ((cv0) ((cv0) baseOptions.o(pu.c, new ji())).i(fallbackIcon)).e(errorIcon)).j(sq0.HIGH);
        uu0 request = com.bumptech.glide.a.e(appContext).j(Drawable.class).y(bitmap);
        au cacheStrategy = au.c;
        request.a((cv0) new cv0().d(cacheStrategy)).a(options).w(imageView);
    }

    /**
     * 加载图片到指定控件。
     *
     * @param image     图片
     * @param imageView 图片控件。
     */
    public static void loadPlaceholder(Object image, ImageView imageView) {
        ac baseOptions = (cv0) new cv0().o(pu.d, new eh());
        // The same resource id is used for both the placeholder and the error image.
        cv0 options = (cv0) ((cv0) ((cv0) ((cv0) baseOptions.o(pu.c, new ji())).i(2131558431)).e(2131558431)).j(sq0.HIGH);
        com.bumptech.glide.a.e(appContext).j(Drawable.class).y(image).a(options).w(imageView);
    }

    /**
     * 加载图片到指定控件。
     *
     * @param model     图片
     * @param imageView 图片控件。
     */
    public static void loadWithSize(Object model, ImageView imageView, int placeholderId) {
        // The caller's id is used for both the placeholder and the error image, and no transform
        // is applied.
        cv0 options = (cv0) ((cv0) new cv0().i(placeholderId)).e(placeholderId);
        com.bumptech.glide.a.e(appContext).j(Drawable.class).y(model).a(options).w(imageView);
    }

    /**
     * 加载图片到指定控件。
     *
     * @param image     图片
     * @param imageView 图片控件。
     */
    public static void loadCropped(Object image, ImageView imageView) {
        xi0 transformation = new xi0(new eh(), new gw0());
        cv0 options = (cv0) ((cv0) ((cv0) ((cv0) ((cv0) new cv0().p(transformation, true)).i(2131230999)).d(au.b)).n()).e(2131230999);
        ac request = com.bumptech.glide.a.e(appContext).j(Drawable.class).y(image);
        ((uu0) request.l(su.i, Boolean.FALSE)).a(options).w(imageView);
    }
}
