/*
 * Stand-in for the AdGeneration ad service's SDK: the banner's load events.
 */
package com.socdm.d.adgeneration;

public interface ADGListener {

	void onReceiveAd();

	void onFailedToReceiveAd();
}
