/*
 * Builds the favourites filter from the devices in DeviceManager2 and a fixed set of label codes.
 * The device serials, device names and the picked array are parallel lists that share one index.
 * refresh rebuilds the device lists and resets every pick. show merges devices and labels into one
 * multi-choice dialog and, on confirm, splits the answer back into picked and pickedLabels, then
 * calls LikeActivity.reloadData. getSelectedDevices and getSelectedLabels read out the current
 * picks.
 */
package com.fenroto.android;

import android.app.AlertDialog;
import android.content.Context;

import com.fenroto.android.activity.LikeActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

import java.util.ArrayList;

/**
 * The device filter of the favourites: the devices that keep clips in the cloud (owned or shared,
 * with a cloud plan), all picked at first, and the labels a clip is marked with (the marks its row
 * shows), none picked at first: no label picked asks for every label. The filter dialog picks some
 * of both; clear picks every device and no label again.
 */
public final class FilterHelper {
    public final Context context;
    public final LikeActivity activity;
    /** Serial numbers of the devices that can be picked, and which of them are picked. */
    public final ArrayList<String> devices = new ArrayList<>();
    /**
     * Holds device names in the same order as devices; show uses them as the dialog's first rows.
     */
    public final ArrayList<String> names = new ArrayList<>();
    /**
     * Holds one flag per entry of devices; refresh keeps its length equal to devices.size(), which
     * getSelectedDevices and show rely on.
     */
    public boolean[] picked = new boolean[0];
    /** The label codes of the clips (as EventItemAdapter shows them) with their names, and which are picked. */
    public static final int[] LABELS = {4, 2, 8, 14, 15};
    /**
     * Same order and length as LABELS, so index i names LABELS[i].
     */
    public static final int[] LABEL_NAMES = {R.string.label_person_pages, R.string.label_motion_pages,
            R.string.label_package_pages, R.string.label_vehicle_pages, R.string.label_animal_pages};
    public boolean[] pickedLabels = new boolean[LABELS.length];

    public FilterHelper(Context context, LikeActivity activity) {
        this.context = context;
        this.activity = activity;
        // Filling the lists here lets the getters work before any dialog has been shown.
        refresh();
    }

    public final Context getContext() {
        return context;
    }

    /** Reads the devices again; every device is picked, no label. */
    public final void refresh() {
        devices.clear();
        names.clear();
        for (DeviceDigest device : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
            // Keeps only devices with share level 1 or 2 and a cloud member value from 1 to 3; a
            // device with no device user or no cloud info is skipped rather than failing.
            if ((device.getShare_level() == 1 || device.getShare_level() == 2)
                    && device.getDevice_user() != null
                    && device.getDevice_user().getCloud_info() != null
                    && device.getDevice_user().getCloud_info().getMember() >= 1
                    && device.getDevice_user().getCloud_info().getMember() <= 3) {
                devices.add(device.getDevice_sn());
                names.add(device.getDevice_name());
            }
        }
        picked = new boolean[devices.size()];
        // Earlier device picks are discarded, even for devices that are still present.
        java.util.Arrays.fill(picked, true);
        pickedLabels = new boolean[LABELS.length];
    }

    public final ArrayList<String> getSelectedDevices() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            if (picked[i]) {
                selected.add(devices.get(i));
            }
        }
        return selected;
    }

    /** The labels asked for: empty means every label. */
    public final ArrayList<Integer> getSelectedLabels() {
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < LABELS.length; i++) {
            if (pickedLabels[i]) {
                selected.add(LABELS[i]);
            }
        }
        return selected;
    }

    /** Lets the user pick devices, then labels; the list loads again when the dialog is confirmed. */
    public final void show() {
        ArrayList<String> items = new ArrayList<>(names);
        for (int name : LABEL_NAMES) {
            items.add(context.getString(name));
        }
        // Devices come first and labels after. With 2 devices and 5 labels there are 7 rows:
        // copyOf pads rows 2 to 6 with false, then arraycopy fills them from pickedLabels. The
        // dialog edits only this copy, so cancelling leaves picked and pickedLabels unchanged.
        boolean[] choice = java.util.Arrays.copyOf(picked, items.size());
        System.arraycopy(pickedLabels, 0, choice, picked.length, LABELS.length);
        new AlertDialog.Builder(context)
                .setTitle(R.string.filter_screens)
                .setMultiChoiceItems(items.toArray(new String[0]), choice, (dialog, which, isChecked) -> choice[which] = isChecked)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    // Splits the rows at picked.length; in the 2-device example, rows 0 and 1 go
                    // back into picked and rows 2 to 6 into pickedLabels.
                    picked = java.util.Arrays.copyOf(choice, picked.length);
                    pickedLabels = java.util.Arrays.copyOfRange(choice, picked.length, choice.length);
                    activity.reloadData();
                })
                .show();
    }
}
