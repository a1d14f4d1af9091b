/*
 * Independent static helpers with no shared state. Exceptions become their full stack-trace text,
 * written both to logcat and to LogFileManager's other log. The zip helpers walk the log folder
 * recursively and name each entry by its folder path. The number helpers work on longs.
 */
package com.fenroto.android;

import android.net.Uri;
import android.util.Log;

import com.xm.xm_log_lib.LogFileManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Small static helpers: the crash-report user id, recorded exceptions, zipping the log folder,
 * and a few number and stream helpers used by the date, Glide and OkHttp copies.
 */
public final class LogUtils {
    public static final String TAG = "LogUtils";

    /** Sets the id attached to crash reports (the locale at start, then the signed-in user). */
    public static void setLocale(String id) {
        // Passes the id unchanged to the key store of the shared CrashReporting instance.
        CrashKeyStore.updateUserId(CrashReporting.getInstance().core.keyStore, id);
    }

    /** Records a caught exception: logcat and the "other" log file. */
    public static void logException(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace into a StringWriter gives the trace, with its causes, as one string.
        throwable.printStackTrace(new PrintWriter(writer));
        Log.e(TAG, writer.toString());
        LogFileManager.get().putOtherLog(writer.toString());
    }

    /** Records an uncaught exception before the process goes down. */
    public static void record(Throwable throwable) {
        logException(throwable);
    }

    /** The long as an int; throws when it does not fit. */
    public static int A(long value) {
        // Example: 2147483648 throws, while -5 comes back as -5.
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new ArithmeticException("Calculation overflows an int: " + value);
        }
        return (int) value;
    }

    public static int compare(long a, long b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static long floorDiv(long a, long b) {
        // Example with a b of 2: -7 gives (-6)/2 - 1 = -4, the floor of -3.5, where plain division
        // would give -3. A b of 0 throws ArithmeticException.
        return a >= 0 ? a / b : ((a + 1) / b) - 1;
    }

    /** Closes the resource; a failure to close is added to the cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Without a cause, the close failure is itself the error, so it is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        } else {
            try {
                closeable.close();
            } catch (Throwable t) {
                // With a cause, any close failure is attached to the cause and not thrown, so it
                // cannot hide the cause.
                cause.addSuppressed(t);
            }
        }
    }

    /** True for content://media/... uris (the MediaStore). */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /** Adds the file, or the folder and everything under it, to the zip under the path prefix. */
    public static void addToZip(String prefix, File file, ZipOutputStream zos) throws IOException {
        // Example: prefix "logs" and file a.txt give the entry "logs/a.txt", while an empty prefix
        // gives "a.txt".
        String name = prefix.isEmpty() ? file.getName() : prefix + "/" + file.getName();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null on an I/O error. Such a folder adds no entry, just like an
            // empty folder.
            if (children == null) {
                return;
            }
            for (File child : children) {
                addToZip(name, child, zos);
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                zos.write(buffer, 0, read);
            }
        } finally {
            // Closed in finally so that a failed write does not leave the file open; closeEntry is
            // then skipped while the exception passes up.
            in.close();
        }
        zos.closeEntry();
    }

    /** Zips the log folder into zipPath; the zip itself may lie in the folder and is left out. */
    public static void zipLogDir(String logDir, String zipPath) throws IOException {
        File dir = new File(logDir);
        File zipFile = new File(zipPath);
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Compared by absolute path so that the zip being written is not read back
                    // into itself.
                    if (!child.getAbsolutePath().equals(zipFile.getAbsolutePath())) {
                        // The folder's own name is the prefix, so every entry begins with it.
                        addToZip(dir.getName(), child, zos);
                    }
                }
            }
        } finally {
            // Closing finishes the zip and releases the file, even when adding an entry failed.
            zos.close();
        }
    }
}
