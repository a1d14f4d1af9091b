/*
 * Click listener bound to one adapter position that moves the adapter's single selection to that
 * position.
 */
package com.fenroto.android;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final AlbumListAdapter adapter;
    public final int position;

    public SelectionClickListener(AlbumListAdapter album, int position) {
        this.adapter = album;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        var album = adapter;
        int last = album.selectedIndex;
        int pos = position;
        album.selectedIndex = pos;
        // Both the old and the new rows are refreshed so the previous highlight clears. If they
        // are the same row, it is notified twice.
        album.notifyItemChanged(last);
        album.notifyItemChanged(pos);
        // The listener is told last, after selectedIndex already holds the new position.
        album.listener.onSelected(pos);
    }
}
