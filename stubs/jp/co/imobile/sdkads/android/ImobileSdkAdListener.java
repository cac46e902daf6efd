/*
 * Stand-in for the i-mobile ad service's SDK: the full-screen ad's events.
 */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {

	public void onAdCloseCompleted() {
	}
}
