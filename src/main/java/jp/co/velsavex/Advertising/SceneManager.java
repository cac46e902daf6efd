/*
 * Places the game's ad views over the game screen and switches which of them show for each game
 * scene. doOnCreate must run first to add a full-screen container to the given frame.
 * setWindowSize then records the game's coordinate size, builds six ad holders inside that
 * container on the UI thread, and ends by leaving only the bottom banner visible. setScene then
 * toggles the holders by scene code. Positions are given in game units and scaled to screen
 * pixels; CheckSplSpfJson's splash settings choose which ad network fills each slot.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Advertising.Providers.HouseAdHelper;
import jp.co.velsavex.Advertising.Providers.IMobileHelper;
import jp.co.velsavex.Advertising.Providers.NendHelper;
import jp.co.velsavex.Advertising.Providers.NyokiAdHelper;

public class SceneManager {

    //CONST for given scene_code
    enum GameSceneCode{
        SCENE_INGAME(0),
        SCENE_TITLE(1),
        SCENE_ENDING(2),
        SCENE_HELP(3),
        SCENE_PAUSE(4),
        SCENE_SELECT(5),
        /**
         * CLEAR's 99 matches none of setScene's scene checks, so it takes the final branch, which
         * leaves only the bottom banner showing.
         */
        CLEAR(99)/*used for clear all ads*/;

        private int val;
        GameSceneCode(int val){
			this.val = val;
        }
        int getValue(){
        	return this.val;
        }
        /**
         * Compares only the numeric code, so setScene can take plain ints from game code and match
         * them against these constants.
         */
        boolean isEquals(int scene_code){
        	return this.val == scene_code;
        }
    }

    //tag for logCat
    private final static String TAG = "SceneManager";
    //WIDTH and HEIGHT of the dimenssion the layout will be using.
    private static float WINDOW_WIDTH;
    /**
     * Game-unit size stored by setWindowSize; every pixel conversion below divides by these, so
     * they must be set before any layout helper runs.
     */
    private static float WINDOW_HEIGHT;

    //FIELD set
    public static int currentScene;
    /**
     * Defaults that the shorter getDynamicIcon overloads pass on for each argument they do not
     * take themselves.
     */
    private static boolean titleVisible = false;
    private static int titleColor = Color.BLACK;
    private static int icons = 1;
    /**
     * Icon size handed only to the i-mobile icon helper; the nend and AdGeneration icon calls do
     * not receive it.
     */
    private static int iconSize = 57;
    private static int orientation = 0;

    //FIELD all advertising layout
    private static RelativeLayout fullLayout = null;

    /**
     * Holders are created in setWindowSize's UI-thread runnable and stay null until it has run, so
     * setScene must not be called before setWindowSize.
     */
    private static RelativeLayout bannerTop = null;
    private static RelativeLayout bannerBottom = null;

    private static RelativeLayout iconBottom = null;
    private static RelativeLayout rectangleBottom = null;

    private static RelativeLayout rectangleCenter = null;
    private static RelativeLayout iconUnderRectangle = null;

    public static void doOnCreate(Activity context, FrameLayout mainLayout){
		Log.v(TAG, "onCreate");
		// Every ad holder is added to this layout, so it must exist before setWindowSize runs; it
		// fills the frame so holder margins are measured from the screen edges.
		fullLayout = new RelativeLayout(context);
		fullLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		fullLayout.setContentDescription("advertisingLayout");
		mainLayout.addView(fullLayout);
	}
    
    /**
     * Initialize the SceneManager, the X,Y dimensions of the game you are using are needed
     *  */
    public static void setWindowSize( final Activity context,float width, float height ) {
        Log.v(TAG,"setWindowSize "+width+"x"+height);
        // Stored on the caller's thread before the runnable is posted, so the layout helpers it
        // calls already see the new size.
        WINDOW_WIDTH = width;
        WINDOW_HEIGHT = height;

        //add layout for advertising
        context.runOnUiThread(new Runnable() {
             public void run() {
                 //title placement layout
                 //===================
                 bannerTop = createRectLayoutByMargins(context, HouseAdHelper.getView(context), 0,0,0,(int)(WINDOW_HEIGHT-50));
                 fullLayout.addView(bannerTop);

                 // BannerManager picks AdStir or AdGeneration from the banner type in the splash
                 // settings and aligns the banner to the bottom of its layout.
                 bannerBottom = BannerManager.getView(context);
                 fullLayout.addView(bannerBottom);

                 // Icon row starting halfway down, full width, 50 units tall; with a 640x960 game
                 // on a 1080x1920 screen it gets 960 px top margin, 860 px bottom margin, 100 px
                 // height.
                 iconBottom = createRectLayoutBySize(context, getDynamicIcon(context, "titleIconType", "I", 4,false), 0,(int)(WINDOW_HEIGHT/2f) ,(int)(WINDOW_WIDTH), 50);
                 fullLayout.addView(iconBottom);

                 // End-screen rectangle placed 10 game units above the bottom edge.
                 rectangleBottom = getDynamicRectangleEndAd(context, 10);
                 fullLayout.addView(rectangleBottom);

                 // Pause-screen rectangle placed 50 game units below the top edge.
                 rectangleCenter = getDynamicRectangleAd(context, 50);
                 fullLayout.addView(rectangleCenter);

                 // A white title color gives "#FFFFFF" from colorToHex for i-mobile icons.
                 iconUnderRectangle = createRectLayoutBySize(context, getDynamicIcon(context, "endingIconType", "I", 4,false,Color.WHITE), 0,(int)(WINDOW_HEIGHT/2f+20) ,(int)(WINDOW_WIDTH), 65);
                 fullLayout.addView(iconUnderRectangle);
             }
         });
 		// Starts in the hidden state so no scene-specific ad shows until the game calls setScene.
 		setScene(context,GameSceneCode.CLEAR.getValue());
    }

    /**
     * Set the scene currently being show.
     * Given code will be compared to constans defined.
     * */
    public static void setScene( final Activity context,int scene ) {
    	Log.v(TAG,"setScene:"+scene);
        // Updated immediately on the caller's thread, so it can change before the posted runnable
        // has changed any view.
        currentScene = scene;
        if(GameSceneCode.SCENE_TITLE.isEquals(scene)){
            // show title
        	context.runOnUiThread(new Runnable() {
                 public void run() {
            		// Title scene shows the top house banner, the bottom banner and the icon row
            		// under the screen's middle.
            		bannerTop.setVisibility(View.VISIBLE);
            		bannerBottom.setVisibility(View.VISIBLE);
            		iconBottom.setVisibility(View.VISIBLE);
            		rectangleBottom.setVisibility(View.GONE);
            		rectangleCenter.setVisibility(View.GONE);
            		iconUnderRectangle.setVisibility(View.GONE);
            		NyokiAdHelper.showGenuineAd(context, false);
                 }
             });
        }else if(GameSceneCode.SCENE_ENDING.isEquals(scene)){
            // show ending
        	context.runOnUiThread(new Runnable() {
                 public void run() {
            		// Ending scene swaps the bottom banner and icons for the bottom rectangle ad.
            		bannerTop.setVisibility(View.VISIBLE);
            		bannerBottom.setVisibility(View.GONE);
            		iconBottom.setVisibility(View.GONE);
            		rectangleBottom.setVisibility(View.VISIBLE);
            		rectangleCenter.setVisibility(View.GONE);
            		iconUnderRectangle.setVisibility(View.GONE);
            		// This is the only branch that passes true to showGenuineAd; every other scene
            		// passes false.
            		NyokiAdHelper.showGenuineAd(context, true); 
                 }
             });
        }else if(GameSceneCode.SCENE_INGAME.isEquals(scene)){
            // show ingame
        	context.runOnUiThread(new Runnable() {
                 public void run() {
            		// In-game shows just the bottom banner, as do help, select and any unknown
            		// code.
            		bannerTop.setVisibility(View.GONE);
            		bannerBottom.setVisibility(View.VISIBLE);
            		iconBottom.setVisibility(View.GONE);
            		rectangleBottom.setVisibility(View.GONE);
            		rectangleCenter.setVisibility(View.GONE);
            		iconUnderRectangle.setVisibility(View.GONE);
            		NyokiAdHelper.showGenuineAd(context, false);
                 }
             });
        }else if(GameSceneCode.SCENE_HELP.isEquals(scene)){
            // show help
        	context.runOnUiThread(new Runnable() {
                 public void run() {
                	 bannerTop.setVisibility(View.GONE);
                	 bannerBottom.setVisibility(View.VISIBLE);
                	 iconBottom.setVisibility(View.GONE);
                	 rectangleBottom.setVisibility(View.GONE);
                	 rectangleCenter.setVisibility(View.GONE);
                	 iconUnderRectangle.setVisibility(View.GONE);
                	 NyokiAdHelper.showGenuineAd(context, false);
                 }
             });
        }else if(GameSceneCode.SCENE_PAUSE.isEquals(scene)){
            // show pause
        	context.runOnUiThread(new Runnable() {
                 public void run() {
                	 bannerTop.setVisibility(View.GONE);
                	 bannerBottom.setVisibility(View.VISIBLE);
                	 iconBottom.setVisibility(View.GONE);
                	 rectangleBottom.setVisibility(View.GONE);
                	 // Pause is the only scene that shows the center rectangle and the icon row
                	 // placed under it.
                	 rectangleCenter.setVisibility(View.VISIBLE);
                	 iconUnderRectangle.setVisibility(View.VISIBLE);
                	 NyokiAdHelper.showGenuineAd(context, false);
                 }
             });
        }else if(GameSceneCode.SCENE_SELECT.isEquals(scene)){
            // show Game select screen
        	context.runOnUiThread(new Runnable() {
                 public void run() {
                	 bannerTop.setVisibility(View.GONE);
                	 bannerBottom.setVisibility(View.VISIBLE);
                	 iconBottom.setVisibility(View.GONE);
                	 rectangleBottom.setVisibility(View.GONE);
                	 rectangleCenter.setVisibility(View.GONE);
                	 iconUnderRectangle.setVisibility(View.GONE);
                	 NyokiAdHelper.showGenuineAd(context, false);
                 }
             });
        }else{
            //hide Ads
        	context.runOnUiThread(new Runnable() {
                 public void run() {
                	 bannerTop.setVisibility(View.GONE);
                	 bannerBottom.setVisibility(View.VISIBLE);
                	 iconBottom.setVisibility(View.GONE);
                	 rectangleBottom.setVisibility(View.GONE);
                	 rectangleCenter.setVisibility(View.GONE);
                	 iconUnderRectangle.setVisibility(View.GONE);
                	 NyokiAdHelper.showGenuineAd(context, false);
                 }
             });
        }

    }

    //Utilities
    protected static RelativeLayout createRectLayoutByMargins(Activity context,View v,int left_margin_wu,int top_margin_wu,int right_margin_wu,int bottom_margin_wu){
        // Wraps v in a full-screen layout whose inner box is inset by the given margins in game
        // units, each scaled to pixels by display pixels over window size per axis; the box size
        // is whatever the margins leave over.
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        // Only logs when the margins on one axis add up past the window size; building still goes
        // ahead with a zero or negative box size.
        if(top_margin_wu+bottom_margin_wu>WINDOW_HEIGHT || left_margin_wu+right_margin_wu > WINDOW_WIDTH){
            Log.w(TAG, "Your layout is too small, probably will show unexpectedly");
        }
        //set margin in percentage --> pixel
        int left_margin_px = (int)(left_margin_wu/WINDOW_WIDTH*metrics.widthPixels);
        int top_margin_px = (int)(top_margin_wu/WINDOW_HEIGHT*metrics.heightPixels);
        int right_margin_px = (int)(right_margin_wu/WINDOW_WIDTH*metrics.widthPixels);
        int bottom_margin_px = (int)(bottom_margin_wu/WINDOW_HEIGHT*metrics.heightPixels);
        // Box size is the screen size minus both pixel margins, so rounding down in each margin
        // can leave the box a pixel larger than the exact ratio.
        int sizeW = metrics.widthPixels-left_margin_px-right_margin_px;
        int sizeH = metrics.heightPixels-top_margin_px-bottom_margin_px;

        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout myLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeW, sizeH);

        params.setMargins(left_margin_px, top_margin_px, right_margin_px, bottom_margin_px);

        mainLayout.addView(myLayout,params);
        myLayout.addView(v);
        return mainLayout;
    }

    /**
     * Same result as createRectLayoutByMargins, but from a position plus size in game units; right
     * and bottom margins are derived as window size minus size minus offset.
     */
    protected static RelativeLayout createRectLayoutBySize(Activity context,View v,int left_wu,int top_wu,int width_wu,int height_wu){
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        // Only logs when the box runs past the window; the derived margin then goes negative and
        // the box is still built.
        if(width_wu+left_wu>WINDOW_WIDTH || height_wu+top_wu > WINDOW_HEIGHT){
            Log.w(TAG, "Your layout is too big, out of bounds, probably will show unexpectedly");
        }
        //set margin in percentage --> pixel
        int left_margin_px = (int)(left_wu/WINDOW_WIDTH*metrics.widthPixels);
        int top_margin_px = (int)(top_wu/WINDOW_HEIGHT*metrics.heightPixels);
        // Example: left 0 and width 640 in a 640-wide game gives (640 - 640 - 0) = 0 px right
        // margin, so the row spans the whole screen width.
        int right_margin_px = (int)((WINDOW_WIDTH-width_wu-left_wu)/WINDOW_WIDTH*metrics.widthPixels);
        int bottom_margin_px = (int)((WINDOW_HEIGHT-height_wu-top_wu)/WINDOW_HEIGHT*metrics.heightPixels);
        int sizeW = metrics.widthPixels-left_margin_px-right_margin_px;
        int sizeH = metrics.heightPixels-top_margin_px-bottom_margin_px;

        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout myLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                sizeW,
                sizeH);

        params.setMargins(left_margin_px, top_margin_px, right_margin_px, bottom_margin_px);

        mainLayout.addView(myLayout,params);
        myLayout.addView(v);
        return mainLayout;
    }
    /**
     * Get the correct Icon depending on whats present on the splash.json file.
     * @param context The current activity
     */
    //wrapper with defaultParam
    protected static View getDynamicIcon(Activity context,String key, String defaultType) {
        // Fills number of icons, title visibility, title color and orientation from the static
        // defaults.
        return getDynamicIcon(context,key,defaultType,icons,titleVisible,titleColor,orientation);
    }
    //wrapper with defaultParam
    protected static View getDynamicIcon(Activity context,String key, String defaultType,int number_ad) {
        return getDynamicIcon(context,key,defaultType,number_ad,titleVisible,titleColor,orientation);
    }
    protected static View getDynamicIcon(Activity context,String key, String defaultType,int number_ad,boolean titleVisibility) {
        return getDynamicIcon(context,key,defaultType,number_ad,titleVisibility,titleColor,orientation);
    }
    /**
     * The titleColor parameter here shadows the static field, so the passed color is used instead
     * of the default.
     */
    protected static View getDynamicIcon(Activity context,String key, String defaultType,int number_ad,boolean titleVisibility,int titleColor) {
        return getDynamicIcon(context,key,defaultType,number_ad,titleVisibility,titleColor,orientation);
    }
    //the main method
    protected static View getDynamicIcon(Activity context,String key, String defaultType,int number_ad,boolean titleVisibility,int titleColor,int orientation) {
        
        // Splash settings are loaded before the key is read, so the icon type reflects what
        // CheckSplSpfJson holds at this call.
        CheckSplSpfJson.doOnCreate(context);
        String iconType = CheckSplSpfJson.getValueSpl(key);

        // when the splash.json doesnt have the key, use the default given in defaultType
        if(iconType.equalsIgnoreCase(CheckSplSpfJson.NO_VALUE) && defaultType != null){
            iconType = defaultType;
        }
        View adView = null;
        if (iconType.equalsIgnoreCase(FlagsManager.NEND)) {
            // Use NEND
            adView = NendHelper.getNendIconLayout(context,number_ad, titleVisibility , titleColor,orientation);
        } else if(iconType.equalsIgnoreCase(FlagsManager.IMOBILE)) {
            // Use IMob
            adView = IMobileHelper.getAdIconView(context, number_ad ,iconSize,titleVisibility,colorToHex(titleColor),orientation);
        } else if(iconType.equalsIgnoreCase(FlagsManager.ADGENERATION)){
        	// Reads the display metrics only to log the pixel width; the AdGeneration icon helper
        	// is given a fixed width of 320.
        	Display display = context.getWindowManager().getDefaultDisplay();
        	DisplayMetrics metrics = new DisplayMetrics();
        	display.getMetrics( metrics );
        	Log.d(TAG,"widthPixels:"+metrics.widthPixels);
        	// use AdG
        	adView = AdGenerationHelper.getAdIconView(context, 320f,number_ad,titleVisibility,titleColor,orientation);
        }else {
            // use IMob (default)
            adView = IMobileHelper.getAdIconView(context, number_ad ,iconSize,titleVisibility,colorToHex(titleColor),orientation);
        }
        return adView;
    }
    /**
     * Masks off the alpha byte and prints six upper-case hex digits, e.g. Color.BLACK (0xFF000000)
     * gives "#000000".
     */
    private static String colorToHex(int color){
    	return String.format("#%06X", (0xFFFFFF & color));
    }
    /**
     * Builds a full-width, content-height holder placed position_py game units from the top,
     * filled by the network the rectangle type names, with nend for any other value.
     */
    protected static RelativeLayout getDynamicRectangleAd(Activity context,int position_py) {
        CheckSplSpfJson.doOnCreate(context);
        String rectangleType = CheckSplSpfJson.getRectangleType();

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics( metrics );
        // Example: 50 units in a 960-unit-tall game on a 1920 px screen gives a 100 px top margin.
        int top_margin_px = (int)(position_py/WINDOW_HEIGHT*metrics.heightPixels);

        RelativeLayout mainLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.topMargin = top_margin_px;

        // Centers the ad horizontally inside the full-width holder.
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(lp);

        if (rectangleType.equalsIgnoreCase(FlagsManager.NEND)) {
            // use NEND
            mainLayout.addView(NendHelper.getNendRectangleAd(context));
        } else if(rectangleType.equalsIgnoreCase(FlagsManager.IMOBILE)){
            // use IMob
            mainLayout.addView(IMobileHelper.getAdRectangleView(context));
        } else if(rectangleType.equalsIgnoreCase(FlagsManager.ADGENERATION)){
            // use AdG
            mainLayout.addView(AdGenerationHelper.getAdRectangleView(context));
        }else {
            // use NEND (default)
            mainLayout.addView(NendHelper.getNendRectangleAd(context));
        }

        return mainLayout;
    }
    /**
     * Same as getDynamicRectangleAd but anchored to the bottom of the parent, reading the
     * end-rectangle type and offsetting upward by position_py game units.
     */
    protected static RelativeLayout getDynamicRectangleEndAd(Activity context,int position_py) {
        CheckSplSpfJson.doOnCreate(context);
        String rectangleEndType = CheckSplSpfJson.getRectangleEndType();
        
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics( metrics );
        // Example: 10 units in a 960-unit-tall game on a 1920 px screen gives a 20 px bottom
        // margin.
        int bottom_margin_px = (int)(position_py/WINDOW_HEIGHT*metrics.heightPixels);
        
        RelativeLayout mainLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.bottomMargin = bottom_margin_px;
        // The bottom margin only takes effect together with this rule, which anchors the holder to
        // the parent's bottom edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(lp);

        if (rectangleEndType.equalsIgnoreCase(FlagsManager.NEND)) {
            // use NEND
            mainLayout.addView(NendHelper.getNendRectangleEndAd(context));
        } else if(rectangleEndType.equalsIgnoreCase(FlagsManager.IMOBILE)){
            // use IMob
            mainLayout.addView(IMobileHelper.getAdRectangleEndView(context));
        } else if(rectangleEndType.equalsIgnoreCase(FlagsManager.ADGENERATION)){
        	// use AdG
            mainLayout.addView(AdGenerationHelper.getAdRectangleEndView(context));
        }else {
             // use NEND (default)
            mainLayout.addView(NendHelper.getNendRectangleEndAd(context));
        }

        return mainLayout;
    }
}
