/*
 * Stand-in for the AMoAd ad service's SDK: keeps the device's identifier, made once, where the
 * SDK's own preferences would; nothing is sent anywhere.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AMoAdSdk {

	public static void sendUUID(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences("AMoAdSdk", 0);
		String uuid = preferences.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			preferences.edit().putString("uuid", uuid).commit();
		}
		Log.v("AMoAdSdk", "sendUUID " + uuid);
	}
}
