package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import jp.live_aid.aid.AdController;

import jp.co.velsavex.EndlessStar.R;

/**
 * Static wrapper around the Aid exit dialog; the media code comes from Aid_MediaCode.
 */
public class LiveAidHelper {

	private static final String TAG = "LiveAidHelper";

	/**
	 * Leaving through the dialog ends the activity.
	 */
	public static void showExitAd(final Activity context) {
		Log.v(TAG, "showExitAd");
		context.runOnUiThread(new Runnable() {
			public void run() {
				// A new controller is made for each call, on the UI thread.
				AdController adController = new AdController(context.getString(R.string.Aid_MediaCode), context);
				adController.showDialog(AdController.DialogType.ON_EXIT, new AdController.OnCloseListener() {
					@Override
					public void onClose() {
						Log.d(TAG, "onClose");
						// Every close of the dialog ends the activity.
						context.finish();
					}
				});
			}
		});
	}
}
