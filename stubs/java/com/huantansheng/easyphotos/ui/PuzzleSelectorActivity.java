/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the screen that picks the photos of a puzzle. Written from the app's callers.
 */
package com.huantansheng.easyphotos.ui;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Picks the photos of a puzzle: i the photos shown, n those picked, l and m the list of picked
 * photos and its adapter, o the done button.
 */
public class PuzzleSelectorActivity extends AppCompatActivity {
    public ArrayList i = new ArrayList();
    public final ArrayList<Photo> n = new ArrayList<>();
    public RecyclerView l;
    public RecyclerView.Adapter m;
    public TextView o;
}
