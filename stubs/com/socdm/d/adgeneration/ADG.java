/*
 * Stand-in for the AdGeneration ad service's SDK: a plain ad view that keeps the location ID
 * (as its content description) and the frame size (as its minimum size) it was given, and shows
 * a solid placeholder. It fetches no ad.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.widget.FrameLayout;

public class ADG extends FrameLayout {

	public enum AdFrameSize {
		SP(320, 50), RECT(300, 250), FREE(0, 0);

		private int width;
		private int height;

		AdFrameSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public AdFrameSize setSize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}
	}

	private ADGListener listener;

	public ADG(Context context) {
		super(context);
		setBackgroundColor(0xFF43A047);
	}

	public void setLocationId(String locationId) {
		setContentDescription(locationId);
	}

	public void setAdFrameSize(AdFrameSize size) {
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	public void setAdListener(ADGListener listener) {
		this.listener = listener;
	}

	/** The placeholder counts as received once it is on screen. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onReceiveAd();
		}
	}
}
