/*
 * Mutable pair of a Bitmap and a long timestamp, with public fields and no checks.
 */
package com.fenroto.android;

import android.graphics.Bitmap;

/**
 * BitmapEntry类是一个简单的数据持有者
 * 它持有一个Bitmap对象和与它关联的一个long值
 */
public final class BitmapEntry {
    public Bitmap bitmap;
    public long timestamp;
}
