/*
 * Stand-in for the Leadbolt ad SDK, which no registry serves: it shows no ad and uses no network,
 * and logs each request it is asked for.
 */
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
	private static final String TAG = "AdController";
	private final String id;
	private boolean asynchronous;

	public AdController(Context context, String id) { this.id = id; }

	public void setAsynchTask(boolean asynchronous) { this.asynchronous = asynchronous; }

	public void loadNotification() {
		Log.i(TAG, "loadNotification id=" + id + " asynchronous=" + asynchronous);
	}
}
