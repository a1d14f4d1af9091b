package com.fenroto.android;

import android.app.AlertDialog;
import android.content.Context;

import com.fenroto.android.activity.LikeActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

import java.util.ArrayList;

/**
 * The device filter of the favourites: the devices that keep clips in the cloud (owned or shared,
 * with a cloud plan), all picked at first. The filter dialog picks some of them; clear picks all
 * again. Labels are not narrowed, so every label is asked for.
 */
public final class FilterHelper {
    public final Context context;
    public final LikeActivity activity;
    /** Serial numbers of the devices that can be picked, and which of them are picked. */
    public final ArrayList<String> devices = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();
    public boolean[] picked = new boolean[0];

    public FilterHelper(Context context, LikeActivity activity) {
        this.context = context;
        this.activity = activity;
        refresh();
    }

    public final Context getContext() {
        return context;
    }

    /** Reads the devices again; every device is picked. */
    public final void refresh() {
        devices.clear();
        names.clear();
        for (DeviceDigest device : (ArrayList<DeviceDigest>) DeviceManager2.getInstance().devices) {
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
        java.util.Arrays.fill(picked, true);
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
        return new ArrayList<>();
    }

    /** Lets the user pick devices; the list loads again when the dialog is confirmed. */
    public final void show() {
        boolean[] choice = picked.clone();
        new AlertDialog.Builder(context)
                .setTitle(R.string.filter_screens)
                .setMultiChoiceItems(names.toArray(new String[0]), choice, (dialog, which, isChecked) -> choice[which] = isChecked)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                    picked = choice;
                    activity.reloadData();
                })
                .show();
    }
}
