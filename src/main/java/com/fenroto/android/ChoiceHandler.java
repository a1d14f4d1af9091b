/*
 * Runs one permission request from start to answer: execute keeps only the permissions not yet
 * granted, onChoice hands them to a headless RequestFragment on the top activity, and the
 * fragment's result reports success, reports denial, or shows a rationale dialog whose confirm
 * button leads back to onChoice. callback and request must be set before execute is called.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Asks for runtime permissions on behalf of a screen (AppConfig.requestPermissions): permissions
 * already held go straight to callback.onPermissionGranted; the others are requested through a
 * headless fragment on the screen in front. When some are refused and the system would explain
 * them, the rationale text is shown and confirming asks again (onChoice); otherwise the callback
 * hears onPermissionDenied.
 */
public final class ChoiceHandler {
    public static final int REQUEST_CODE = 0x5E;
    public static final String FRAGMENT_TAG = "permission_request";
    public final Context context;
    public PermissionCallback callback;
    /**
     * Supplies the permissions and both dialog texts; it must be set before execute.
     */
    public HttpRequest request;

    public ChoiceHandler(Context context) {
        this.context = context;
    }

    /** Checks the request's permissions and asks for the missing ones. */
    public final synchronized void execute() {
        // Only permissions not yet granted are collected, so the system is never asked for one
        // already held.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : request.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is held, or the list is empty, success is reported with no fragment
        // involved.
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        onChoice(missing.toArray(new String[0]));
    }

    /** Asks the system for the given permissions, from the screen in front. */
    public final void onChoice(String[] permissions) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        // Requesting needs a live FragmentActivity in front; without one the request counts as
        // denied.
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            callback.onPermissionDenied();
            return;
        }
        FragmentManager manager = ((FragmentActivity) top).getSupportFragmentManager();
        // Reuses a fragment already added under the tag, so one screen keeps a single headless
        // fragment.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // The synchronous commit attaches the fragment before requestPermissions below, and
            // does not throw after the activity state is saved.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // These fields are set on every call, so a reused fragment answers for the latest handler,
        // callback and texts.
        fragment.handler = this;
        fragment.callback = this.callback;
        fragment.rationale = this.request.rationaleText;
        fragment.confirm = this.request.confirmText;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /** Headless fragment that receives the answer of the permission dialog. */
    public static final class RequestFragment extends Fragment {
        public ChoiceHandler handler;
        public PermissionCallback callback;
        public String rationale;
        public String confirm;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            ArrayList<String> refused = new ArrayList<>();
            boolean explain = false;
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no matching grant entry counts as refused.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                    // One refused permission that the system would explain is enough to offer the
                    // rationale.
                    explain |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (refused.isEmpty()) {
                callback.onPermissionGranted();
                return;
            }
            // With no rationale text or no attached activity, the refusal is final.
            if (!explain || rationale == null || getActivity() == null) {
                callback.onPermissionDenied();
                return;
            }
            String[] again = refused.toArray(new String[0]);
            PermissionCallback denied = callback;
            new AlertDialog.Builder(getActivity())
                    .setMessage(rationale)
                    .setPositiveButton(confirm, new ChoiceClickListener(handler, again))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> denied.onPermissionDenied())
                    .setCancelable(false)
                    .show();
        }
    }
}
