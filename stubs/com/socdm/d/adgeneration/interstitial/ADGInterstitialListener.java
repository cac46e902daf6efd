/*
 * Stand-in for the AdGeneration ad service's SDK: the interstitial's events.
 */
package com.socdm.d.adgeneration.interstitial;

public interface ADGInterstitialListener {

	void onReceiveAd();

	void onFailedToReceiveAd();

	void onCloseInterstitial();
}
