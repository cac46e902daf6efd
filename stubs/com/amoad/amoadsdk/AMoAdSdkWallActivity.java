/*
 * Stand-in for the AMoAd ad service's SDK: the app promotion wall, a plain placeholder screen.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

public class AMoAdSdkWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView wall = new TextView(this);
		wall.setText("AMoAd");
		wall.setTextColor(Color.WHITE);
		wall.setBackgroundColor(0xFFE53935);
		setContentView(wall);
	}
}
