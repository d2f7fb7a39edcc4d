/*
 * Runs synchronization as a scheduled job that needs a network. onStartJob starts a pass through
 * task when a connection exists, and that pass's onDone finishes the job and schedules the next;
 * with no connection the job is rescheduled at once and reported done. start runs one pass outside
 * the job system, with nothing finished or rescheduled afterwards.
 */
package com.ralvaza.biblicallanguages.model.api.synchronization;

import android.app.job.JobParameters;
import android.content.Context;

import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.components.JobServiceBase;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.Repository;

public class SynchronizationJob extends JobServiceBase {

    private static final int ID = 900;

    private Synchronization synchronization;

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        super.onStartJob(jobParameters);

        // Cleared first because task assigns it only when there is a connection, and it decides
        // the rescheduling and the return value.
        this.synchronization = null;
        this.task(this.getApplicationContext(), jobParameters);
        if (this.synchronization == null) {
            SynchronizationJob.schedule(this.getApplicationContext());
        }

        // true tells JobScheduler the work continues until jobFinished is called from onDone.
        return this.synchronization != null;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        super.onStopJob(jobParameters);

        if (this.synchronization != null) {
            this.synchronization.stop();
        }

        // Returning true asks JobScheduler to reschedule, since the cancelled pass never reaches
        // onDone.
        return true;
    }

    public static void schedule(Context context) {
        try {
            // An IllegalStateException from scheduling is logged and not rethrown, so callers keep
            // running.
            SynchronizationJob.scheduleWithNetwork(context, SynchronizationJob.class, SynchronizationJob.ID, 15);
        } catch (IllegalStateException exception) {
            Debug.getInstance().exception(exception);
        }
    }

    public static void start(final Context context) {
        SynchronizationJob job = new SynchronizationJob();
        job.task(context, null);
    }

    public static boolean isSet(final Context context) {
        return SynchronizationJob.isSet(context, SynchronizationJob.ID);
    }

    private void task(final Context context, final JobParameters params) {
        // Adds 30 * 60 * 1000 = 1,800,000 to the last activity time; interval is -1 once now is
        // past that point, 0 exactly at it, 1 before it.
        long lastActivity = Applications.getLastActivity() + 30 * 60 * 1000;
        long now = Time.getTime();
        int interval = (int)(lastActivity < now ? -1 : (lastActivity == now ? 0 : 1));

        if (Network.isConnection()) {
            this.synchronization = Synchronization.build(context)
                .start(new Repository.RepositoryListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDone(Object object) {
                        // Scheduling a running job's id stops that job, so it is rescheduled
                        // once it finished.
                        if (params != null) {
                            SynchronizationJob.this.jobFinished(params, false);
                            SynchronizationJob.schedule(context);
                        }
                    }
                });
        }
    }
}
