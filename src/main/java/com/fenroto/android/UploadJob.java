package com.fenroto.android;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Job that uploads measurement data in the background; the upload reports back through
 * onJobFinished.
 */
public final class UploadJob extends JobService {
    @Override
    public final boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }

    /** Ends the job without asking to run it again. */
    public final void onJobFinished(JobParameters params) {
        jobFinished(params, false);
    }
}
