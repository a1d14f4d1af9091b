/*
 * On init, creates a timestamp tracker over the host database's preferences, under
 * upload_start_time with default 0.
 */
package com.fenroto.android;

/** Upload state of the measurement database kept in the measurement preferences. */
public final class AnalyticsHelper extends BaseComponent {
    /** When the database first started; 0 until then. */
    public TimeTracker timeTracker;

    public AnalyticsHelper(AppDatabase database) {
        super(database);
    }

    @Override
    public final void onInit() {
        // timeTracker stays null until onInit runs.
        this.timeTracker = new TimeTracker(this.database.host.preferences, "upload_start_time", 0L);
    }
}
