/*
 * Handles a click on a file row and acts on the entry bound to it, choosing the action from kind;
 * any kind other than 0 or 1 acts like 2.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

/**
 * Click on a row of the log file manager, by kind: 0 shares the file, 1 deletes it and drops its
 * row, 2 hands the row to the adapter's hostBinder (which opens a folder or a file).
 */
public final class PathFileClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final PathFileEntry entry;
    public final int kind;

    public PathFileClickListener(MultiTypeAdapter adapter, PathFileEntry entry, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Context context = view.getContext();
                // getUriForFile needs the authority to match a provider declared for this app, and
                // the file to lie under that provider's configured paths.
                Uri uri = FileProvider.getUriForFile(context, "com.fenroto.android.fileProvider", this.entry.file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without the read grant, the app chosen from the chooser could not open the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, this.entry.name));
                return;
            }
            case 1: {
                // The row is removed only when the file is really deleted; a failed delete leaves
                // the list unchanged.
                if (this.entry.file.delete()) {
                    this.adapter.items.remove(this.entry);
                    this.adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                if (this.adapter.hostBinder != null) {
                    // The index is looked up at click time, so it is -1 when the entry is no
                    // longer in the list.
                    this.adapter.hostBinder.onBind(this.adapter.items.indexOf(this.entry), this.entry);
                }
                return;
            }
        }
    }
}
