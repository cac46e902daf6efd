/*
 * Picks the house-ad view. A non-empty AdGene_HouseAdBannerID resource gives an AdGeneration
 * banner; otherwise the result is a frame holding the web-view house ad.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import jp.co.velsavex.EndlessStar.R;

public class HouseAdHelper {
	
	private static final String TAG = "HouseAdHelper";
	/**
	 * Only records the latest choice made by getView; nothing else in this class reads it.
	 */
	private static boolean adGeneFlg=false;
	
	public static FrameLayout getView(Activity context) {
		
		if(!context.getResources().getString(R.string.AdGene_HouseAdBannerID).equals("")){
			adGeneFlg = true;
		}else{
			adGeneFlg = false;
		}
		return adGeneFlg ? getBannerView(context) : getWebLayout(context);
	}
	
	private static FrameLayout getBannerView(Activity context) {
		
		return HouseAdBanner.getView(context);
	}
	
	public static FrameLayout getWebLayout(Activity context) {
		// FRAME
		FrameLayout webLayout = new FrameLayout(context);
		
		WebView webView = HouseAdVelsavex.getWebView(context);
		
		// The web view keeps its own wrap-content layout params inside this frame.
		webLayout.addView(webView);
	
		return webLayout;		
	}

}
