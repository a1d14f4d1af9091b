/*
 * Shows the About screen: the app version, the combined size of several storage folders, and
 * entries that open the update log, an action-sheet dialog and a screen reached through Navigator.
 * initView finds the views and attaches the listeners. initData then writes the version and size
 * text, so initView must run first, since tv_version and tv_cache are set there. File logging
 * through LogFileManager is turned off while this screen is open and turned back on in onDestroy.
 * Taps on the version text and on the avatar share one counter and one delayed runnable posted on
 * the title bar.
 */
package com.fenroto.android.activity.basics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenroto.android.ActionCallback;
import com.fenroto.android.ActionSheetDialog;
import com.fenroto.android.ActivityClickListener2;
import com.fenroto.android.DialogBuilder;
import com.fenroto.android.DispatchRunnable2;
import com.fenroto.android.FileUtils;
import com.fenroto.android.ImageLoader;
import com.fenroto.android.Logger;
import com.fenroto.android.Navigator;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.fenroto.base_mvp.activity.BaseActivity;
import com.xm.xm_log_lib.LogFileManager;

import java.io.File;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public TextView tv_version;
    public TextView tv_cache;
    /**
     * Counts taps on both the version text and the avatar. Only a tap on the version text checks
     * whether the count has reached three.
     */
    public int count = 0;
    /**
     * The runnable is posted on titleBar one second after a tap. Each new tap removes it and posts
     * it again, so it runs only after a one-second pause in tapping.
     */
    public final DispatchRunnable2 tapRunnable = new DispatchRunnable2(1, this);

    @Override
    public final int getLayoutId() {
        return 2131492892;
    }

    @Override
    public final void initData() {
        try {
            // Looks up this app's own package. A NameNotFoundException is caught below and leaves
            // tv_version as it is in the layout.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String string = getString(2131755480);
            // The string resource is used as a format pattern, with versionName as its only
            // argument.
            this.tv_version.setText(String.format(string, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Logging stays off until onDestroy turns it back on.
        LogFileManager.get().setLog(false);
        showCacheSize();
    }

    @Override
    public final void initView() {
        setCenterTitle(2131755985);
        this.tv_version = (TextView) findViewById(2131296301);
        this.tv_version.setOnClickListener(new ActivityClickListener2(this, 0));
        findViewById(2131297032).setOnClickListener(new ActivityClickListener2(this, 0));
        findViewById(2131296865).setOnClickListener(new ActivityClickListener2(this, 0));
        ((LinearLayout) findViewById(2131296863)).setOnClickListener(new ActivityClickListener2(this, 0));
        applyActivityTheme();
        LinearLayout mCstLiner = (LinearLayout) findViewById(2131297018);
        TextView textView = (TextView) findViewById(2131297669);
        this.tv_cache = (TextView) findViewById(2131297434);
        findViewById(2131296966).setOnClickListener(new ActivityClickListener2(this, 1));
        findViewById(2131296969).setOnClickListener(new ActivityClickListener2(this, 2));
        ImageView mImgAvatar = (ImageView) findViewById(2131296708);
        // The app icon, keyed by the app version and night mode (Glide's AndroidResourceSignature)
        // so a new version or a theme switch loads it again, decoded at 20 by 20 pixels.
        Glide.with(this)
                .load(2131558429)
                .apply(new RequestOptions().signature(AndroidResourceSignature.obtain(this)).placeholder(2131558429))
                .apply(new RequestOptions().override(20, 20))
                .into(mImgAvatar);
        mImgAvatar.setOnClickListener(new ActivityClickListener2(this, 0));
    }

    @Override
    public final boolean shouldRegisterActivity() {
        return false;
    }

    /**
     * Adds up the size of the storage folder and five subfolders, then shows the total with two
     * decimals in B, KB, MB or GB, dividing by 1024 for each step. An exception in any getSize
     * call stops the adding there, and the sizes already added are kept. Example: 1,572,864 bytes
     * is at least 1,048,576 and below 1,073,741,824, so it shows as 1572864 / 1024 / 1024 =
     * 1.50MB.
     */
    public final void showCacheSize() {
        TextView cache = this.tv_cache;
        long j = 0;
        try {
            j = FileUtils.getSize(new File(FileUtils.getStorageDir(true)));
            j += FileUtils.getSize(new File(FileUtils.getSubDir("/.Picture")));
            j += FileUtils.getSize(new File(FileUtils.getSubDir("/.Video")));
            j += FileUtils.getSize(new File(FileUtils.getSubDir("/VideoOpen")));
            j += FileUtils.getSize(new File(FileUtils.getSubDir("/log")));
            j += FileUtils.getSize(new File(FileUtils.getSubDir("/palyback")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A negative total skips every unit branch and shows the fixed text "0kb".
        if (j >= 0) {
            if (j < 1024) {
                // The default locale sets the decimal separator, so the same total can read 1.50
                // or 1,50.
                Locale locale = Locale.getDefault();
                String format = String.format(locale, "%.2fB", j + 0.0d);
                cache.setText(format);
                return;
            } else if (j < 1048576) {
                Locale locale2 = Locale.getDefault();
                String format2 = String.format(locale2, "%.2fKB", (j / 1024.0d) + 0.0d);
                cache.setText(format2);
                return;
            } else if (j < 1073741824) {
                Locale locale3 = Locale.getDefault();
                String format3 = String.format(locale3, "%.2fMB", ((j / 1024.0d) / 1024.0d) + 0.0d);
                cache.setText(format3);
                return;
            } else {
                Locale locale4 = Locale.getDefault();
                String format4 = String.format(locale4, "%.2fGB", (((j / 1024.0d) / 1024.0d) / 1024.0d) + 0.0d);
                cache.setText(format4);
                return;
            }
        }
        cache.setText("0kb");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        DispatchRunnable2 runnable = this.tapRunnable;
        if (id == 2131296301) {
            // Three taps on the version text deliberately trigger a crash
            if (++count >= 3) {
                int crash = 0 / 0;
                Logger.printStack();
            }
            // Removing before posting keeps only one runnable pending, so the one-second delay
            // starts again on every tap.
            titleBar.removeCallbacks(runnable);
            titleBar.postDelayed(runnable, 1000L);
        } else if (view.getId() == 2131296708) {
            // Avatar taps add to the same counter but never reach the crash check, which only the
            // version-text branch runs.
            count++;
            titleBar.removeCallbacks(runnable);
            titleBar.postDelayed(runnable, 1000L);
        } else if (view.getId() == 2131297032) {
            LogFileManager.get().closeAllLogWriter();
            navigateTo(AppUpdateLogActivity.class);
        } else if (view.getId() == 2131296865) {
            // The items and colors pair up by index. Because the dialog cannot be cancelled, it
            // closes only through a choice handled by ActionCallback, which is also given the
            // dialog.
            String[] items = {getString(2131755439), getString(2131755464)};
            int[] colors = {getResources().getColor(2131099729), getResources().getColor(2131099731)};
            DialogBuilder builder = new DialogBuilder();
            builder.title = getString(2131755459);
            builder.items = items;
            builder.colors = colors;
            ActionSheetDialog dialog = builder.build(this);
            dialog.setCancelable(false);
            dialog.listener = new ActionCallback(0, this, dialog);
            dialog.show();
        } else if (view.getId() == 2131296863) {
            Navigator.open(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the setLog(false) call in initData, so logging is back on after the screen
        // closes.
        LogFileManager.get().setLog(true);
    }
}
