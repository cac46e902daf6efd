/*
 * Checks which network fills the bottom banner, the overlay's second layout, for each bannerType
 * in splash.json, and that pausing hides the AdStir banner.
 */
package jp.co.velsavex.Advertising;

import static jp.co.velsavex.EndlessStar.SplashJsonActivity.adView;
import static jp.co.velsavex.EndlessStar.SplashJsonActivity.overlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ad_stir.AdstirView;
import com.socdm.d.adgeneration.ADG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velsavex.EndlessStar.SplashJsonActivity;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {

	@Test
	public void bannerTypeGPicksAdGenerationAndAnythingElseAdStir() throws Exception {
		// An upper-case "G" gives an AdGeneration banner with a 320 by 50 minimum size.
		ADG adg = (ADG) adView(overlay(SplashJsonActivity.start("bannerType", "G")).getChildAt(1), "adg-banner-id");
		assertEquals(320, adg.getMinimumWidth());
		assertEquals(50, adg.getMinimumHeight());

		// A lower-case "g" falls through to AdStir, so this key is matched case-sensitively.
		SplashJsonActivity activity = SplashJsonActivity.start("bannerType", "g");
		assertTrue(adView(overlay(activity).getChildAt(1), "adstir-media-code") instanceof AdstirView);
	}

	@Test
	public void pauseTearsAdStirDown() throws Exception {
		SplashJsonActivity activity = SplashJsonActivity.start("bannerType", "S");
		View adstir = adView(overlay(activity).getChildAt(1), "adstir-media-code");
		assertEquals(View.VISIBLE, adstir.getVisibility());
		// After doOnPause the same view reads GONE, so pausing hides the banner that is already
		// shown.
		BannerManager.doOnPause(activity);
		assertEquals(View.GONE, adstir.getVisibility());
	}
}
