package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import jp.nyoki.sdk.NyokiAdView;

import jp.co.velsavex.EndlessStar.R;

/**
 * Keeps one Nyoki ad over the activity and shows or hides it; the media ID comes from
 * Nyoki_MediaID. Must run on the UI thread.
 */
public class NyokiAdHelper {

	private static final String TAG = "NyokiAdHelper";

	private static NyokiAdView adView = null;

	public static void showGenuineAd(Activity context, boolean visible) {
		Log.v(TAG, "showGenuineAd:" + visible);
		// The ad is added over the activity's content the first time each activity asks.
		if (adView == null || adView.getContext() != context) {
			adView = new NyokiAdView(context, context.getString(R.string.Nyoki_MediaID));
			context.addContentView(adView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		// GONE rather than INVISIBLE, so a hidden ad takes no room.
		adView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
