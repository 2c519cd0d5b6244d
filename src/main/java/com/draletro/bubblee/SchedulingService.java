/*
 * Job handler that sends "action_startService" on each run and finishes at once.
 */
package com.draletro.bubblee;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

@TargetApi(21)
public class SchedulingService extends JobService
{
    @SuppressLint("JobServiceCallback")
    @Override
    public boolean onStartJob(JobParameters param)
    {
        // ask the receiver to start the background service
        sendBroadcast(new Intent("action_startService"));
        // Returning false reports the job as done, so the system does not wait for jobFinished.
        return false;
    }

    @SuppressLint("JobServiceCallback")
    @Override
    public boolean onStopJob(JobParameters param)
    {
        // False tells the system not to reschedule the job after a stop.
        return false;
    }
}
