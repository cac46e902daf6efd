/*
 * Builds AdGeneration ad views and drives one shared interstitial. doOnCreate must run first: it
 * creates the shared banner that getView returns and the interstitial that showAd and showFinishAd
 * preload and show. The icon and rectangle builders create a fresh ADG on each call. Icon views
 * take their location IDs one by one from a string array, through a static index that is never
 * reset. All state is static, so a later doOnCreate replaces the banner and interstitial for every
 * caller.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADG.AdFrameSize;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;

import jp.co.velsavex.EndlessStar.R;

public class AdGenerationHelper {
	
	private static final String TAG = "AdGenerationHelper";
	
	/**
	 * Defaults that the shorter getAdIconView overloads pass on for title colour, title
	 * visibility, icon count and orientation; the full overload only logs these values.
	 */
	private static int titleColor = Color.WHITE;
	private static boolean titleVisible = false;
	private static int icons = 1;
	private static int orientation = 0;
	
	/**
	 * Position in the AdGene_IconID array of the next icon location ID. It only grows, so each ID
	 * is handed out at most once per process.
	 */
	private static int locationIdIndex = 0;
	
	private static ADG adgBanner = null;
	
	/**
	 * Package-visible and shared. Each show call replaces its listener, so whichever of showAd or
	 * showFinishAd ran last decides what happens on close.
	 */
	static ADGInterstitial adgInterstitial = null;
	
	public static void doOnCreate(Activity context) {
		adgBanner = new ADG(context);
		adgBanner.setLocationId(context.getResources().getString(R.string.AdGene_BannerID) );
		adgBanner.setAdFrameSize(AdFrameSize.SP);
		
		adgInterstitial = new ADGInterstitial(context);
		adgInterstitial.setLocationId(context.getResources().getString(R.string.AdGene_InterstitialID));
	}
	
	public static void doOnStop() {
		// Needs doOnCreate to have run, because adgInterstitial starts out null.
		adgInterstitial.dismiss();
	}
	
	public static void showFinishAd(final Activity context) {
		
		 Log.v(TAG, "showFinishAd");
         
         // Listener setup and preload run on the activity's UI thread, so this method can be
         // called from any thread.
         context.runOnUiThread(new Runnable() {
                 
                 public void run() {
                         adgInterstitial.setAdListener(new ADGInterstitialListener() {
                                 @Override
                                 public void onReceiveAd() {
                                         // The ad is shown as soon as preload delivers it. If the
                                         // load fails, nothing is shown and the activity stays
                                         // open.
                                         adgInterstitial.show();
                                         Log.d(TAG, "onReceiveAd");
                                 }
                                 @Override
                                 public void onFailedToReceiveAd() {
                                         Log.d(TAG, "onFailedToReceiveAd");
                                 }
                                 @Override
                                 public void onCloseInterstitial() {
                                         Log.d(TAG, "onCloseInterstitial");
                                         
                                         // Closing the interstitial ends the activity, which is
                                         // what makes this the exit ad.
                                         context.finish();
                                 }
                         });
                         
                         // Starts the load that ends in onReceiveAd or onFailedToReceiveAd above.
                         adgInterstitial.preload();
                 }
         });

	}
	
	public static void showAd(final Activity context) {
		
		 Log.v(TAG, "showAd");
         
         context.runOnUiThread(new Runnable() {
                 
                 public void run() {
                         // Same flow as showFinishAd, except that closing the ad leaves the
                         // activity running.
                         adgInterstitial.setAdListener(new ADGInterstitialListener() {
                                 @Override
                                 public void onReceiveAd() {
                                         adgInterstitial.show();
                                         Log.d(TAG, "onReceiveAd");
                                 }
                                 @Override
                                 public void onFailedToReceiveAd() {
                                         Log.d(TAG, "onFailedToReceiveAd");
                                 }
                                 @Override
                                 public void onCloseInterstitial() {
                                         Log.d(TAG, "onCloseInterstitial");
                                 }
                         });
                         
                         adgInterstitial.preload();
                 }
		 });
	}
	
	/**
	 * Returns null until doOnCreate has created the banner.
	 */
	public static ADG getView() {
		return adgBanner;
	}
	
	public static View getAdIconView(Activity context, float width) {
		Log.v(TAG, "getAdIconView()");
		return getAdIconView(context, width, icons, titleVisible, titleColor, orientation);
	}	
	
	public static View getAdIconView(Activity context, float width, int iconCount) {
		Log.v(TAG, "getAdIconView() icons:" + iconCount);
		return getAdIconView(context, width, iconCount, titleVisible, titleColor, orientation);
	}
	
	public static View getAdIconView(Activity context, float width, int iconCount, boolean hasTitle) {
		Log.v(TAG, "getAdIconView() icons:" + iconCount + " titleVisible:" + hasTitle);
		return getAdIconView(context, width, iconCount, hasTitle, titleColor, orientation);
	}

	public static View getAdIconView(Activity context, float width, int iconCount, boolean hasTitle, int titleColor) {
		Log.v(TAG, "getAdIconView() icons:" + iconCount + " titleVisible:" + hasTitle + " titleColor:" + titleColor);
		return getAdIconView(context, width, iconCount, hasTitle, titleColor, orientation);
	}
	
	
	public static View getAdIconView(Activity context, float width, int iconCount, boolean hasTitle, int titleColor, int orientation) 
	{
		
		Log.v(TAG, "getAdIconView() width:" + width + " icons:" + iconCount + " titleVisible:" + hasTitle + " titleColor:" + titleColor + " orientation:" + orientation);
		
		// Each call uses the next configured location ID
		String[] locationIds = context.getResources().getStringArray(R.array.AdGene_IconID);
		
	    Log.i(TAG, "AdGeneration locationId:" + locationIdIndex);
	   
	   	LinearLayout lm = new LinearLayout(context);
		// The wrapper fills its parent and is returned even when no ADG is added, so callers
		// always get a non-null view.
		lm.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Create ADG
		if (locationIdIndex < locationIds.length) {
			Log.i(TAG, "locationId:" + locationIds[locationIdIndex]);

			ADG adg = new ADG(context);
			adg.setLocationId(locationIds[locationIdIndex]);
			// The frame is width truncated to an int, by 80 high; for example, a width of 320.7f
			// gives a 320 by 80 frame.
			adg.setAdFrameSize(AdFrameSize.FREE.setSize((int) width, 80));
			lm.setGravity(Gravity.CENTER);
			lm.addView(adg, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// The index advances only after an ADG is added. With three IDs, calls one to three
			// take indexes 0, 1 and 2, and every later call logs an error and returns the empty
			// wrapper.
			locationIdIndex++;
		} else {
			Log.e(TAG, "Please check AdGenerationHelper");
		}
	    
	    return lm;
	    
	}
	
	
	/**
	 * Wraps a fresh ADG with the RECT frame size and the AdGene_RectangleID location in a
	 * wrap-content layout whose gravity pins it to the bottom centre.
	 */
	public static LinearLayout getAdRectangleView(Activity context) {

		Log.v(TAG, "Showing AdGeneration Rectabgle ...");
		
		LinearLayout lm = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lm.setLayoutParams(p);
		
		ADG adg = new ADG(context);
		adg.setLocationId(context.getResources().getString(
				R.string.AdGene_RectangleID));
		adg.setAdFrameSize(AdFrameSize.RECT);
		lm.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		lm.addView(adg, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return lm;
		
	}
	
	/**
	 * Builds the same rectangle layout as getAdRectangleView, with the same location ID, as a
	 * separate view instance.
	 */
	public static LinearLayout getAdRectangleEndView(Activity context) {

		Log.v(TAG, "Showing AdGeneration Rectabgle ...");

		LinearLayout lm = new LinearLayout(context);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		lm.setLayoutParams(p);

		ADG adg = new ADG(context);
		adg.setLocationId(context.getResources().getString(
				R.string.AdGene_RectangleID));
		adg.setAdFrameSize(AdFrameSize.RECT);
		lm.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		lm.addView(adg, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return lm;

	}

}
