package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;

import java.util.Locale;

import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Advertising.Providers.IMobileHelper;
import jp.co.velsavex.Advertising.Providers.LiveAidHelper;
import jp.co.velsavex.Advertising.Providers.NendHelper;

/**
 *  The SplashAdManager class is a API to use the dynamic Splash provided by the splash.json file
 *	In this class are implemented all the splash ads placements to show. All the sequence of 
 *	splash ads are defined here and accordingly to this is build the logic to know which network 
 *	and ad type to show.
 *	All depends on the json.
 *
 */

public class SplashAdManager {
	
	private static final String TAG = "SplashAdManager";
	
	// Networks
	private static final String NEND = FlagsManager.NEND;
	private static final String IMOBILE = FlagsManager.IMOBILE;
	private static final String ADGENERATION = FlagsManager.ADGENERATION;
	private static final String AID = FlagsManager.AID;
	
	/**
	 * Must run before the show methods, which read the values cached from splash.json.
	 */
	public static void doOnCreate(Activity context){
		// Store all the value in splash json for further use
		CheckSplSpfJson.doOnCreate(context);
	}
	
	public static void doOnBackPressed(Activity context){
		showExitAd(context);
	}
	/**
	 * Shows an ad only when adCount is a multiple of the frequency. A frequency of 0 is treated as
	 * 3, so adCount 0, 3, 6 and so on show. An adCount of 0 always shows. parseInt throws if the
	 * frequency is not an integer string.
	 */
	public static void showOptionalAd(Activity context,int adCount) {
		Log.d(TAG,"showOptionalAd:"+adCount);
		Log.d(TAG, "adSplashFrequency:"+CheckSplSpfJson.getAdSplashFrequency());
		int opt_freq = Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency());
		int modCount;
		if(opt_freq==0){
			modCount = adCount % 3;
		}else {
			modCount = adCount % opt_freq;
		}
        if (modCount == 0) {
            String splash_type = CheckSplSpfJson.getSplashType();
            // A null type shows nothing. Outside the Japan locale the type is ignored and nend is
            // always used.
            if(splash_type != null){
                if (Locale.getDefault().equals(Locale.JAPAN)) {
                    if(splash_type.equals(IMOBILE)){
                    	showIMobileOptionalAd(context);
                    }else if(splash_type.equals(NEND)){
                    	showNendOptionalAd(context);
                    }else if(splash_type.equals(ADGENERATION)){
                    	showAdGenerationOptionalAd(context);
                    }else{
                    	showNendOptionalAd(context);//if unknown, default nend
                    }
                }else{
                    showNendOptionalAd(context);//if not jp, default nend
                }
            }
        }
    }
	/**
	 * Here a frequency of 0 disables the ad entirely instead of defaulting to 3. Unknown types
	 * fall back to i-mobile rather than nend.
	 */
	public static void  showOptionalAdRank( Activity context ) {
		Log.d(TAG,"showOptionalAdRank");
		Log.d(TAG, "splashTypeRankStr:"+CheckSplSpfJson.getSplashTypeRank());
		int opt_freq = Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency());
		if(opt_freq!=0){
            String splash_type = CheckSplSpfJson.getSplashTypeRank();
            if(splash_type != null){
                if(splash_type.equals(IMOBILE)){
                	showIMobileOptionalAd(context);
                }else if(splash_type.equals(NEND)){
                	showNendOptionalAd(context);
                }else if(splash_type.equals(ADGENERATION)){
                	showAdGenerationOptionalAd(context);
                }else{
                	showIMobileOptionalAd(context);//if unknown, default imob
                }
            }
		}
	}
	/**
	 * A null type shows nothing. Any unknown type falls back to the Aid exit ad.
	 */
	public static void showExitAd( Activity context ) {
		Log.d(TAG,"showExitAd");
        String splash_type = CheckSplSpfJson.getSplashTypeExit();
        Log.d(TAG, "type:"+splash_type);
        if(splash_type != null){
	        if(splash_type.equals(IMOBILE)){
	        	showIMobileExitAd(context);
	        }else if(splash_type.equals(NEND)){
	        	showNendExitAd(context);
	        }else if(splash_type.equals(ADGENERATION)){
	        	showAdGenerationExitAd(context);
	        }else if(splash_type.equals(AID)){
	        	showAidExitAd(context);
	        }else{
	        	showAidExitAd(context);//if unknown, default aid
	        }
        }
	}
	/*method for each type*/
	public static void showIMobileOptionalAd(Activity context) {
		IMobileHelper.showSplashOnDemand(context);
	}
    public static void showIMobileExitAd(Activity context) {
    	IMobileHelper.showSplashExit(context);
    }
    public static void showNendOptionalAd(Activity context) {
        NendHelper.showAd(context);
    }
    public static void showNendExitAd(Activity context) {
    	NendHelper.showFinishAd(context);
    }
    public static void showAidExitAd(Activity context) {
    	LiveAidHelper.showExitAd(context);
    }
    
    public static void showAdGenerationOptionalAd(Activity context) {
    	AdGenerationHelper.showAd(context);
    }
    public static void showAdGenerationExitAd(Activity context) {
    	AdGenerationHelper.showFinishAd(context);
    }
}
