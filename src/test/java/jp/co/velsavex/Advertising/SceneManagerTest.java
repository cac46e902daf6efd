/*
 * Checks how scenes switch the overlay's six ad layouts and the Nyoki ad, and which network fills
 * icon and rectangle slots for each splash.json key. Each test starts SplashJsonActivity with its
 * own splash.json and then finds ads by the ID kept in their content description.
 */
package jp.co.velsavex.Advertising;

import static jp.co.velsavex.EndlessStar.SplashJsonActivity.adView;
import static jp.co.velsavex.EndlessStar.SplashJsonActivity.overlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;

import net.nend.android.NendAdIconLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velsavex.EndlessStar.SplashJsonActivity;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

	@Test
	public void eachSceneShowsItsAdLayouts() throws Exception {
		// No keys gives an empty splash.json, so every slot uses its default network.
		SplashJsonActivity activity = SplashJsonActivity.start();
		ViewGroup overlay = overlay(activity);
		// Hidden views can't be looked up, so the Nyoki ad is found in the ending scene.
		SceneManager.setScene(activity, 2);
		// The Nyoki ad is outside the overlay, so it is looked up from the window's decor view.
		View nyoki = adView(activity.getWindow().getDecorView(), "nyoki-media-id");
		// scene, then top house ad, bottom banner, title icons, ending rectangle, pause rectangle,
		// icons under it (1 shows) and the Nyoki ad
		int[][] scenes = {
			{1, 1, 1, 1, 0, 0, 0, 0},
			{2, 1, 0, 0, 1, 0, 0, 1},
			{0, 0, 1, 0, 0, 0, 0, 0},
			{3, 0, 1, 0, 0, 0, 0, 0},
			{4, 0, 1, 0, 0, 1, 1, 0},
			{5, 0, 1, 0, 0, 0, 0, 0},
			{99, 0, 1, 0, 0, 0, 0, 0},
		};
		// Rows run in order, so each scene must also hide what the scene before it showed. Scene 0
		// follows scene 2 and has to hide the ending rectangle and the Nyoki ad.
		for (int[] scene : scenes) {
			SceneManager.setScene(activity, scene[0]);
			// The scene is read back from SceneManager's static field after every switch.
			assertEquals(scene[0], SceneManager.currentScene);
			for (int i = 0; i < 6; i++) {
				assertEquals("scene " + scene[0] + " layout " + i,
						scene[i + 1] == 1 ? View.VISIBLE : View.GONE, overlay.getChildAt(i).getVisibility());
			}
			assertEquals("scene " + scene[0], scene[7] == 1 ? View.VISIBLE : View.GONE, nyoki.getVisibility());
		}
	}

	@Test
	public void iconsComeFromTheNetworkThatSplashJsonNames() throws Exception {
		// A lower-case "n" still selects nend for titleIconType, while "G" selects AdGeneration
		// for endingIconType.
		SplashJsonActivity activity = SplashJsonActivity.start("titleIconType", "n", "endingIconType", "G");
		ViewGroup overlay = overlay(activity);
		NendAdIconLayout nend = (NendAdIconLayout) adView(overlay.getChildAt(2), "101");
		// The nend layout holds four icons in a row, and each title text is empty.
		assertEquals(4, nend.getChildCount());
		assertEquals(LinearLayout.HORIZONTAL, nend.getOrientation());
		assertEquals("", ((TextView) nend.getChildAt(0)).getText().toString());
		// The ending icons from AdGeneration take a 320 by 80 minimum size.
		ADG adg = (ADG) adView(overlay.getChildAt(5), "adg-icon-id");
		assertEquals(320, adg.getMinimumWidth());
		assertEquals(80, adg.getMinimumHeight());

		// Without the key the caller's default is used; the ending icons' -1 becomes "#FFFFFF".
		activity = SplashJsonActivity.start();
		overlay = overlay(activity);
		// With no endingIconType the ending icons come from i-mobile.
		ViewGroup icons = (ViewGroup) adView(overlay.getChildAt(5), "imobile-icon-spot-id");
		assertEquals(0xFFFFFFFF, ((TextView) icons.getChildAt(0)).getCurrentTextColor());
		// With the key absent, the caller's "N" default selects a nend layout.
		assertTrue(SceneManager.getDynamicIcon(activity, "titleIconType", "N") instanceof NendAdIconLayout);
	}

	@Test
	public void rectanglesComeFromTheNetworkThatSplashJsonNames() throws Exception {
		// The pause rectangle (layout 4) follows rectangleType and the ending rectangle (layout 3)
		// follows rectangleEndType; a lower-case "g" still selects AdGeneration here.
		ViewGroup overlay = overlay(SplashJsonActivity.start("rectangleType", "I", "rectangleEndType", "g"));
		adView(overlay.getChildAt(4), "imobile-rectangle-spot-id");
		ADG adg = (ADG) adView(overlay.getChildAt(3), "adg-rectangle-id");
		assertEquals(300, adg.getMinimumWidth());

		// Unknown and absent types fall back to nend.
		overlay = overlay(SplashJsonActivity.start("rectangleType", "X"));
		// An unknown rectangleType and an absent rectangleEndType both give a view with the nend
		// spot ID.
		adView(overlay.getChildAt(4), "102");
		adView(overlay.getChildAt(3), "102");
	}
}
