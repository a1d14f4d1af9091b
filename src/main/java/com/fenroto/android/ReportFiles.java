/*
 * Builds the crash-report folder tree inside the app's private files folder when constructed: a
 * dot-named root with reports, priority-reports and native-reports folders under it. The root is
 * made first because the other three are resolved against it. safeList turns the result of
 * File.listFiles into a list.
 */
package com.fenroto.android;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The folders crash reporting writes to, under the app's files folder.
 */
public final class ReportFiles {
    public final File rootDir;
    public final File reportsDir;
    public final File priorityReportsDir;
    public final File nativeReportsDir;

    public ReportFiles(Context context) {
        // Each folder is made as its field is set, so the fields point at existing folders unless
        // creation failed.
        this.rootDir = makeDir(new File(context.getFilesDir(), ".com.google.firebase.crashlytics.files.v1"));
        this.reportsDir = makeDir(new File(this.rootDir, "reports"));
        this.priorityReportsDir = makeDir(new File(this.rootDir, "priority-reports"));
        this.nativeReportsDir = makeDir(new File(this.rootDir, "native-reports"));
    }

    /**
     * The result of mkdirs is ignored: it is false both when the folder already exists and when
     * creation fails, and the File is returned either way.
     */
    private static File makeDir(File dir) {
        dir.mkdirs();
        return dir;
    }

    /** The files as a list; a null array (an unreadable folder) gives an empty list. */
    public static List<File> safeList(File[] files) {
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }
}
