/*
 * Writes one channel's log entries to a timestamped text file under LogWriter's log directory.
 * Opening a file also deletes expired entries in the channel folder. The constructor prepares the
 * folder, builds the file path and opens a buffered stream. writeLine appends and flushes each
 * entry, and any failure sets a flag that LogWriter checks so it can replace the file.
 */
package com.xm.ble;

import android.annotation.SuppressLint;

import com.fenroto.android.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFile {

    private BufferedOutputStream writer;
    private String path;
    private boolean failed;
    private StringBuffer buffer;

    public LogFile(String channel, int eventCount) {
        String dtime = currentTimestamp();

        StringBuilder builder = new StringBuilder().append(LogWriter.getInstance().getLogDir());
        String separator = File.separator;
        // This first path is the channel folder that prepareDirectory cleans or creates. The file
        // path is then built from it, the timestamp, "_", the event count and ".txt".
        this.path = StringUtils.appendStrings(builder, separator, channel);

        prepareDirectory(path);

        this.path = StringUtils.appendIntAndString(
                new StringBuilder().append(this.path).append(separator).append(dtime).append("_"), eventCount, ".txt");

        this.openWriter();
    }

    private String currentTimestamp() {
        Date date = new Date();
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // pattern has no year and uses underscores between the time fields.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH_mm_ss_SSS");
        return dateFormat.format(date);
    }

    private void openWriter() {
        try {
            writer = new BufferedOutputStream(new FileOutputStream(this.path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void prepareDirectory(String dir) {
        File folder = new File(dir);

        if (folder.exists()) {

            // check for expired log
            File[] files = folder.listFiles();

            if (files == null) return;

            for (File file : files) {
                if (file != null) {
                    // Age is compared in milliseconds. With the default 3 retention days, anything
                    // last modified more than 259,200,000 ms ago is deleted, and subfolders are
                    // deleted whole.
                    if (System.currentTimeMillis() - file.lastModified() > LogWriter.getInstance().getRetentionDays() * 86400000L) {
                        FileUtils.deleteRecursively(file);
                    }
                }
            }
        } else {
            folder.mkdirs();
        }
    }

    synchronized public void writeLine(String line) {
        // A stream that failed to open leaves writer null, so every write marks the file failed.
        if (writer == null) {
            failed = true;
            return;
        }
        try {
            if (buffer == null) {
                buffer = new StringBuffer();
            }
            buffer.append(currentTimestamp()).append("\n");
            // Each entry is a timestamp line, the text, then a blank line, and it is flushed at
            // once.
            buffer.append(line).append("\n").append("\n");

            writer.write(buffer.toString().getBytes());
            writer.flush();

            buffer.delete(0, buffer.length());
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
    }

    public void close() {
        path = null;
        if (writer == null) {
            return;
        }
        try {
            writer.close();
            // writer is cleared only if close succeeds.
            writer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean hasFailed() {
        return failed;
    }

}
