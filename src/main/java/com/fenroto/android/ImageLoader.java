/*
 * Static helpers that load images into an ImageView through Glide. Each variant differs only in
 * request options: placeholder and error image, crop, priority and disk caching.
 */
package com.fenroto.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public abstract class ImageLoader {
    public static final int errorIcon;
    public static final int fallbackIcon;
    /**
     * Every loader passes this to Glide.with, so it must be assigned before the first load.
     */
    public static Context appContext;

    static {
        // The error image is the same launcher icon as the placeholder.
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
        RequestOptions options = new RequestOptions().optionalCenterCrop().optionalCenterInside()
                .placeholder(fallbackIcon).error(errorIcon).priority(Priority.HIGH);
        // The DATA disk-cache option is applied first, then the shared placeholder, crop and
        // priority options.
        Glide.with(appContext).as(Drawable.class).load(bitmap)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).apply(options).into(imageView);
    }

    /**
     * 加载图片到指定控件。
     *
     * @param image     图片
     * @param imageView 图片控件。
     */
    public static void load(Object image, ImageView imageView) {
        // One fixed resource id serves as both placeholder and error image.
        RequestOptions options = new RequestOptions().optionalCenterCrop().optionalCenterInside()
                .placeholder(2131558431).error(2131558431).priority(Priority.HIGH);
        Glide.with(appContext).as(Drawable.class).load(image).apply(options).into(imageView);
    }

    /**
     * 加载图片到指定控件。
     *
     * @param model     图片
     * @param imageView 图片控件。
     */
    public static void load(Object model, ImageView imageView, int placeholderId) {
        // The caller's resource id is used for both placeholder and error; no crop or priority is
        // set.
        RequestOptions options = new RequestOptions().placeholder(placeholderId).error(placeholderId);
        Glide.with(appContext).as(Drawable.class).load(model).apply(options).into(imageView);
    }

    /**
     * 加载图片到指定控件。
     *
     * @param image     图片
     * @param imageView 图片控件。
     */
    public static void loadCropped(Object image, ImageView imageView) {
        // CenterCrop fills the target first, then CircleCrop cuts that result to a circle.
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), new CircleCrop());
        // Nothing is written to the disk cache, and dontAnimate shows the result without a
        // transition.
        RequestOptions options = new RequestOptions().transform(transformation).placeholder(2131230999)
                .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().error(2131230999);
        // disallowHardwareConfig keeps the decoded bitmap out of hardware bitmap config.
        Glide.with(appContext).as(Drawable.class).load(image).disallowHardwareConfig().apply(options).into(imageView);
    }
}
