/*
 * Stand-in for the nend ad service's SDK: a row or column of placeholder icons, as many as asked,
 * each titled in the given colour when titles are on. It keeps the spot ID it was given (as its
 * content description) and fetches no ad.
 */
package net.nend.android;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NendAdIconLayout extends LinearLayout {

	private final int iconCount;
	private boolean titleVisible = true;
	private int titleColor;

	public NendAdIconLayout(Context context, int spotId, String apiKey, int iconCount) {
		super(context);
		this.iconCount = iconCount;
		setContentDescription(String.valueOf(spotId));
	}

	public void setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void loadAd() {
		removeAllViews();
		for (int i = 0; i < iconCount; i++) {
			TextView icon = new TextView(getContext());
			icon.setBackgroundColor(0xFFFB8C00);
			icon.setTextColor(titleColor);
			icon.setText(titleVisible ? "nend" : "");
			addView(icon, new LayoutParams(57, 57));
		}
	}
}
