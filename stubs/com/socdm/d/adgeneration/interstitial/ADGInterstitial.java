/*
 * Stand-in for the AdGeneration ad service's SDK: an interstitial that is received at once on
 * preload, shows a closable placeholder dialog, and tells its listener when it is closed.
 */
package com.socdm.d.adgeneration.interstitial;

import android.app.AlertDialog;
import android.content.Context;

import standin.PlaceholderAd;

public class ADGInterstitial {

	private final Context context;
	private String locationId;
	private ADGInterstitialListener listener;
	private AlertDialog dialog;

	public ADGInterstitial(Context context) {
		this.context = context;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setAdListener(ADGInterstitialListener listener) {
		this.listener = listener;
	}

	public void preload() {
		if (listener != null) {
			listener.onReceiveAd();
		}
	}

	public void show() {
		dialog = PlaceholderAd.show(context, "AdGeneration interstitial " + locationId, () -> {
			dialog = null;
			if (listener != null) {
				listener.onCloseInterstitial();
			}
		});
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
