/*
 * Stand-in for the i-mobile ad service's SDK: puts placeholder icon and rectangle ads, which keep
 * their spot ID as content description, into the given layout, and shows full-screen ads as
 * closable placeholder dialogs that tell their listener when closed. It fetches no ad.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.PlaceholderAd;

public class ImobileSdkAd {

	private static final int COLOR = 0xFF8E24AA;

	public static void showAd(Activity activity, String spotId, ViewGroup parent, IconParams params) {
		LinearLayout icons = new LinearLayout(activity);
		icons.setContentDescription(spotId);
		for (int i = 0; i < params.iconNumber; i++) {
			TextView icon = new TextView(activity);
			icon.setBackgroundColor(COLOR);
			icon.setTextColor(Color.parseColor(params.iconTitleFontColor));
			icon.setText(params.iconTitleEnable ? "i-mobile" : "");
			icons.addView(icon, new LinearLayout.LayoutParams(params.iconSize, params.iconSize));
		}
		parent.addView(icons);
	}

	public static void showAd(Activity activity, String spotId, ViewGroup parent) {
		View rectangle = new View(activity);
		rectangle.setContentDescription(spotId);
		rectangle.setBackgroundColor(COLOR);
		parent.addView(rectangle, new ViewGroup.LayoutParams(300, 250));
	}

	public static void showAd(Activity activity, String spotId, ImobileSdkAdListener listener) {
		PlaceholderAd.show(activity, "i-mobile full screen " + spotId, listener::onAdCloseCompleted);
	}
}
