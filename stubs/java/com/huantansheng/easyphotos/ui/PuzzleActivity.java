/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the screen that lays photos out as a puzzle. Written from the app's callers.
 */
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;
import com.huantansheng.easyphotos.models.sticker.StickerModel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Lays the picked photos out as a puzzle: a_2 the photos, i how many, b their bitmaps, m their
 * rotations, e the puzzle view, f the layout list, F the sticker layer, I its stickers.
 */
public class PuzzleActivity extends AppCompatActivity {
    /** The screen to return to when the puzzle is done. */
    public static WeakReference<Activity> K;

    public final ArrayList<Photo> a_2 = new ArrayList<>();
    public int i;
    public final ArrayList<Bitmap> b = new ArrayList<>();
    public final ArrayList<Integer> m = new ArrayList<>();
    public PuzzleView e;
    public RecyclerView f;
    public ViewGroup F;
    public final StickerModel I = new StickerModel();

    /** Decodes a photo, from its content Uri when it has one, else from its path. */
    public static Bitmap z0(PuzzleActivity activity, String path, Uri uri) {
        if (uri != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (IOException ignored) {
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Shows the decoded photos in the puzzle. */
    public void C0() {
        if (this.e != null) {
            this.e.invalidate();
        }
    }

    /** Leaves the puzzle without a result. */
    public void E0() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
