/*
 * Background job that posts a sale notification at most once per campaign. It does so only when
 * the app has been inactive for over two hours, it is daytime, there is a connection, and a local
 * user who is non-premium or a developer exists. Otherwise it reschedules itself and ends at once.
 * When it fetches, the job stays running until the callback. The callback calls jobFinished and
 * then schedules the next run.
 */
package com.ralvaza.biblicallanguages.views.users.premium;

import android.app.job.JobParameters;
import android.content.Context;

import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.components.JobServiceBase;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.shop.Product;
import com.ralvaza.biblicallanguages.model.shop.Products;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;

public class PremiumSaleJob extends JobServiceBase {

    // Configuration
    private static final int ID = 600;
    /**
     * Kept on the instance so onStopJob can cancel its request.
     */
    private Products model;

    @Override
    public boolean onStartJob(final JobParameters params) {
        super.onStartJob(params);
        // Inactive for more than two hours
        boolean inactive = Applications.getLastActivity() + 7200000L < Time.getTime();
        // Verify current time
        if (inactive && Time.isDayTime() && Network.isConnection()) {
            // Get user
            User user = Users.getLocalUser();
            // With no local user, the job falls through to rescheduling.
            if (user != null) {
                if (!user.isPremium() || user.isDeveloper()) {
                    this.model = new Products(this.getApplicationContext());
                    this.model.setCaching(true);
                    this.model.getItemSaleNotification(new Repository.RepositoryListener<Product>() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onDone(Product item) {
                            // The preference key is the campaign identifier plus "_notification",
                            // so each campaign notifies once. A later campaign with a new
                            // identifier notifies again. commit writes the flag synchronously.
                            if (item != null && !Settings.getPreferences().getBoolean(item.getCampaignIdentifier() + "_notification", false)) {
                                PremiumSaleNotification.build(PremiumSaleJob.this.getApplicationContext(), item).start();
                                Settings.getPreferences().edit().putBoolean(item.getCampaignIdentifier() + "_notification", true).commit();
                            }
                            PremiumSaleJob.this.jobFinished(params, false);
                            // Scheduling a running job's id stops that job, so it is rescheduled once done.
                            PremiumSaleJob.schedule(PremiumSaleJob.this.getApplicationContext());
                        }
                    });
                    // True tells the system the work goes on asynchronously, until jobFinished is
                    // called in the callback.
                    return true;
                }
            }
        }
        // Re-schedule job
        PremiumSaleJob.schedule(this.getApplicationContext());
        // False means no work is pending. The next run was already scheduled on the line above.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        super.onStopJob(params);
        // Cancel model
        if (this.model != null) {
            // The model is null when the job returned without fetching.
            this.model.cancel();
        }
        // True asks the system to reschedule the stopped job.
        return true;
    }

    // JOB

    public static void schedule(Context context) {
        try {
            // A refused schedule throws IllegalStateException, which is logged here instead of
            // being thrown to the caller.
            JobServiceBase.scheduleWithNetwork(context, PremiumSaleJob.class, ID, 120);
        } catch (IllegalStateException exception) {
            Debug.getInstance().exception(exception);
        }
    }

    public static boolean isSet(Context context) {
        // Checks for a pending job under this job's id.
        return JobServiceBase.isSet(context, ID);
    }

}
