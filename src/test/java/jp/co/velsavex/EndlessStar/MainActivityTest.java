/*
 * Runs MainActivity as the app starts it, with the real splash.json asset. Checks the ad overlay
 * built at start, the exit ad on back press and the AMoAd wall.
 */
package jp.co.velsavex.EndlessStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static jp.co.velsavex.EndlessStar.SplashJsonActivity.adView;
import static jp.co.velsavex.EndlessStar.SplashJsonActivity.overlay;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ad_stir.AdstirView;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.velsavex.Advertising.Providers.AMoAdHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithTheOverlayBuiltAndOnlyTheBottomBannerShowing() {
		// setup() takes the activity through onCreate, onStart and onResume, so the overlay is
		// fully built.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup overlay = overlay(activity);
		assertEquals("advertisingLayout", overlay.getContentDescription());
		// The overlay holds exactly six layouts, and at start only the bottom banner, index 1, is
		// visible.
		assertEquals(6, overlay.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, overlay.getChildAt(i).getVisibility());
		}
		// With the app's splash.json the bottom banner comes from AdStir.
		assertTrue(adView(overlay.getChildAt(1), "adstir-media-code") instanceof AdstirView);
		// The title icons and the icons under the pause rectangle are each four i-mobile icons;
		// the two rectangles carry the nend spot ID.
		assertEquals(4, ((ViewGroup) adView(overlay.getChildAt(2), "imobile-icon-spot-id")).getChildCount());
		adView(overlay.getChildAt(3), "102");
		adView(overlay.getChildAt(4), "102");
		assertEquals(4, ((ViewGroup) adView(overlay.getChildAt(5), "imobile-icon-spot-id")).getChildCount());
		// AMoAdHelper's start-up leaves a uuid in the AMoAdSdk shared preferences, which shows
		// that the SDK was set up.
		assertNotNull(activity.getSharedPreferences("AMoAdSdk", 0).getString("uuid", null));
	}

	@Test
	public void backPressShowsTheExitAdAndClosingItEndsTheActivity() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Back press shows the Aid exit dialog, and the activity keeps running until that dialog
		// is closed.
		activity.onBackPressed();
		AlertDialog exitAd = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Aid ON_EXIT aid-media-code", shadowOf(exitAd).getMessage());
		assertFalse(activity.isFinishing());
		exitAd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Running pause, stop and destroy after finishing takes the activity through the managers'
		// teardown hooks.
		controller.pause().stop().destroy();
	}

	@Test
	public void appliPromotionOpensTheAMoAdWall() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The AMoAd promotion starts the SDK's wall activity.
		AMoAdHelper.showAppliPromotion(activity);
		assertEquals(AMoAdSdkWallActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
