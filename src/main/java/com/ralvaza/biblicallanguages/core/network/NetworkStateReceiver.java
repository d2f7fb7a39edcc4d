/*
 * Listens for the platform's connectivity-change broadcast and, while the application reports an
 * active activity, re-checks connectivity through Network; register attaches a fresh receiver to
 * the given context.
 */
package com.ralvaza.biblicallanguages.core.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ralvaza.biblicallanguages.Application;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive (Context context, Intent intent) {
		Activity activity = Application.getInstance().getActiveActivity();
		if (activity != null) {
			// trigger public static method here
			// of an event system available
			Network.is();
		}
	}
	
	public static void register (Context context) {
		// Each call registers a new receiver instance, so registering twice delivers each
		// broadcast twice.
		context.registerReceiver(
			new NetworkStateReceiver(),
			new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
		);
	}
	
	public static void unregister (Context context) {
		
	}
}
