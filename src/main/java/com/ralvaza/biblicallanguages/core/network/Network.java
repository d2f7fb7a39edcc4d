package com.ralvaza.biblicallanguages.core.network;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;

public class Network {
	
	/**
	 * Holds the one async check in flight. A new check cancels it, and a cancelled AsyncTask skips
	 * onPostExecute, so only the latest listener gets a result.
	 */
	private static IsAvailableTask isAvailableTask;
	/**
	 * Checks if the device is connected to any internet connection
	 * @return boolean
	 */
	public static boolean isConnection () {
		// Null covers both "no active network" and a failed service lookup, so either one counts
		// as offline.
		NetworkInfo networkInfo = getNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}
	
	/**
	 * Wraps the @isConnection() to support the
	 * @Network.is() call scheme
	 */
	public static boolean is () {
		return isConnection();
	}
	
	/**
	 * Wraps the @isConnection() to support the
	 * @Network.check() call scheme
	 */
	public static boolean check () {
		return isConnection();
	}
	
	/**
	 * Checks whether a host address or domain is
	 * valid and reachable
	 * @param address
	 * @return boolean
	 */
	public static boolean isAvailable (String address) {
		try {
			final URL url = new URL(address);
			// getPort() returns -1 when the address names no port, so the probe falls back to the
			// scheme's default port, or 80 when the scheme has none.
			final InetSocketAddress socket = new InetSocketAddress(url.getHost(), url.getPort() > 0 ? url.getPort() : (url.getDefaultPort() > 0 ? url.getDefaultPort() : 80));
			Socket connection = new Socket();
			try {
				// Only a TCP connect with a 5000 ms limit; no request is sent. This blocks the
				// calling thread, so the listener overload runs it in the background.
				connection.connect(socket, 5000);
				return true;
			}
			catch (SocketTimeoutException e) {
				Debug.getInstance().exception(e);
			}
			catch (IOException e) {
				Debug.getInstance().exception(e);
			}
			finally {
				try {
					// Runs after the early return too, so the socket is released on every path.
					connection.close();
				}
				catch (IOException e) {
					Debug.getInstance().exception(e);
				}
			}
		}
		catch (MalformedURLException e) {
			Debug.getInstance().exception(e);
		}
		// A malformed address, a timeout or a refused connection all end here as false.
		return false;
	}
	
	/**
	 * Checks whether a host address or domain IS
	 * valid and reachable
	 * @param host
	 * @Network.IsAvailableListener
	 */
	public static void isAvailable (String host, IsAvailableListener callback) {
		// Cancels any earlier check before starting the new one, so there is never more than one
		// in flight.
		if (isAvailableTask != null) {
			isAvailableTask.cancel(true);
			isAvailableTask = null;
		}
		isAvailableTask = new IsAvailableTask(host, callback);
		// The thread pool executor lets the check run alongside other tasks instead of queuing
		// behind the serial default executor.
		isAvailableTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Checks to see if device is using a WIFI connection
	 * @return boolean
	 */
	public static boolean isWIFI () {
		NetworkInfo networkInfo = getNetworkInfo();
		// Looks only at the active network, so this is false while WiFi is up but mobile data is
		// the active network.
		return (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}
	
	/**
	 * Checks if the device is using a MobileData connection
	 * @return boolean;
	 */
	public static boolean isMobileData () {
		NetworkInfo networkInfo = getNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
	}
	
	/**
	 * Presents an AlertDialog box to show that there is
	 * currently no internet connection available
	 * @param context
	 * @param listener
	 */
	public static void boxNoConnection (Context context, DialogInterface.OnClickListener listener) {
		Boxes.ok(
			context,
			context.getResources().getString(R.string.connectionNoConnection),
			context.getResources().getString(R.string.connectionNoConnectionSuggestion),
			listener
		);
	}
	
	public static void boxNoConnection (Context context) {
		boxNoConnection(context, null);
	}
	
	/**
	 * Presents a SnackBar message if there is currently no connection
	 * @param view
	 */
	public static void snackNoConnection (View view) {
		Snackbar.make(
			view,
			Application.getInstance().getApplicationContext().getResources().getString(R.string.connectionNoConnection),
			Snackbar.LENGTH_SHORT
		).show();
	}
	
	/**
	 * Presents a SnackBar message that the device is working offline
	 * @param view
	 */
	public static void snackWorkingOffline (View view) {
		Snackbar.make(
			view,
			Application.getInstance().getApplicationContext().getResources().getString(R.string.connectionWorkingOffline),
			Snackbar.LENGTH_LONG
		).show();
	}
	
	/**
	 * Presents a SnackBar message that the device is working online
	 * @param view
	 */
	public static void snackWorkingOnline (View view) {
		Snackbar.make(
			view,
			Application.getInstance().getApplicationContext().getResources().getString(R.string.connectionWorkingOnline),
			Snackbar.LENGTH_LONG
		).show();
	}
	
	/**
	 * Exceptions, for example before the Application instance exists, are swallowed and reported
	 * as no network.
	 */
	private static NetworkInfo getNetworkInfo () {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			return connectivityManager.getActiveNetworkInfo();
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public static boolean isConnectionSlow () {
		return false;
	}
	
	/**
	 * Runs isAvailable off the main thread. The listener callbacks run on the UI thread, and the
	 * listener must not be null.
	 */
	private static class IsAvailableTask extends AsyncTask<Void, Void, Boolean> {

		private String url;
		private IsAvailableListener listener;
		
		IsAvailableTask (String url, IsAvailableListener listener) {
			this.url = url;
			this.listener = listener;
		}
		
		@Override
		protected void onPreExecute () {
			super.onPreExecute();
			// Called on the UI thread before any background work starts.
			listener.onStart();
		}
		
		@Override
		protected Boolean doInBackground (Void... params) {
			// Short-circuits: with no connection the socket probe is skipped and the result is
			// false at once.
			return Network.isConnection() && Network.isAvailable(url);
		}
		
		@Override
		protected void onPostExecute (Boolean result) {
			if (result) {
				listener.onSuccess();
			}
			else {
				listener.onFailure();
			}
		}
	}
	
	public interface IsAvailableListener {
		void onStart ();
		void onSuccess ();
		void onFailure ();
	}
}
