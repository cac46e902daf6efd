/*
 * Stand-in for the i-mobile ad service's SDK: how icon ads are drawn.
 */
package jp.co.imobile.sdkads.android;

public class IconParams {

	int iconNumber = 4;
	int iconSize = 57;
	boolean iconTitleEnable = true;
	String iconTitleFontColor = "#FFFFFF";

	public void setIconNumber(int iconNumber) {
		this.iconNumber = iconNumber;
	}

	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	public void setIconTitleEnable(boolean iconTitleEnable) {
		this.iconTitleEnable = iconTitleEnable;
	}

	public void setIconTitleFontColor(String iconTitleFontColor) {
		this.iconTitleFontColor = iconTitleFontColor;
	}
}
