package com.ralvaza.biblicallanguages.views.exercises;

import android.app.job.JobParameters;
import android.content.Context;

import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.components.JobServiceBase;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;

public class ReviewsJob extends JobServiceBase {
	private static final int ID = 800;
	private Exercises model;

	@Override
	public boolean onStartJob(final JobParameters params) {
		super.onStartJob(params);

		boolean isNotificationEnabled = Settings.getPreferences().getBoolean("notifications_reviews", true);
		// notify only when the app was not used within the last four hours
		boolean isUsedInLastHours = Applications.getLastActivity()+(3600000*4L) >= Time.getTime();
		boolean isWorking = false;
		// All four conditions must hold; otherwise the run only reschedules itself.
		if (isNotificationEnabled && Time.isDayTime() && !isUsedInLastHours && Network.isConnection()) {
			User user = Users.getLocalUser();

			if (user != null) {
				this.model = new Exercises(getApplicationContext());
				this.model.getItemsReviewsCountForNotification(user, new Repository.RepositoryListener<Integer>() {
					@Override
					public void onStart() { }

					@Override
					public void onDone(Integer total) {
						if (total != null && total > 0)
							ReviewsNotification.build(getApplicationContext(), total).start();

						// Reached only when the count request completes. onStartJob has returned
						// true, so the job stays active until then, and is rescheduled only after
						// it finished, as scheduling a running job's id stops that job.
						jobFinished(params, false);
						schedule(getApplicationContext());
					}
				});
				isWorking = true;
			}
		}

		// Rescheduled on every run, whether or not a notification is sent; here when no count
		// was asked for.
		if (!isWorking) schedule(getApplicationContext());
		return isWorking;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		super.onStopJob(params);

		if (this.model != null) {
			this.model.cancel();
		}

		// Returning true asks the system to reschedule the stopped job. Any pending count request
		// is cancelled first.
		return true;
	}

	public static void schedule(Context context) {
		try {
			scheduleWithNetwork(context, ReviewsJob.class, ID, (12 * 30));
		} catch (IllegalStateException e) {
			Debug.getInstance().exception(e);
		}
	}

	public static boolean isSet(Context context) {
		return JobServiceBase.isSet(context, ID);
	}
}
