package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the app asset splash.json, which names the ad network of each placement, and serves its
 * values to the managers.
 */
public class CheckSplSpfJson {

	/**
	 * Also the tag that marks this class's lines in the log.
	 */
	private static final String TAG = "CheckSplSpfJson";
	private static final String FILE_NAME = "splash.json";

	/**
	 * Given by getValueSpl for a key that splash.json does not hold.
	 */
	public static final String NO_VALUE = "NO_VALUE";

	/**
	 * Starts empty, so every getter gives NO_VALUE until doOnCreate has loaded the file.
	 */
	private static JSONObject values = new JSONObject();

	/**
	 * Loads splash.json again on every call, so the values are always the file's current ones.
	 * A missing or broken file leaves every key absent.
	 */
	public static void doOnCreate(Activity context) {
		try (InputStream in = context.getAssets().open(FILE_NAME);
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			// The \A delimiter makes the whole file one token. An empty file has no token, so the
			// parse fails and ends in the catch as well.
			values = new JSONObject(scanner.hasNext() ? scanner.next() : "");
		} catch (IOException | JSONException e) {
			Log.e(TAG, "Could not read " + FILE_NAME, e);
			// Cleared so that values from an earlier load do not outlive a failed one.
			values = new JSONObject();
		}
	}

	public static String getValueSpl(String key) {
		// optString gives any value as text, so a number such as 2 comes back as "2".
		return values.optString(key, NO_VALUE);
	}

	public static String getBannerType() {
		return getValueSpl("bannerType");
	}

	public static String getRectangleType() {
		return getValueSpl("rectangleType");
	}

	public static String getRectangleEndType() {
		return getValueSpl("rectangleEndType");
	}

	public static String getAdSplashFrequency() {
		return getValueSpl("adSplashFrequency");
	}

	public static String getSplashType() {
		return getValueSpl("splashType");
	}

	public static String getSplashTypeRank() {
		return getValueSpl("splashTypeRank");
	}

	public static String getSplashTypeExit() {
		return getValueSpl("splashTypeExit");
	}
}
