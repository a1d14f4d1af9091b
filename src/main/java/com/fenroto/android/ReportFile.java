package com.fenroto.android;

/**
 * A file carried in a crash report: its name and its bytes.
 */
public abstract class ReportFile {
}
