/*
 * Signs a user in to Twitter through OAuth and posts tweets, with an optional image, using
 * twitter4j. The constructor asks for a request token bound to the callback URL from resources,
 * and get_AuthenticationURL hands out the login page for that token. After the login activity
 * returns, onActivityResult passes the verifier to Store_OAuth_verifier, which trades the request
 * token for an access token and saves it. Send_Tweet relies only on the saved token pair in the
 * "twitter" preferences file, so tweets work from any later instance until Logoff removes the
 * pair. The verifier has to be exchanged by the same instance whose request token produced the
 * login URL.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.velsavex.EndlessStar.R;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterOAuthHelper {

	private static final String TAG = "TwitterOAuthHelper";

	public static final String SHARED_PREF_NAME = "twitter";

	/**
	 * verify_logindata and Send_Tweet count the user as logged in only when both of these keys are
	 * stored.
	 */
	public static final String TW_ACCTOKEN 		= "twitter_access_token2";
	public static final String TW_ACCTOKEN_SECRET = "twitter_access_token_secret2";

	private Twitter twitter;
	/**
	 * Kept from the constructor or from get_AuthenticationURL until Store_OAuth_verifier uses it.
	 * It stays null after a failed fetch until get_AuthenticationURL tries again.
	 */
	private RequestToken mRequestToken;
	private SharedPreferences settings;
	private Activity activity;
	public int TWITTER_AUTH = 1;

	public TwitterOAuthHelper(Activity activity) {
		this.activity = activity;
		settings = activity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		mRequestToken = null;

		String TWITTER_CONSUMER_KEY = activity.getString(R.string.twitter_consumer_key);
		String TWITTER_CONSUMER_SECRET = activity.getString(R.string.twitter_consumer_secret);

		// Fetching the request token is a network call to Twitter. On a TwitterException the error
		// is only logged and mRequestToken stays null.
		try {
			String TWITTER_CALLBACK_URL = activity.getString(R.string.twitter_callback_url);
			twitter = new TwitterFactory().getInstance();
			twitter.setOAuthConsumer(TWITTER_CONSUMER_KEY,
					TWITTER_CONSUMER_SECRET);
			mRequestToken = twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);
		} catch (TwitterException e) {
			Log.d(TAG, "Init request token failed!");
			e.printStackTrace();
		}
	}

	public void Store_OAuth_verifier(String OAuth) {
		AccessToken at;

		try {
			// If the exchange fails nothing is written, so a token pair saved earlier stays in
			// place. On success both values are committed before onActivityResult goes on to
			// Send_Tweet.
			at = twitter.getOAuthAccessToken(mRequestToken, OAuth);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(TW_ACCTOKEN, at.getToken());
			editor.putString(TW_ACCTOKEN_SECRET, at.getTokenSecret());
			editor.commit();
		} catch (TwitterException e) {
			e.printStackTrace();
		}
	}

	public String get_AuthenticationURL() {

		if (mRequestToken == null) {
			try {
				String TWITTER_CALLBACK_URL = activity.getString(R.string.twitter_callback_url);
				mRequestToken = twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);
			} catch (TwitterException e) {
				Log.d(TAG, "Init request token failed!");
				e.printStackTrace();
			}
		}

		// Null when the retry above also failed, so no login page can be opened.
		return mRequestToken == null ? null : mRequestToken.getAuthenticationURL();
	}

	public void Logoff() {
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(TW_ACCTOKEN);
		editor.remove(TW_ACCTOKEN_SECRET);
		editor.commit();
	}

	/**
	 * Checks only that both values are stored, not whether Twitter still accepts them.
	 */
	public boolean verify_logindata() {
		boolean ret = true;

		String accessToken = settings.getString(TW_ACCTOKEN, null);
		if (accessToken != null) {
			Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN)-> true");
			String accessTokenSecret = settings.getString(
					TW_ACCTOKEN_SECRET, null);
			if (accessTokenSecret != null) {
				Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN_SECRET)-> true");
			} else {
				Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN_SECRET)-> false");
				ret = false;
			}
		} else {
			Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN)-> false");
			ret = false;
		}
		return ret;
	}

	/**
	 * ツイートを送信します.
	 * 
	 * @param tweet_text Tweetする文字列
	 */
	public boolean Send_Tweet(String tweet_text) {
		return Send_Tweet(tweet_text, null);
	}

	public boolean Send_Tweet(String tweet_text, String image_path) {
		Log.d(TAG, "Tweet Send_Tweet ... started");

		// 認証済みのトークンを用いて、Tweet画面を出さずにそのままTweetする。
		String accessToken = settings.getString(TW_ACCTOKEN, null);
		String accessTokenSecret = settings.getString(
				TW_ACCTOKEN_SECRET, null);

		// Only whether each value is present is logged; the token text is masked.
		Log.e(TAG, "accessToken= " + (accessToken != null ? "****" : null));
		Log.e(TAG, "accessTokenSecret= " + (accessTokenSecret != null ? "****" : null));

		if (accessToken != null && accessTokenSecret != null) {
			// A new client is built from the stored tokens instead of reusing the field twitter,
			// so posting works even when this instance never ran the login.
			Configuration conf = new ConfigurationBuilder()
					.setOAuthConsumerKey(
							activity.getString(R.string.twitter_consumer_key))
					.setOAuthConsumerSecret(
							activity.getString(R.string.twitter_consumer_secret))
					.setOAuthAccessToken(accessToken)
					.setOAuthAccessTokenSecret(accessTokenSecret)
					.build();

			Twitter t = new TwitterFactory(conf).getInstance();

			try {
				StatusUpdate status = new StatusUpdate(tweet_text);
				// The path is tried first as an asset name. If opening the asset throws
				// IOException, the catch below tries it as a file-system path with the same steps.
				if (image_path != null) {
					try {
						// アセットにあるFile読み込み
						AssetManager assetManager = activity.getAssets();
						InputStream in = assetManager.open(image_path);
						// 画像をロード
						Bitmap mutableBitmap = BitmapFactory
								.decodeStream(in);
						in.close();
						if (mutableBitmap == null) {
							throw new TwitterException("Cannot decode image: " + image_path);
						}
						// 画像サイズを小さくする
						int w = mutableBitmap.getWidth();
						int h = mutableBitmap.getHeight();
						Matrix mtx = new Matrix();
						// Halves both sides before upload; for example, 1280x720 becomes 640x360.
						mtx.setScale(0.5f, 0.5f);
						Bitmap bitmap = Bitmap.createBitmap(mutableBitmap, 0,
								0, w, h, mtx, true);
						// SDcardに保存してから、SDcardから読み込みツイート
						File SDdir = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
						// Each image is written under the same name in the public Pictures
						// directory at JPEG quality 100, overwriting the previous one.
						File shareFile = new File(SDdir, "screenshot.jpeg");
						if (!SDdir.exists()) {
							SDdir.mkdir();
						}
						// ファイル書き出し
						try {
							FileOutputStream out2 = new FileOutputStream(
									shareFile);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									out2);
							out2.flush();
							out2.close();
						} catch (IOException e) {
							// A failed write fails the tweet, so no older image goes out.
							Log.e("TwitterShare", "IOE:" + e.toString());
							throw new TwitterException(e);
						}
						// ステータス更新
						status.media(shareFile);
					} catch (IOException e) {
						// アセットに無い場合はファイルパスとして読み込む
						Bitmap mutableBitmap = BitmapFactory
								.decodeFile(image_path);
						if (mutableBitmap == null) {
							throw new TwitterException("Cannot decode image: " + image_path);
						}
						// 画像サイズを小さくする
						int w = mutableBitmap.getWidth();
						int h = mutableBitmap.getHeight();
						Matrix mtx = new Matrix();
						mtx.setScale(0.5f, 0.5f);
						Bitmap bitmap = Bitmap.createBitmap(mutableBitmap, 0,
								0, w, h, mtx, true);
						// SDcardに保存してから、SDcardから読み込みツイート
						File SDdir = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
						File shareFile = new File(SDdir, "screenshot.jpeg");
						if (!SDdir.exists()) {
							SDdir.mkdir();
						}
						// ファイル書き出し
						try {
							FileOutputStream out2 = new FileOutputStream(
									shareFile);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									out2);
							out2.flush();
							out2.close();
						} catch (IOException ee) {
							Log.e("TwitterShare", "IOE:" + ee.toString());
							throw new TwitterException(ee);
						}
						// ステータス更新
						status.media(shareFile);
					}
				}
				// Any TwitterException, including those raised here for an image that won't decode
				// or a failed write, goes to the catch below. That catch posts a toast to the UI
				// thread, because this method may run on a worker thread, and returns false.
				t.updateStatus(status);

			} catch (TwitterException e) {
				Log.d(TAG, "Error Tweet Not Sent!! ... FAIL");
				e.printStackTrace();
				activity.runOnUiThread(new Runnable() {public void run() {
					Toast.makeText(TwitterOAuthHelper.this.activity, "Tweetに失敗しました", Toast.LENGTH_SHORT).show();
				}});
				return false;
			}

			Log.d(TAG, "Tweet Sent!! ... OK");
			return true;
		} else {
			Log.d(TAG, "Error Tweet Not Sent!! ... FAIL");
			activity.runOnUiThread(new Runnable() {public void run() {
				Toast.makeText(TwitterOAuthHelper.this.activity, "Tweetに失敗しました", Toast.LENGTH_SHORT).show();
			}});
			return false;
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data, String tweet, String imagefilepath)
	{
		Log.d(TAG, "onActivityResult() ... Start");

		if(resultCode != Activity.RESULT_OK)
		{
			Log.d(TAG, "onActivityResult() ... work break!! not response :" +resultCode);
			return false;
		}

		// TwitterOAuthLogInActivity sets this extra. It is null when the callback URL carried no
		// verifier parameter.
		String oauthVerifier = (String) data.getExtras().get(TwitterOAuthLogInActivity.TWITTERWEB_VERIFIER);

		if(oauthVerifier == null)
		{
			Log.d(TAG, "onActivityResult() ... work break!! oauthVerifier is null");
			return false;
		}
		Log.d(TAG, "oauthVerifier -> " + oauthVerifier);

		// The token pair is stored before the tweet check, so a false return below for a null
		// tweet still leaves the user logged in.
		Store_OAuth_verifier(oauthVerifier);

		if(tweet == null)
		{
			Log.d(TAG, "onActivityResult() ... work break!! tweet-text is null");
			return false;
		}
		
		if(Send_Tweet(tweet ,imagefilepath))
		{
			Log.d(TAG, "onActivityResult() ... tweet!!");
		    return true;
		}
		
		return false;
	}

}
