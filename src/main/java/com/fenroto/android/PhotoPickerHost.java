/*
 * RecyclerView adapter that draws each item as a center-cropped square image: a null item becomes
 * a camera icon whose tap goes to EasyPhotosClickListener, and a photo is loaded with Glide.
 */
package com.fenroto.android;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * The photo grid of the photo picker (EasyPhotos' photos adapter): one square image per item; a
 * null item stands for the camera cell, which opens the activity's camera.
 */
public final class PhotoPickerHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean initialized;
    public ArrayList items;
    /** The picker activity. */
    public Object activity;
    public LayoutInflater inflater;
    /** True once as many photos are picked as the picker allows. */
    public boolean isFull;
    public boolean isSingle;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        // Height equals one column's width, e.g. 1080 px over 4 spans gives 270; before layout
        // (width 0) or with another layout manager it falls back to MATCH_PARENT.
        int size = parent.getWidth() > 0 && layoutManager instanceof GridLayoutManager
                ? parent.getWidth() / ((GridLayoutManager) layoutManager).getSpanCount()
                : ViewGroup.LayoutParams.MATCH_PARENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        Photo photo = (Photo) items.get(position);
        if (photo == null) {
            image.setImageResource(android.R.drawable.ic_menu_camera);
            image.setOnClickListener(new EasyPhotosClickListener(this));
            return;
        }
        // Views are recycled, so the listener a camera cell set must be removed when the view is
        // rebound to a photo.
        image.setOnClickListener(null);
        // Loads field a when it is not null, otherwise field c.
        Glide.with(image).load(photo.a != null ? photo.a : photo.c).into(image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid can be attached before items is set.
        return items == null ? 0 : items.size();
    }
}
