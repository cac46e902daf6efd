package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ad_stir.AdstirView;
import com.socdm.d.adgeneration.ADG;

import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Advertising.Providers.AdStirHelper;

/**
 * Manager to set the different banners (AdStir or AdGeneration) from inside the SceneManager class
 */
public class BannerManager {

    /**
     * Log tag for this class.
     */
    private static final String TAG = "BannerManager";

    // Banner constants
    private static final String ADSTIR = "S";
    /**
     * Only this exact value picks AdGeneration in getView; any other value, including an unknown
     * one, gets AdStir.
     */
    private static final String ADGENERATION = "G";

    /**
     * The doOncreate method initializes the class
     */
    public static void doOncreate(Activity context, FrameLayout mainLayout) {
        Log.v(TAG,"doOnCreate()");
    }

    /***
     * The doOnDestroy method deals with the banners when the app is being destroyed. Currently only AdStir
     * needs this
     */
    public static void doOnDestroy(Activity context) {
        AdStirHelper.doOnDestroy(context);
    }

    /**
     * The doOnPause method deals with the banners when the app pauses. Currently only AdStir
     * needs this
     */
    public static void doOnPause(Activity context) {
        AdStirHelper.doOnPause(context);
    }

    /**
     * The getView method shows dynamically the correct banner depending on what is currently
     * present on the splash.json file
     */
    public static RelativeLayout getView(Activity context) {

        RelativeLayout bannerLayout = new RelativeLayout(context);
        bannerLayout.setContentDescription("bannerLayout");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The banner fills the parent but is anchored to the bottom and centered horizontally.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Check if (by default) AdStir or AdGeneration is the current banner being used
        CheckSplSpfJson.doOnCreate(context);
        String bannerSource = CheckSplSpfJson.getBannerType();
        if (bannerSource.equals(ADGENERATION)) {
            // Use AdGeneration
            AdGenerationHelper.doOnCreate(context);
            ADG adgBanner = AdGenerationHelper.getView();
            bannerLayout.addView(adgBanner, lp);
        } else {
            // Use AdStir (default)
            AdStirHelper.doOnCreate(context);
            AdstirView adstirView = AdStirHelper.getView();
            bannerLayout.addView(adstirView, lp);
        }

        return(bannerLayout);
    }
}
