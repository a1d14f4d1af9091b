/*
 * Holds a pending report's id and file in final fields, so a ReportData never changes after
 * construction.
 */
package com.fenroto.android;

import java.io.File;

/**
 * A crash report waiting to be sent: its id and the file holding it.
 */
public final class ReportData {
    public final String reportId;
    public final File file;

    public ReportData(String reportId, File file) {
        this.reportId = reportId;
        this.file = file;
    }
}
