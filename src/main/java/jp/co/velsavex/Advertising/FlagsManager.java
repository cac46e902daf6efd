package jp.co.velsavex.Advertising;

/**
 * Class FlagsManager
 *
 * Register here your flags to use in the SplashAdManager class
 * You do not need to modify them
 *
 */

public class FlagsManager {

	// Flags to used in the SplashAdManager logic
	public static final String NEND = "N";
	/**
	 * These codes are matched against values from splash.json. SceneManager compares them ignoring
	 * case; SplashAdManager compares them exactly.
	 */
	public static final String IMOBILE = "I";
	public static final String ADGENERATION = "G";
	public static final String AID = "A";
	public static final String AMOAD = "P";
	public static final String APPLIPROMOTION = "P";
}
