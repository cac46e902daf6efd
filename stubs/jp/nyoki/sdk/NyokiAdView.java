/*
 * Stand-in for the Nyoki ad service's SDK: a plain ad view that keeps the media ID it was given
 * (as its content description) and shows a solid placeholder. It fetches no ad.
 */
package jp.nyoki.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class NyokiAdView extends FrameLayout {

	public NyokiAdView(Context context, String mediaId) {
		super(context);
		setContentDescription(mediaId);
		setBackgroundColor(0xFF00897B);
		setMinimumWidth(300);
		setMinimumHeight(100);
	}
}
