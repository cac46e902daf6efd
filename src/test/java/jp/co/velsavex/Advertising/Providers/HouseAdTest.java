/*
 * Checks the web house ad's link handling and the house banner's content under Robolectric. Links
 * are tested through the WebViewClient that the helper installs, and opened pages are read from
 * the activity's started intents.
 */
package jp.co.velsavex.Advertising.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.socdm.d.adgeneration.ADG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

	/**
	 * JUnit makes a new test instance for each test, so every test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void webHouseAdKeepsHouseLinksInsideAndOpensOthersOutside() {
		WebView webView = (WebView) HouseAdHelper.getView(activity).getChildAt(0);
		// The house ad loads its icon page with career=other as the query.
		assertEquals("http://localhost/house_ad/icons.html?career=other", shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// False lets the WebView follow a house link itself, so no activity is started.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost/house_ad/more.html"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// True means the client handled the link by starting an ACTION_VIEW intent for it.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://store.example/app"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://store.example/app", opened.getDataString());

		// A link without a host, such as a mail link, goes out too.
		assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:info@example.com"));
		assertEquals("mailto:info@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void houseBannerIsAnAdGenerationBanner() {
		// The banner is nested: the returned layout holds a group, and that group's first child is
		// the 320 by 50 AdGeneration view.
		ViewGroup bannerAd = (ViewGroup) HouseAdBanner.getView(activity).getChildAt(0);
		ADG adg = (ADG) bannerAd.getChildAt(0);
		assertEquals(320, adg.getMinimumWidth());
		assertEquals(50, adg.getMinimumHeight());
	}
}
