/*
 * Checks when RateApp shows its rate dialog and what each button does to later calls. ask makes
 * repeated calls and returns the last dialog shown; the outcomes list collects the boolean that
 * each button reports back.
 */
package jp.co.velsavex.Social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

	/**
	 * A new activity and an empty outcomes list are built for each test, since JUnit makes a new
	 * instance per test.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Boolean> outcomes = new ArrayList<Boolean>();

	/** Asks n times; gives the dialog that the last call showed, or null. */
	private Dialog ask(int times) {
		// Resetting first means the dialog returned comes only from these calls.
		ShadowDialog.reset();
		for (int i = 0; i < times; i++) {
			// The callback's boolean is added to outcomes, so each press leaves one entry.
			RateApp.showRateDialog(activity, "title", "text", "rate", "cancel", "never", true, outcomes::add);
		}
		// The looper is run so that a dialog posted to the UI thread is showing before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private void press(Dialog dialog, String button) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Every button closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void everyFifthCallShowsTheDialogAndCancelKeepsItComing() {
		// Four calls show nothing, and the fifth shows the dialog.
		assertNull(ask(4));
		press(ask(1), "cancel");
		// Cancel reports false and leaves the dialog enabled, so the next fifth call shows it
		// again.
		assertEquals(Arrays.asList(false), outcomes);
		assertTrue(RateApp.isEnableShowRateDialogAgain(activity));
		assertNull(ask(4));
		assertTrue(ask(1).isShowing());
	}

	@Test
	public void rateOpensTheStorePageAndNeverAsksAgain() {
		// Rate opens the app's store page by market URI, reports true and turns the dialog off.
		press(ask(5), "rate");
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=jp.co.velsavex.EndlessStar", store.getDataString());
		assertEquals(Arrays.asList(true), outcomes);
		assertFalse(RateApp.isEnableShowRateDialogAgain(activity));
		// Once the dialog is off, ten more calls show nothing.
		assertNull(ask(10));
	}

	@Test
	public void neverAgainStopsTheDialogWithoutTheStore() {
		// Never again reports true as rate does, but starts no activity.
		press(ask(5), "never");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(Arrays.asList(true), outcomes);
		assertNull(ask(10));
	}
}
