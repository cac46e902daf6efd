/*
 * Wraps the AMoAd SDK for an activity: doOnCreate sends the device identifier through
 * AMoAdSdk.sendUUID, and showAppliPromotion starts the SDK's wall activity on top of the given
 * activity.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;

public class AMoAdHelper {
	
	private static final String TAG = "AMoAdHelper";

	public static void doOnCreate(Activity context) {
		Log.v(TAG,"doOnCreate()");
		AMoAdSdk.sendUUID(context);
	}
	
	public static void showAppliPromotion(Activity context) {
		
		Log.v(TAG, "showAppliPromotion() :: Showing the AMoAdSdkWallActivity");
		
		Intent i = new Intent(context, AMoAdSdkWallActivity.class);
		context.startActivity(i);
		
	}

}
