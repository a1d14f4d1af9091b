/*
 * Turns a tap in the picked-picture grid into a change of the grid's controller, found as the
 * adapter's host: mode 0 replaces the list without one picture, and mode 1 fills the static
 * SelectionState fields before starting EasyPhotosActivity for a result.
 */
package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

/**
 * Click in the picked-picture grid of a PhotoGridController, by mode: 0 the delete button of a
 * picture removes it; 1 the empty slot opens the picker for pictures (request 101) or, in
 * selection mode, videos (request 102), allowing as many as the grid still holds.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final Photo photo;
    public final int mode;

    public PhotoClickListener(MultiTypeAdapter adapter, Photo photo, int mode) {
        this.adapter = adapter;
        this.photo = photo;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        PhotoGridController controller = (PhotoGridController) this.adapter.host;
        if (this.mode == 0) {
            // The copy is edited and handed to setItems, so the controller's list is replaced, not
            // changed in place; remove drops only the first equal entry.
            ArrayList items = new ArrayList(controller.selectedItems);
            items.remove(this.photo);
            controller.setItems(items);
            return;
        }
        // Only the empty slot, with a null photo, opens the picker; a tap on a filled cell in mode
        // 1 does nothing.
        if (this.photo != null) {
            return;
        }
        SelectionState.maxCount = controller.maxCount;
        SelectionState.mimeTypes = new ArrayList<>();
        if (controller.selectionMode) {
            SelectionState.mimeTypes.add("video");
        }
        SelectionState.selectedPhotos.clear();
        SelectionState.selectedPhotos.addAll(controller.selectedItems);
        Intent intent = new Intent(controller.activity, EasyPhotosActivity.class);
        controller.activity.startActivityForResult(intent, controller.selectionMode ? 102 : 101);
    }
}
