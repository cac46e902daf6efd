/*
 * Stand-in for the nend ad service's SDK: a plain rectangle ad view that keeps the spot ID it was
 * given (as its content description) and shows a solid placeholder. It fetches no ad.
 */
package net.nend.android;

import android.content.Context;
import android.widget.RelativeLayout;

public class NendAdView extends RelativeLayout {

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		setContentDescription(String.valueOf(spotId));
		setBackgroundColor(0xFFFB8C00);
		setMinimumWidth(300);
		setMinimumHeight(250);
	}
}
