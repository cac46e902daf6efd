/*
 * Stand-in for the Aid ad service's SDK: its dialog is a closable placeholder that tells its
 * listener when it is closed. It fetches no ad.
 */
package jp.live_aid.aid;

import android.app.Activity;

import standin.PlaceholderAd;

public class AdController {

	public enum DialogType { ON_EXIT }

	public interface OnCloseListener {
		void onClose();
	}

	private final String mediaCode;
	private final Activity activity;

	public AdController(String mediaCode, Activity activity) {
		this.mediaCode = mediaCode;
		this.activity = activity;
	}

	public void showDialog(DialogType type, OnCloseListener listener) {
		PlaceholderAd.show(activity, "Aid " + type + " " + mediaCode, listener::onClose);
	}
}
