/*
 * For each group of aliases, build takes the first non-null one. It gives one colour per text,
 * dark grey where no colour exists, and appends the cancel text in grey. It then writes the merged
 * arrays back into buttonTexts and buttonColors and fills the tips, messageGravity and contentView
 * defaults before creating the dialog. Because build rewrites these fields and cancel stays set, a
 * second build on one builder appends cancel again. create simply calls build.
 */
package com.fenroto.android;

import android.content.Context;
import android.graphics.Color;
import android.os.FileObserver;
import android.view.Gravity;

import java.util.ArrayList;

/**
 * Settings of an ActionSheetDialog (title, message, up to two coloured buttons) and its factory.
 * The callers name the same settings in several ways (buttons, items, buttonTitles, buttonTexts;
 * colors, itemColors, textColors, buttonColors; title, tips; gravity, messageGravity); build
 * gathers them into the fields the dialog reads. A cancel text, when given, becomes the last
 * button. The shared instance holds the file observers MainActivity starts while watching is set,
 * and the app's parser, whose handler runs on the main thread.
 */
public final class DialogBuilder {
    public static DialogBuilder instance;
    public static boolean watching;

    public String title;
    public String tips;
    public String message;
    public String cancel;
    public String[] buttons;
    public String[] buttonTitles;
    public String[] buttonTexts;
    /** The button texts, or for the shared instance the list of file observers. */
    public Object items;
    public int[] colors;
    public int[] itemColors;
    public int[] textColors;
    public int[] buttonColors;
    public int gravity = Gravity.CENTER;
    public int messageGravity = Gravity.CENTER;
    public int contentView;
    public Parser parser;

    public static synchronized DialogBuilder getInstance() {
        if (instance == null) {
            instance = new DialogBuilder();
            // Only the shared instance gets a list of observers in items; a builder made with new
            // has null items.
            instance.items = new ArrayList<FileObserver>();
        }
        return instance;
    }

    public final ActionSheetDialog build(Context context) {
        // buttonTexts wins over buttons, then buttonTitles, then a String[] in items; an ArrayList
        // in items counts as no texts, which gives an empty array.
        String[] texts = buttonTexts != null ? buttonTexts
                : buttons != null ? buttons
                : buttonTitles != null ? buttonTitles
                : items instanceof String[] ? (String[]) items : new String[0];
        // Colour aliases are tried in their own order, starting with buttonColors; all null leaves
        // every button dark grey.
        int[] textColorArray = buttonColors != null ? buttonColors
                : colors != null ? colors
                : itemColors != null ? itemColors
                : textColors;
        int[] colorArray = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // Example: three texts with colours {RED} give {RED, DKGRAY, DKGRAY}, and colours
            // beyond the number of texts are dropped.
            colorArray[i] = textColorArray != null && i < textColorArray.length ? textColorArray[i] : Color.DKGRAY;
        }
        // Example: texts {"Delete"} with no colours and cancel "Cancel" become {"Delete",
        // "Cancel"} with colours {DKGRAY, GRAY}.
        if (cancel != null) {
            String[] withCancel = new String[texts.length + 1];
            System.arraycopy(texts, 0, withCancel, 0, texts.length);
            withCancel[texts.length] = cancel;
            int[] colorsWithCancel = new int[colorArray.length + 1];
            System.arraycopy(colorArray, 0, colorsWithCancel, 0, colorArray.length);
            colorsWithCancel[colorArray.length] = Color.GRAY;
            texts = withCancel;
            colorArray = colorsWithCancel;
        }
        buttonTexts = texts;
        buttonColors = colorArray;
        if (tips == null) {
            tips = title;
        }
        // CENTER counts as unset, so a message set to centre explicitly still takes gravity.
        if (messageGravity == Gravity.CENTER) {
            messageGravity = gravity;
        }
        if (contentView == 0) {
            // The count includes the cancel button, so one button plus cancel picks the two-button
            // layout.
            contentView = texts.length <= 1 ? R.layout.dialog_action_sheet_1 : R.layout.dialog_action_sheet_2;
        }
        return new ActionSheetDialog(this, context);
    }

    public final ActionSheetDialog create(Context context) {
        return build(context);
    }
}
