/*
 * Shows the Twitter login page in a WebView and hands the OAuth verifier back to the caller. The
 * page URL comes from the "URL" extra of the starting intent. When the WebView is about to load
 * any URL that contains the callback URL string, the verifier query parameter is copied into that
 * same intent, which is returned with RESULT_OK before the activity finishes.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velsavex.EndlessStar.R;

public class TwitterOAuthLogInActivity extends Activity {
	private static final String TAG = "TwitterOAuthLogInActivity";
		   
	private Intent mIntent;
	public static final String TWITTERWEB_VERIFIER ="oauth_verifier";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_webview);
		
	    mIntent = getIntent();
		String url = (String)mIntent.getExtras().get("URL");
		Log.d(TAG, "onCreate() url: " + url);
		
		WebViewClient webClient = new WebViewClient(){
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // コールバックURLに到達したら verifier を返して終了する
            if (url.contains(getString(R.string.twitter_callback_url))) {
              
              // The test is a substring match, so the callback resource string must not appear
              // inside Twitter's own page URLs. Every other URL returns false and loads in the
              // WebView as usual.
              Uri uri = Uri.parse(url);
              String oauthVerifier = uri.getQueryParameter(TWITTERWEB_VERIFIER);
              Log.d(TAG, "shouldOverrideUrlLoading() url: " + url);
              Log.d(TAG, "shouldOverrideUrlLoading() oauthVerifier: " + oauthVerifier);
              
              mIntent.putExtra(TWITTERWEB_VERIFIER, oauthVerifier);
              setResult(Activity.RESULT_OK, mIntent);
              finish();
              
              return true;
            }
            
            return false;
          }
        };
        
		// Web View を取得
	    WebView webView = findViewById(R.id.webview);
	    webView.setWebViewClient(webClient);	    
	    
	    // If the user leaves with back, no result is set and the caller receives RESULT_CANCELED.
	    webView.loadUrl(url);
	}
}
