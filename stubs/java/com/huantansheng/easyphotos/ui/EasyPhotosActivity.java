/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the picker screen. It hands the picking to the system's document picker and returns the\n * picked files as Photos under "keyOfEasyPhotosResult". Written from the app's callers.
 */
package com.huantansheng.easyphotos.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.SelectionState;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks photos or videos, as SelectionState asks (video only, single or up to maxCount), and
 * returns them. Each picked item is copied into the cache folder so that it has a file path.
 * The fields are the picker's views and lists: b the albums, c the photos shown, d the album
 * list, e the picked photos, K the loading dialog, G and H the permission view and its text.
 */
public class EasyPhotosActivity extends AppCompatActivity implements View.OnClickListener {
    /** When the picker was last opened, to ignore repeated taps. */
    public static long O;
    /** The request code of the permission settings screen. */
    public static int P = 14;
    private static final int REQUEST_PICK = 11;
    private static final int REQUEST_CAMERA = 12;

    public Dialog K;
    public final AlbumModel b = new AlbumModel();
    public final ArrayList c = new ArrayList();
    public final ArrayList d = new ArrayList();
    public final ArrayList<Photo> e = new ArrayList<>();
    public ImageView D;
    public LinearLayout F;
    public View G;
    public TextView H;
    public RecyclerView f;
    public RecyclerView h;
    public RecyclerView.Adapter g;
    public RecyclerView.Adapter i;
    public View j;
    public PressedTextView k;
    public PressedTextView l;
    public PressedTextView m;
    public TextView n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            C0();
        }
    }

    /** Opens the system picker for the media SelectionState asks for. */
    public void C0() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(SelectionState.isVideoOnly() ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !SelectionState.isSingleSelect() && SelectionState.maxCount > 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    /** Opens the camera for one photo. */
    public void D0() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /** Shows how many are picked on the done and preview buttons. */
    public void H0() {
        boolean any = !this.e.isEmpty();
        if (this.l != null) {
            this.l.setText(this.e.size() + "/" + SelectionState.maxCount);
            this.l.setEnabled(any);
        }
        if (this.m != null) {
            this.m.setEnabled(any);
        }
    }

    /** Adds a newly taken photo at the top of the first album. */
    public void z0(Photo photo) {
        if (this.b.photos.isEmpty()) {
            this.b.photos.add(new ArrayList());
        }
        this.b.photos.get(0).add(0, photo);
        this.c.add(0, photo);
    }

    @Override
    public void onClick(View view) {
        if (view == this.l) {
            finishWithResult();
        } else if (view == this.D) {
            D0();
        } else {
            C0();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap != null) {
                Photo photo = savePicture(bitmap);
                if (photo != null) {
                    z0(photo);
                    this.e.add(photo);
                }
            }
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int index = 0; index < clip.getItemCount(); index++) {
                    uris.add(clip.getItemAt(index).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                if (this.e.size() >= Math.max(1, SelectionState.maxCount)) {
                    break;
                }
                Photo photo = copyToCache(uri);
                if (photo != null) {
                    this.e.add(photo);
                }
            }
        }
        H0();
        finishWithResult();
    }

    private void finishWithResult() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("keyOfEasyPhotosResult", this.e);
        setResult(this.e.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    /** Copies the picked content into the cache folder and describes it as a Photo. */
    private Photo copyToCache(Uri uri) {
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        String type = getContentResolver().getType(uri);
        return new Photo(name, uri, file.getAbsolutePath(), file.lastModified() / 1000, 0, 0, 0, file.length(), 0, type);
    }

    /** Saves a camera picture into the cache folder and describes it as a Photo. */
    private Photo savePicture(Bitmap bitmap) {
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return new Photo(file.getName(), Uri.fromFile(file), file.getAbsolutePath(), file.lastModified() / 1000, bitmap.getWidth(), bitmap.getHeight(), 0, file.length(), 0, "image/jpeg");
    }
}
