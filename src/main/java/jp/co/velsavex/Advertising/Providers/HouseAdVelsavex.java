/*
 * Builds a WebView that shows the house-ad page from the HouseAd_icons_url resource, with the
 * network operator name sent as a career query parameter. Links whose host matches the ad page's
 * host load inside the view. Any other link is handed to the system with ACTION_VIEW. After each
 * page load, a script centres the body text.
 */
package jp.co.velsavex.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velsavex.EndlessStar.R;

public class HouseAdVelsavex {

	// ---------------------------------------------------------------------------------------
	// HOUSE AD DEFINITION
	// ---------------------------------------------------------------------------------------

	private final static String TAG = "HouseAdVelsavex";
	
	/**
	 * Shared by every web view this class creates. Each getWebView call overwrites it, so older
	 * views compare links against the newest page's host.
	 */
	private static String houseAdServer;

	@SuppressLint("SetJavaScriptEnabled")
	public static WebView getWebView(final Activity context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    String careerName = tm.getNetworkOperatorName();
	    // An empty operator name becomes other, so the query parameter is never blank.
	    if(careerName.equals("")){
	    	careerName = "other";
	    }

		// Uri.encode escapes the name for the query, so an operator called A B is sent as
		// career=A%20B.
		String path = context.getResources().getString(R.string.HouseAd_icons_url)+"?career="+Uri.encode(careerName);
		houseAdServer = Uri.parse(path).getHost();
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient() {
			
			

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				boolean isFinish = false;

				// A URL without a host, such as a mail link, gives null here and goes out.
				if (houseAdServer.equals(Uri.parse(url).getHost())) {

					// Continue reloading the ad
					isFinish = false;
					Log.v(TAG, "Ad reloaded on url: " + url);

				} else {

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						context.startActivity(i);
					} catch (ActivityNotFoundException e) {
						Log.w(TAG, "No app opens url: " + url);
					}
					// Handled outside the WebView
					isFinish = true;
					Log.v(TAG, "Opening a new url: " + url);

				}

				// False lets the WebView load the link itself. True tells it the link was handled,
				// whether by an outside app or, if none could open it, not at all.
				return isFinish;

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				view.loadUrl("javascript:(function() { "
						+ "document.body.style.textAlign='center';" + "})()");
			}

		});

		// Setting the layout of WebView
		ViewGroup.LayoutParams paramsWeb = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		webView.setLayoutParams(paramsWeb);

		// Load the URL you want to see
		webView.loadUrl(path);
		// Transparent background
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Enable JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// Deny app cache
		webView.getSettings().setAppCacheEnabled(false);

		return webView;

	}

}
