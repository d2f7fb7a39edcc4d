package com.ralvaza.biblicallanguages.views.users.notifications;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.JobServiceBase;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.users.Notification;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.LauncherActivity;

import java.util.List;

/**
 * Posts the local user's unread notifications. Tapping one opens the launcher with
 * selected_activity naming the screen of its item and data holding the item, which MainActivity
 * turns into the notifications list.
 */
public class NotificationsJob extends JobServiceBase {
	private static final int ID = 700;
	private Users model;

	@Override
	public boolean onStartJob(final JobParameters params) {
		super.onStartJob(params);

		User user = Users.getLocalUser();
		if (user != null && Network.isConnection()) {
			this.model = new Users(getApplicationContext());
			this.model.getNotificationsItemsUnread(user, new Repository.RepositoryListener<List<Notification>>() {
				@Override
				public void onStart() { }

				@Override
				public void onDone(List<Notification> items) {
					if (items != null) {
						for (Notification item : items) {
							post(getApplicationContext(), item);
						}
					}
					jobFinished(params, false);
					// Scheduling a running job's id stops that job, so it is rescheduled once done.
					schedule(getApplicationContext());
				}
			});
			return true;
		}

		schedule(getApplicationContext());
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		super.onStopJob(params);

		if (this.model != null) {
			this.model.cancel();
		}
		return true;
	}

	private static void post(Context context, Notification item) {
		Intent intent = new Intent(context, LauncherActivity.class);
		switch (item.getTypeId()) {
			case 1:
			case 2:
				intent.putExtra("selected_activity", "ExercisesDetailActivity");
				break;
			case 5:
			case 6:
			case 7:
				intent.putExtra("selected_activity", "ChallengesDetailActivity");
				break;
			default:
				intent.putExtra("selected_activity", "ProfileActivity");
				break;
		}
		if (item.getItem() != null) {
			intent.putExtra("data", item.<Item>getItem().toString());
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		int id = item.getId().intValue();
		PendingIntent pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManagerCompat.from(context).notify("notifications", id, new NotificationCompat
				.Builder(context, "important")
				.setSmallIcon(R.drawable.ralvaza_icon)
				.setContentTitle(context.getString(R.string.notifications))
				.setContentText(item.getTextNoHtml())
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build());
	}

	public static void schedule(Context context) {
		try {
			scheduleWithNetwork(context, NotificationsJob.class, ID, 60);
		} catch (IllegalStateException e) {
			Debug.getInstance().exception(e);
		}
	}

	public static boolean isSet(Context context) {
		return JobServiceBase.isSet(context, ID);
	}
}
