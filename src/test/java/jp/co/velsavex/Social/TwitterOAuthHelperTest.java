/*
 * Tests the app's Twitter login and tweeting against a local HTTP server that issues OAuth tokens
 * and records every status update posted to it. Each test starts that server and builds a
 * MainActivity, and tearDown stops the server. The logIn helper plays the user on the login page:
 * it fetches the authentication URL itself, reads the 302 redirect to the app's callback, and can
 * drop the verifier from it. It then hands the callback to the page's WebViewClient and returns
 * the page's result intent. Tests feed that intent back through the activity or the helper and
 * poll the server's update list to see what was posted.
 */
package jp.co.velsavex.Social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import jp.co.velsavex.EndlessStar.MainActivity;
import jp.co.velsavex.EndlessStar.R;
import standin.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterOAuthHelperTest {

	private TwitterServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TwitterServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Stopping frees the port that twitter4j.properties names, so the next test's start can
		// bind the same port again.
		server.stop();
	}

	/** Runs the login page as the user would, up to the callback, and gives its result. */
	private Intent logIn(String authenticationUrl, boolean withVerifier) throws Exception {
		Intent login = new Intent(activity, TwitterOAuthLogInActivity.class).putExtra("URL", authenticationUrl);
		TwitterOAuthLogInActivity page = Robolectric.buildActivity(TwitterOAuthLogInActivity.class, login).setup().get();
		WebView webView = page.findViewById(R.id.webview);
		assertEquals(authenticationUrl, shadowOf(webView).getLastLoadedUrl());

		HttpURLConnection connection = (HttpURLConnection) new URL(authenticationUrl).openConnection();
		// With redirects off, the 302 and its Location header, the callback carrying oauth_token
		// and oauth_verifier, can be read instead of being followed.
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
		String callback = connection.getHeaderField("Location");
		assertTrue(callback.startsWith(activity.getString(R.string.twitter_callback_url)));
		if (!withVerifier) {
			// The server puts oauth_verifier last, so this strips only the verifier and keeps
			// oauth_token.
			callback = callback.replaceAll("&oauth_verifier=.*", "");
		}
		// True means the client caught the callback itself instead of loading it in the WebView.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		return shadowOf(page).getResultIntent();
	}

	private TwitterServer.Update awaitUpdate(int count) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about ten seconds, because the post reaches the server
		// from another thread.
		for (int i = 0; i < 200 && server.updates.size() < count; i++) {
			Thread.sleep(50);
		}
		assertEquals(count, server.updates.size());
		// The count is 1-based, so awaitUpdate(2) returns the second update.
		return server.updates.get(count - 1);
	}

	/** The image that the update carries, which must be a JPEG. */
	private BufferedImage sentImage(TwitterServer.Update update) throws Exception {
		// A JPEG begins with the bytes FF D8, and the 0xFF mask turns the signed byte -1 into 255
		// so it can be compared.
		assertEquals(0xFF, update.media[0] & 0xFF);
		assertEquals(0xD8, update.media[1] & 0xFF);
		return ImageIO.read(new ByteArrayInputStream(update.media));
	}

	@Test
	public void logsInThenTweetsTextAndHalvedImages() throws Exception {
		activity.tweet("hello", null).join();
		// Idling the main looper runs pending main-thread work, so the login activity started for
		// a result can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TwitterOAuthLogInActivity.class.getName(), login.getComponent().getClassName());

		// Once the login succeeds, the text given to tweet is posted without media.
		shadowOf(activity).receiveResult(login, Activity.RESULT_OK, logIn(login.getStringExtra("URL"), true));
		TwitterServer.Update update = awaitUpdate(1);
		assertEquals("hello", update.text);
		assertNull(update.media);

		TwitterOAuthHelper helper = new TwitterOAuthHelper(activity);
		assertTrue(helper.verify_logindata());

		activity.tweet("from the assets", "tweet_image.png").join();
		update = awaitUpdate(2);
		assertEquals("from the assets", update.text);
		BufferedImage image = sentImage(update);
		assertEquals(20, image.getWidth());
		assertEquals(15, image.getHeight());

		File file = File.createTempFile("shot", ".png");
		// A 64x48 file is written, and the image sent is expected at 32x24, each side halved.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
		activity.tweet("from a file", file.getPath()).join();
		image = sentImage(awaitUpdate(3));
		assertEquals(32, image.getWidth());
		assertEquals(24, image.getHeight());

		// A path that is neither an asset nor an image file fails the tweet, which needs the
		// device's null from BitmapFactory.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		assertFalse(helper.Send_Tweet("no image", "no_such_image.png"));

		// After log off, a tweet fails with a toast, and the server still holds only three
		// updates.
		helper.Logoff();
		assertFalse(helper.verify_logindata());
		assertFalse(helper.Send_Tweet("after log off"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Tweetに失敗しました", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.updates.size());
	}

	@Test
	public void activityResultStopsWhenCancelledOrWithoutVerifierOrText() throws Exception {
		TwitterOAuthHelper helper = new TwitterOAuthHelper(activity);
		int code = helper.TWITTER_AUTH;
		// A cancelled result is refused even when the intent is null.
		assertFalse(helper.onActivityResult(code, Activity.RESULT_CANCELED, null, "text", null));

		assertFalse(helper.onActivityResult(code, Activity.RESULT_OK, logIn(helper.get_AuthenticationURL(), false), "text", null));
		assertFalse(helper.verify_logindata());

		// A verifier that belongs to another request token is refused.
		TwitterOAuthHelper other = new TwitterOAuthHelper(activity);
		Intent otherResult = logIn(other.get_AuthenticationURL(), true);
		// The server ties each verifier to its own request token, so this exchange gets a 401.
		assertFalse(helper.onActivityResult(code, Activity.RESULT_OK, otherResult, "text", null));
		assertFalse(helper.verify_logindata());

		// Without text the login is kept, but nothing is tweeted.
		assertFalse(other.onActivityResult(code, Activity.RESULT_OK, otherResult, null, null));
		assertTrue(other.verify_logindata());
		assertEquals(0, server.updates.size());
	}

	@Test
	public void noLoginPageWhenTheRequestTokenCannotBeHad() throws Exception {
		// With the server down, no request token can be had, so there is no URL and no login page.
		server.stop();
		assertNull(new TwitterOAuthHelper(activity).get_AuthenticationURL());

		activity.tweet("offline", null).join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
