/*
 * Stand-in for the AdStir ad service's SDK: a plain banner view that keeps the media code it was
 * given and shows a solid placeholder. It fetches no ad.
 */
package com.ad_stir;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AdstirView extends LinearLayout {

	/** Views not yet torn down by AdstirTerminate. */
	static final List<AdstirView> LIVE = new ArrayList<AdstirView>();

	public AdstirView(Activity activity, String media, int spot) {
		super(activity);
		setContentDescription(media);
		setBackgroundColor(0xFF1E88E5);
		setMinimumHeight(50);
		LIVE.add(this);
	}
}
