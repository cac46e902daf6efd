package jp.co.velsavex.EndlessStar;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The main activity as the app runs it, but reading the splash.json that a test gives in place
 * of the app's asset; and the tests' ways to find the overlay's ads.
 */
public class SplashJsonActivity extends MainActivity {

	/**
	 * Static because it must be set before the activity is built, since onCreate already reads
	 * assets. The latest start call wins.
	 */
	private static AssetManager assets;

	/** Starts the activity with a splash.json of these keys and values (key, value, key, value...). */
	public static SplashJsonActivity start(String... keysAndValues) throws Exception {
		JSONObject json = new JSONObject();
		// Keys and values come in pairs; an odd count throws on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			json.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		File apk = File.createTempFile("splash", ".zip");
		apk.deleteOnExit();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			out.putNextEntry(new ZipEntry("assets/splash.json"));
			out.write(json.toString().getBytes(StandardCharsets.UTF_8));
		}
		// A fresh AssetManager that holds only this zip, so the app's own splash.json is never
		// read.
		assets = AssetManager.class.getDeclaredConstructor().newInstance();
		assets.addAssetPath(apk.getPath());
		return Robolectric.buildActivity(SplashJsonActivity.class).setup().get();
	}

	/** The overlay's six ad layouts, in the order SceneManager adds them. */
	public static ViewGroup overlay(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content view holds mainLayout, and mainLayout's first child is the overlay.
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** The one ad view under the layout that keeps this ID. */
	public static View adView(View layout, String id) {
		ArrayList<View> found = new ArrayList<View>();
		layout.findViewsWithText(found, id, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// Exactly one match is required, so an ID that appears under two ads fails the test.
		assertEquals(id, 1, found.size());
		return found.get(0);
	}

	@Override
	public AssetManager getAssets() {
		return assets;
	}
}
