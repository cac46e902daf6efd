/*
 * Stand-in for the AdStir ad service's SDK: tears down the banners of one activity, which then
 * show nothing.
 */
package com.ad_stir;

import android.app.Activity;
import android.view.View;

import java.util.Iterator;

public class AdstirTerminate {

	public static void init(Activity activity) {
		Iterator<AdstirView> views = AdstirView.LIVE.iterator();
		while (views.hasNext()) {
			AdstirView view = views.next();
			if (view.getContext() == activity) {
				view.setVisibility(View.GONE);
				views.remove();
			}
		}
	}
}
