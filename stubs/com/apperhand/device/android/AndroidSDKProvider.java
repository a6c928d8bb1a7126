/*
 * Stand-in for the Apperhand SDK, which no registry serves: it does nothing on the device and uses
 * no network, and logs that it was started.
 */
package com.apperhand.device.android;

import android.content.Context;
import android.util.Log;

public class AndroidSDKProvider {
	private AndroidSDKProvider() { }

	public static void initSDK(Context context) {
		Log.i("AndroidSDKProvider", "initSDK " + context.getPackageName());
	}
}
