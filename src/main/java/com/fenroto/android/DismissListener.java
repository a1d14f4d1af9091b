/*
 * Runs when the choice dialog closes and reads its choice only then, so a dialog closed without a
 * pick starts nothing. Choice 1 builds a shared uri for camera.JPEG in the app's external Pictures
 * folder and stores the file and uri in the activity named by kind. It then launches the camera
 * with read and write granted on that uri. Choice 2 opens the gallery picker for images.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.basics.AccountSettingActivity;

import java.io.File;

/**
 * Acts on the avatar source picked in a ChoiceDialog once it closes: choice 1 takes a photo
 * (request 0, into a file shared through the FileProvider), choice 2 picks one from the gallery
 * (request 1); no choice does nothing. Kind 0 is AccountSettingActivity, 1 UserInfoActivity, and
 * each keeps the photo file and uri for its onActivityResult.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final ChoiceDialog dialog;
    public final int kind;

    public DismissListener(Activity activity, ChoiceDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.choice == 1) {
            // The same file name is used every time, so a new photo replaces the last one.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.JPEG");
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(activity, "com.fenroto.android.fileProvider", file);
            // Any kind other than 0 is treated as UserInfoActivity.
            if (kind == 0) {
                ((AccountSettingActivity) activity).cameraFile = file;
                ((AccountSettingActivity) activity).cameraUri = uri;
            } else {
                ((UserInfoActivity) activity).cameraOutputFile = file;
                ((UserInfoActivity) activity).cameraUri = uri;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // These grants let the camera app write the picture through the provider uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, 0);
        } else if (dialog.choice == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
        }
    }
}
