/*
 * All the work happens in the constructor, which reads and writes the writer's logDir field
 * directly. The default is the external storage root path with /examplelog appended.
 */
package com.xm.ble;

/**
 * Made with the LogWriter singleton: points the writer at its default folder (the external
 * storage "examplelog" folder) while none is set. Writing stays off until the writer is enabled.
 */
public class LogInitializer {

    public LogInitializer() {
        LogWriter writer = LogWriter.getInstance();
        if (writer.logDir == null) {
            writer.logDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplelog";
        }
    }
}
