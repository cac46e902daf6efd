/*
 * Holds one AdStir banner view. doOnCreate builds it with the media code from resources, getView
 * hands it out bottom-centred, and both pause and destroy call AdstirTerminate.init.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import jp.co.velsavex.EndlessStar.R;

public class AdStirHelper {
	
	private static AdstirView adstirView;
	private static String TAG ="AdStirHelper";

	public static void doOnCreate(Activity context) {
		Log.v(TAG, "doOnCreate() :: Initializing AdStir... ID ='" + context.getResources().getString(R.string.AdStir_MediaCode)+"'");
		adstirView = new AdstirView(context, context.getResources().getString(R.string.AdStir_MediaCode), 1);
	}
	
	/**
	 * Needs doOnCreate to have run first, because adstirView starts out null; the gravity is
	 * reapplied on every call.
	 */
	public static AdstirView getView() {
		adstirView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		return adstirView;
	}	
	
	public static void doOnDestroy(Activity context) {
		AdstirTerminate.init(context);
	}

	public static void doOnPause(Activity context) {
		AdstirTerminate.init(context);		
	}

}
