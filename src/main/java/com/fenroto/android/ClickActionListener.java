/*
 * Serves four click behaviours through one class, chosen by actionType, with holder and payload
 * cast to the types each case expects. Case 0 forwards an adapter item click, case 2 runs a
 * wrapped listener and then closes a popup, and other values add text stickers to a PuzzleActivity
 * puzzle. Passing a holder or payload of the wrong type for the chosen action fails at the cast
 * when clicked.
 */
package com.fenroto.android;

import android.view.View;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.models.puzzle.Area;
import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;
import com.huantansheng.easyphotos.models.sticker.entity.TextStickerData;
import com.huantansheng.easyphotos.models.sticker.view.TextSticker;
import com.huantansheng.easyphotos.ui.PuzzleActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ClickActionListener implements View.OnClickListener {

    public final int actionType;
    public final Object holder;
    public final Object payload;

    public ClickActionListener(int actionType, Object holder, Object payload) {
        this.actionType = actionType;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                HeaderItemAdapter adapter = (HeaderItemAdapter) holder;
                // Subtracts the header rows so the listener receives a data index: layout position
                // 3 with one header gives 2.
                adapter.itemListener.onItemClick(((DeviceListItem) payload).getLayoutPosition() - adapter.getHeaderCount());
                return;
            case 1:
                ((DeviceDigest) payload).getDevice_sn();
                TimeFormatter.isFastClick(500);
                return;
            case 2:
                ((View.OnClickListener) payload).onClick(v);
                ((PopupController) holder).close(1);
                return;
            default:
                TextStickerAdapter stickerAdapter = (TextStickerAdapter) holder;
                TextStickerListener stickerListener = stickerAdapter.listener;
                if (stickerListener != null) {
                    TextStickerData textStickerData = (TextStickerData) payload;
                    String str = textStickerData.b;
                    PuzzleActivity puzzleActivity = (PuzzleActivity) stickerListener;
                    // "-1" adds a date sticker to every photo area of the puzzle
                    if (str.equals("-1")) {
                        PuzzleLayout puzzleLayout = puzzleActivity.e.getPuzzleLayout();
                        int j = puzzleLayout.getAreaCount();
                        for (int i = 0; i < j; i++) {
                            // Photo i supplies the date for area i, so the photo list must have at
                            // least as many entries as the layout has areas.
                            String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Long.valueOf(((Photo) puzzleActivity.a_2.get(i)).j));
                            puzzleActivity.I.a(puzzleActivity, puzzleActivity.getSupportFragmentManager(), format, puzzleActivity.F);
                            puzzleActivity.I.c.a = true;
                            Area area = puzzleLayout.getArea(i);
                            TextSticker textSticker = puzzleActivity.I.c;
                            float f = area.centerX();
                            float f2 = area.centerY();
                            float[] fArr = textSticker.k;
                            // The translation is the area's center minus the point stored at k[8]
                            // and k[9], so moving by it places that point on the area's center.
                            float f3 = f - fArr[8];
                            float f4 = f2 - fArr[9];
                            textSticker.i.postTranslate(f3, f4);
                            textSticker.d();
                        }
                    } else {
                        // Any other text is added once as a sticker with that text.
                        puzzleActivity.I.a(puzzleActivity, puzzleActivity.getSupportFragmentManager(), str, puzzleActivity.F);
                    }
                    // Runs only when a listener is set; without one the click has no effect.
                    stickerAdapter.notifyDataSetChanged();
                }
        }
    }
}
