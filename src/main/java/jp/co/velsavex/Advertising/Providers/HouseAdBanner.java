/*
 * Builds a house-ad banner from AdGeneration. An SP-size ADG with the AdGene_HouseAdBannerID
 * location sits inside an inner wrap-content frame. That frame sits inside an outer frame that
 * spans the parent's width, and both frames centre horizontally.
 */
package jp.co.velsavex.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADG.AdFrameSize;
import com.socdm.d.adgeneration.ADGListener;

import jp.co.velsavex.EndlessStar.R;

public class HouseAdBanner {

	final private static String TAG = "HouseAdBanner";
	
	/**
	 * Creates fresh views on every call, so each caller owns its own banner.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static FrameLayout getView(final Activity context) {

		// FRAME
		FrameLayout houseAd = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		houseAd.setLayoutParams(params);

		// ADGENE START

		ADG adgAdBanner = new ADG(context);
		adgAdBanner.setLocationId(context.getResources().getString(
				R.string.AdGene_HouseAdBannerID));
		adgAdBanner.setAdFrameSize(AdFrameSize.SP);

		// The listener only logs load results; a failed load leaves the empty frames in place.
		adgAdBanner.setAdListener(new ADGListener() {
			// Ad load event listener
			@Override
			public void onReceiveAd() {
				Log.d(TAG, "onReceiveAd");
			}

			@Override
			public void onFailedToReceiveAd() {
				Log.d(TAG, "onFailedToReceiveAd");
			}
		});

		FrameLayout bannerAd = new FrameLayout(context);
		FrameLayout.LayoutParams paramsBanner = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// The left margin is 10 raw pixels, not dp, so the centred banner is shifted right by that
		// same pixel amount at every screen density.
		paramsBanner.setMargins(10, 0, 0, 0);
		paramsBanner.gravity = Gravity.CENTER_HORIZONTAL;
		bannerAd.setLayoutParams(paramsBanner);

		bannerAd.addView(adgAdBanner);
		
		houseAd.addView(bannerAd);

		return houseAd;		
	}
	
}
