/*
 * Checks which full-screen ad SplashAdManager shows for each splash.json setting, and when. Each
 * ad appears as an alert dialog whose message names the network and ID, so shownAd turns the
 * latest dialog into a string that can be compared.
 */
package jp.co.velsavex.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import jp.co.velsavex.EndlessStar.SplashJsonActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {

	private static final String IMOBILE = "i-mobile full screen imobile-fullscreen-spot-id";
	private static final String NEND = "nend interstitial 103";
	private static final String ADGENERATION = "AdGeneration interstitial adg-interstitial-id";
	private static final String AID = "Aid ON_EXIT aid-media-code";

	private Locale locale;

	@Before
	public void setUp() {
		// The locale is set to Japan because outside Japan nend is used whatever splashType says.
		locale = Locale.getDefault();
		Locale.setDefault(Locale.JAPAN);
	}

	@After
	public void tearDown() {
		// Restores the JVM-wide locale so other tests see the locale they started with.
		Locale.setDefault(locale);
	}

	/** The text of the ad shown since the last call, or null. */
	private static String shownAd() {
		// Running the main looper lets ads posted through runOnUiThread appear before the dialog
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		// Resetting makes the next call see only dialogs shown after this one.
		ShadowAlertDialog.reset();
		return ad == null ? null : shadowOf(ad).getMessage().toString();
	}

	@Test
	public void optionalAdShowsOnMultiplesOfTheFrequencyOnTheNamedNetwork() throws Exception {
		// An unknown splashType such as "X" falls back to nend.
		String[][] types = {{"I", IMOBILE}, {"N", NEND}, {"G", ADGENERATION}, {"X", NEND}};
		for (String[] type : types) {
			SplashJsonActivity activity = SplashJsonActivity.start("adSplashFrequency", "2", "splashType", type[0]);
			// With frequency 2, count 1 is not a multiple, so no ad shows; count 4 is a multiple,
			// so an ad shows.
			SplashAdManager.showOptionalAd(activity, 1);
			assertNull(shownAd());
			SplashAdManager.showOptionalAd(activity, 4);
			assertEquals(type[1], shownAd());
		}
	}

	@Test
	public void frequencyZeroCountsAsThreeAndOutsideJapanNendIsUsed() throws Exception {
		// Frequency "0" acts as 3: count 2 shows nothing, and count 3 shows the AdGeneration ad.
		SplashJsonActivity activity = SplashJsonActivity.start("adSplashFrequency", "0", "splashType", "G");
		SplashAdManager.showOptionalAd(activity, 2);
		assertNull(shownAd());
		SplashAdManager.showOptionalAd(activity, 3);
		assertEquals(ADGENERATION, shownAd());
		Locale.setDefault(Locale.US);
		// Count 0 is a multiple of 3, so an ad shows; with the US locale it is nend although
		// splashType is G.
		SplashAdManager.showOptionalAd(activity, 0);
		assertEquals(NEND, shownAd());
	}

	@Test
	public void rankVariantIsOffAtZeroAndFallsBackToIMobile() throws Exception {
		// The rank variant shows nothing while the frequency is 0.
		SplashJsonActivity activity = SplashJsonActivity.start("adSplashFrequency", "0", "splashTypeRank", "N");
		SplashAdManager.showOptionalAdRank(activity);
		assertNull(shownAd());
		// With frequency 5 an unknown splashTypeRank gives the i-mobile ad.
		activity = SplashJsonActivity.start("adSplashFrequency", "5", "splashTypeRank", "X");
		SplashAdManager.showOptionalAdRank(activity);
		assertEquals(IMOBILE, shownAd());
	}

	@Test
	public void exitAdOfTheNamedTypeEndsTheActivityWhenClosed() throws Exception {
		// An unknown splashTypeExit falls back to the Aid exit dialog, and nend's exit ad is its
		// finish interstitial.
		String[][] types = {{"I", IMOBILE}, {"N", "nend finish interstitial 103"}, {"G", ADGENERATION}, {"A", AID}, {"X", AID}};
		for (String[] type : types) {
			SplashJsonActivity activity = SplashJsonActivity.start("splashTypeExit", type[0]);
			SplashAdManager.doOnBackPressed(activity);
			// The dialog is taken before shownAd resets the shadow, so its button can still be
			// clicked after the check.
			AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(type[1], shownAd());
			assertFalse(activity.isFinishing());
			ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The looper runs after the click so the close callback calling finish() has run
			// before isFinishing is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(type[0], activity.isFinishing());
		}
	}
}
