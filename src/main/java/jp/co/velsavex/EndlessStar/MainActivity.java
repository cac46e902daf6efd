package jp.co.velsavex.EndlessStar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import jp.co.velsavex.Advertising.BannerManager;
import jp.co.velsavex.Advertising.SceneManager;
import jp.co.velsavex.Advertising.SplashAdManager;
import jp.co.velsavex.Advertising.Providers.AMoAdHelper;
import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Social.TwitterOAuthHelper;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;

/**
 * Builds the ad overlay and hands the host's calls on to the ad managers and the Twitter helper.
 */
public class MainActivity extends Activity {

	private TwitterOAuthHelper twitterHelper;
	// The tweet that waits for the login to finish
	private String tweetText;
	private String tweetImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout mainLayout = new FrameLayout(this);
		setContentView(mainLayout);

		// SceneManager runs before BannerManager, and both add to mainLayout. The overlay's order
		// comes from SceneManager.
		SplashAdManager.doOnCreate(this);
		// The interstitial must exist before showAd, showFinishAd and doOnStop.
		AdGenerationHelper.doOnCreate(this);
		AMoAdHelper.doOnCreate(this);
		SceneManager.doOnCreate(this, mainLayout);
		BannerManager.doOncreate(this, mainLayout);
		// The game's size in its own units
		SceneManager.setWindowSize(this, 480, 800);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BannerManager.doOnPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The AdGeneration helper is stopped when the activity is no longer visible.
		AdGenerationHelper.doOnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BannerManager.doOnDestroy(this);
	}

	/**
	 * Shows the exit ad; closing it ends the activity.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back alone never finishes the activity; only
		// closing the exit ad does.
		SplashAdManager.doOnBackPressed(this);
	}

	/**
	 * The game's call: tweets at once with a stored login, else opens the login page first and
	 * tweets from onActivityResult. Works off the UI thread, since twitter4j goes over the network.
	 */
	public Thread tweet(final String text, final String imagePath) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// Each call replaces the helper, and onActivityResult uses the newest one.
				twitterHelper = new TwitterOAuthHelper(MainActivity.this);
				if (twitterHelper.verify_logindata()) {
					twitterHelper.Send_Tweet(text, imagePath);
					return;
				}
				// Kept before the login page opens, so onActivityResult can send them once the
				// login returns.
				tweetText = text;
				tweetImagePath = imagePath;
				String url = twitterHelper.get_AuthenticationURL();
				// No login page can be opened, so nothing is sent.
				if (url == null) {
					return;
				}
				final Intent intent = new Intent(MainActivity.this, TwitterOAuthLogInActivity.class);
				intent.putExtra("URL", url);
				runOnUiThread(new Runnable() {
					public void run() {
						// Runs on the UI thread. TWITTER_AUTH is the request code the helper sees
						// again in onActivityResult.
						startActivityForResult(intent, twitterHelper.TWITTER_AUTH);
					}
				});
			}
		});
		thread.start();
		// Returned so that a caller can join on it.
		return thread;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that arrives before any tweet call has no helper to handle it.
		if (twitterHelper == null) {
			return;
		}
		// The helper's work goes over the network, so it also runs off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				twitterHelper.onActivityResult(requestCode, resultCode, data, tweetText, tweetImagePath);
			}
		}).start();
	}
}
