package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import jp.co.imobile.sdkads.android.IconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

import jp.co.velsavex.EndlessStar.R;

/**
 * Static wrapper around i-mobile icons, rectangles and full-screen ads; spot IDs come from the
 * IMobile_* string resources.
 */
public class IMobileHelper {

	private static final String TAG = "IMobileHelper";

	/**
	 * titleColor is "#RRGGBB"; orientation is only logged, since the SDK lays the icons out.
	 */
	public static LinearLayout getAdIconView(Activity context, int iconCount, int iconSize, boolean titleVisible, String titleColor, int orientation) {
		Log.v(TAG, "getAdIconView() icons:" + iconCount + " iconSize:" + iconSize + " titleVisible:" + titleVisible + " titleColor:" + titleColor + " orientation:" + orientation);
		IconParams params = new IconParams();
		params.setIconNumber(iconCount);
		params.setIconSize(iconSize);
		params.setIconTitleEnable(titleVisible);
		// The colour string goes to the SDK as given.
		params.setIconTitleFontColor(titleColor);

		LinearLayout lm = new LinearLayout(context);
		lm.setGravity(Gravity.CENTER);
		// The SDK shows its icons inside lm, which is returned for the caller to place in its own
		// layout.
		ImobileSdkAd.showAd(context, context.getString(R.string.IMobile_IconSpotID), lm, params);
		return lm;
	}

	public static LinearLayout getAdRectangleView(Activity context) {
		Log.v(TAG, "getAdRectangleView()");
		LinearLayout lm = new LinearLayout(context);
		// Puts the rectangle at the bottom centre of whatever space the caller gives lm.
		lm.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		ImobileSdkAd.showAd(context, context.getString(R.string.IMobile_RectangleSpotID), lm);
		return lm;
	}

	/**
	 * Same layout and spot as getAdRectangleView.
	 */
	public static LinearLayout getAdRectangleEndView(Activity context) {
		return getAdRectangleView(context);
	}

	public static void showSplashOnDemand(Activity context) {
		Log.v(TAG, "showSplashOnDemand");
		// This listener only logs, so after this ad closes the activity keeps running.
		showFullScreen(context, new ImobileSdkAdListener() {
			@Override
			public void onAdCloseCompleted() {
				Log.d(TAG, "onAdCloseCompleted");
			}
		});
	}

	/**
	 * Closing this ad ends the activity, so it fits only an exit flow.
	 */
	public static void showSplashExit(final Activity context) {
		Log.v(TAG, "showSplashExit");
		showFullScreen(context, new ImobileSdkAdListener() {
			@Override
			public void onAdCloseCompleted() {
				Log.d(TAG, "onAdCloseCompleted");
				// The activity ends only after the ad has closed, not when it opens.
				context.finish();
			}
		});
	}

	private static void showFullScreen(final Activity context, final ImobileSdkAdListener listener) {
		// Callers may be off the UI thread; the ad is always shown from the UI thread.
		context.runOnUiThread(new Runnable() {
			public void run() {
				ImobileSdkAd.showAd(context, context.getString(R.string.IMobile_FullScreenSpotID), listener);
			}
		});
	}
}
