/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the picked photo or video handed back to the app. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo or video: a uri, b name, c file path, d MIME type, e width, f height,
 * g orientation, h size in bytes, i duration in ms, j time taken, k selected, l send the original.
 */
public class Photo implements Parcelable {
    public Uri a;
    public String b;
    public String c;
    public String d;
    public int e;
    public int f;
    public int g;
    public long h;
    public long i;
    public long j;
    public boolean k;
    public boolean l;

    public Photo(String name, Uri uri, String path, long time, int width, int height, int orientation, long size, long duration, String type) {
        this.b = name;
        this.a = uri;
        this.c = path;
        this.j = time;
        this.e = width;
        this.f = height;
        this.g = orientation;
        this.h = size;
        this.i = duration;
        this.d = type;
    }

    protected Photo(Parcel in) {
        this.a = in.readParcelable(Uri.class.getClassLoader());
        this.b = in.readString();
        this.c = in.readString();
        this.d = in.readString();
        this.e = in.readInt();
        this.f = in.readInt();
        this.g = in.readInt();
        this.h = in.readLong();
        this.i = in.readLong();
        this.j = in.readLong();
        this.k = in.readByte() != 0;
        this.l = in.readByte() != 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.a, flags);
        dest.writeString(this.b);
        dest.writeString(this.c);
        dest.writeString(this.d);
        dest.writeInt(this.e);
        dest.writeInt(this.f);
        dest.writeInt(this.g);
        dest.writeLong(this.h);
        dest.writeLong(this.i);
        dest.writeLong(this.j);
        dest.writeByte((byte) (this.k ? 1 : 0));
        dest.writeByte((byte) (this.l ? 1 : 0));
    }

}
