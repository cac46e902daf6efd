/*
 * Runnable entry point that prints the ad screen of a started MainActivity and then walks through
 * the exit flow. main hands this class to JUnit so that the Robolectric runner sets up the Android
 * environment before the single test runs.
 */
package jp.co.velsavex.EndlessStar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: brings MainActivity up under Robolectric, which is its Android host here, prints what
 * the screen holds, then presses back and closes the exit ad. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Names follow the overlay's child order, so index i labels overlay child i.
	 */
	private static final String[] LAYOUTS = {"house ad (top)", "bottom banner", "title icons",
		"ending rectangle", "pause rectangle", "icons under the pause rectangle"};

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// The exit code is 0 only when the run had no failures; the failure traces have already
		// gone to stderr.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup overlay = SplashJsonActivity.overlay(activity);
		for (int i = 0; i < overlay.getChildCount(); i++) {
			print(LAYOUTS[i], overlay.getChildAt(i));
		}
		// The Nyoki ad sits next to the main layout as the content view's second child, not inside
		// the overlay.
		print("Nyoki ad", ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1));

		activity.onBackPressed();
		AlertDialog exitAd = ShadowAlertDialog.getLatestAlertDialog();
		// Back press opens the exit ad, and its message names the network.
		System.out.println("back pressed, exit ad: " + shadowOf(exitAd).getMessage());
		exitAd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The looper is run so that the close callback's finish() has happened before the state is
		// printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("exit ad closed, activity finishing: " + activity.isFinishing());
	}

	private static void print(String name, View layout) {
		System.out.println(name + ": " + (layout.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		printAds(layout);
	}

	/** Prints the innermost views under the view that keep an ID, or load a page: the ads. */
	private static boolean printAds(View view) {
		boolean printed = false;
		int children = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
		for (int i = 0; i < children; i++) {
			printed |= printAds(((ViewGroup) view).getChildAt(i));
		}
		if (!printed && (view instanceof WebView || view.getContentDescription() != null)) {
			System.out.println("    " + view.getClass().getName() + " " + (view instanceof WebView
					? shadowOf((WebView) view).getLastLoadedUrl() : view.getContentDescription())
					+ (children > 0 ? " (" + children + " icons)" : ""));
			printed = true;
		}
		return printed;
	}
}
