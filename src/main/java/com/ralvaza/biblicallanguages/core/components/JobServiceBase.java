package com.ralvaza.biblicallanguages.core.components;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * Base of the periodic background jobs. Jobs are not persisted: BootReceiver schedules them again
 * after a reboot.
 */
public abstract class JobServiceBase extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * Schedules the job to run every period minutes (15 at least) when a network is available,
     * replacing any job with the same id.
     *
     * @throws IllegalStateException when the scheduler refuses more jobs
     */
    public static void scheduleWithNetwork(Context context, Class<? extends JobService> job, int jobId, int period) throws IllegalStateException {
        JobInfo info = new JobInfo.Builder(jobId, new ComponentName(context, job))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(period * 60000L)
                .build();
        getScheduler(context).schedule(info);
    }

    public static boolean isSet(Context context, int jobId) {
        for (JobInfo info : getScheduler(context).getAllPendingJobs()) {
            if (info.getId() == jobId) {
                return true;
            }
        }
        return false;
    }

    private static JobScheduler getScheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
