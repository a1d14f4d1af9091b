/*
 * A FilenameFilter for directory listings that matches names by their prefix alone,
 * case-sensitively, whatever the folder.
 */
package com.fenroto.android;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the ".ae" marker files left when an app exception was recorded.
 */
public final class CrashFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(".ae");
    }
}
