/*
 * Builds nend ad views and shows nend interstitials for the ad managers, reading each spot ID and
 * API key from string resources on every call. The view getters return new views for the caller to
 * place. The two interstitial methods post to the UI thread, load the interstitial and then show
 * it in the same step. Apart from the log tag, no state is kept between calls.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import net.nend.android.NendAdIconLayout;
import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdView;

import jp.co.velsavex.EndlessStar.R;

/**
 * Static wrapper around nend icons, rectangles and interstitials; spot IDs and API keys come from
 * the Nend_* string resources.
 */
public class NendHelper {

	private static final String TAG = "NendHelper";

	public static NendAdIconLayout getNendIconLayout(Activity context, int iconCount, boolean titleVisible, int titleColor, int orientation) {
		Log.v(TAG, "getNendIconLayout() icons:" + iconCount + " titleVisible:" + titleVisible + " titleColor:" + titleColor + " orientation:" + orientation);
		// Spot IDs are stored as strings and parsed here, so a non-numeric resource throws
		// NumberFormatException before any view exists.
		NendAdIconLayout iconLayout = new NendAdIconLayout(context,
				Integer.parseInt(context.getString(R.string.Nend_IconSpotID)),
				context.getString(R.string.Nend_IconApiKey), iconCount);
		iconLayout.setTitleVisible(titleVisible);
		iconLayout.setTitleColor(titleColor);
		iconLayout.setOrientation(orientation);
		// The icon layout starts loading before it is returned, so the caller only has to attach
		// it.
		iconLayout.loadAd();
		return iconLayout;
	}

	public static NendAdView getNendRectangleAd(Activity context) {
		Log.v(TAG, "getNendRectangleAd()");
		// Unlike the icon layout, this view is returned without a load call of its own.
		return new NendAdView(context,
				Integer.parseInt(context.getString(R.string.Nend_RectangleSpotID)),
				context.getString(R.string.Nend_RectangleApiKey));
	}

	/**
	 * Same spot as getNendRectangleAd.
	 */
	public static NendAdView getNendRectangleEndAd(Activity context) {
		return getNendRectangleAd(context);
	}

	public static void showAd(final Activity context) {
		Log.v(TAG, "showAd");
		context.runOnUiThread(new Runnable() {
			public void run() {
				// Every show loads the interstitial first, so no earlier load call is needed from
				// the caller.
				loadInterstitial(context);
				NendAdInterstitial.showAd(context);
			}
		});
	}

	/**
	 * Closing this interstitial ends the activity, so it fits only an exit flow.
	 */
	public static void showFinishAd(final Activity context) {
		Log.v(TAG, "showFinishAd");
		context.runOnUiThread(new Runnable() {
			public void run() {
				loadInterstitial(context);
				// Only a click reported by this listener reaches finish(); until then the activity
				// stays open.
				NendAdInterstitial.showFinishAd(context, new NendAdInterstitial.OnClickListener() {
					@Override
					public void onClick() {
						Log.d(TAG, "onClick");
						context.finish();
					}
				});
			}
		});
	}

	/**
	 * The API key comes before the spot ID here, which is the reverse of the view constructors.
	 */
	private static void loadInterstitial(Activity context) {
		NendAdInterstitial.loadAd(context, context.getString(R.string.Nend_InterstitialApiKey),
				Integer.parseInt(context.getString(R.string.Nend_InterstitialSpotID)));
	}
}
