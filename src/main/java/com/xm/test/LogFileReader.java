/*
 * Reads the activity's file on the thread running this task, then posts the text to the main
 * thread, because views may only be changed there. Lines are joined with '\n', so the shown text
 * ends with a newline and the file's own line endings are replaced.
 */
package com.xm.test;

import com.fenroto.android.ConnectionManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the log file of a FileReadActivity off the main thread and shows its text in the
 * activity's nameView; a file that cannot be read shows the error instead.
 */
public final class LogFileReader implements Runnable {
    public final FileReadActivity activity;

    public LogFileReader(FileReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StringBuilder text = new StringBuilder();
        // try-with-resources closes the reader even when a read fails.
        try (BufferedReader reader = new BufferedReader(new FileReader(activity.fileName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Keeps the lines read before the failure and appends the exception text after them.
            text.append(e);
        }
        final String content = text.toString();
        // The text is captured in a final local so the main-thread task does not depend on the
        // builder.
        ConnectionManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.nameView.setText(content);
            }
        });
    }
}
