/*
 * Stand-in for the nend ad service's SDK: interstitials shown as closable placeholder dialogs;
 * the finish ad tells its listener when it is closed.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;

import standin.PlaceholderAd;

public class NendAdInterstitial {

	public interface OnClickListener {
		void onClick();
	}

	private static int loadedSpotId;

	public static void loadAd(Context context, String apiKey, int spotId) {
		loadedSpotId = spotId;
	}

	public static void showAd(Activity activity) {
		PlaceholderAd.show(activity, "nend interstitial " + loadedSpotId, null);
	}

	public static void showFinishAd(Activity activity, OnClickListener listener) {
		PlaceholderAd.show(activity, "nend finish interstitial " + loadedSpotId, listener::onClick);
	}
}
