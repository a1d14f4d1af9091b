/*
 * Handles a tap on one photo in the puzzle selector. It appends the photo at its stored index to
 * the activity's selected list unless nine are already chosen, then refreshes the views and the
 * count text.
 */
package com.fenroto.android;

import android.view.View;
import android.widget.Toast;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.PuzzleSelectorActivity;

import java.util.ArrayList;

public final class PhotoSelectClickListener implements View.OnClickListener {
    public final int photoIndex;
    public final PuzzleSelectorHolder selectorHolder;

    public PhotoSelectClickListener(PuzzleSelectorHolder selectorHolder, int photoIndex) {
        this.selectorHolder = selectorHolder;
        this.photoIndex = photoIndex;
    }


    @Override
    public final void onClick(View view) {
        PuzzleSelectorActivity selectorActivity = (PuzzleSelectorActivity) selectorHolder.activity;
        ArrayList<Photo> selectedPhotos = selectorActivity.n;
        int count = selectedPhotos.size();
        final Integer maxCount;
        maxCount = 9;
        // With a cap of 9, a list holding 8 photos passes and grows to 9, while a list holding 9
        // shows the limit toast instead.
        if (count > maxCount - 1) {

            Toast.makeText(selectorActivity.getApplicationContext(), selectorActivity.getString(R.string.selector_reach_max_image_hint_easy_photos, maxCount), Toast.LENGTH_SHORT).show();
        } else {
            Photo photo = (Photo) selectorActivity.i.get(photoIndex);
            selectedPhotos.add(photo);
            selectorActivity.m.notifyDataSetChanged();
            selectorActivity.l.smoothScrollToPosition(selectedPhotos.size() - 1);
            selectorActivity.o.setText(selectorActivity.getString(R.string.selector_action_done_easy_photos, selectedPhotos.size(), maxCount));
            // The view whose text shows the count is made visible only from the second photo on.
            if (selectedPhotos.size() > 1) {
                selectorActivity.o.setVisibility(View.VISIBLE);
            }
        }
    }
}
