/*
 * Shows a rate-this-app dialog, by default on every fifth request, and stops showing it for good
 * once the user rates or declines. A private SharedPreferences file named by TAG holds two keys:
 * "counter", which goes up on each request while showing is still allowed, and
 * "showRateDialogAgain", which the rate and never-again buttons set to false. The shorter
 * showRateDialog overloads fill in Japanese default labels and pass down to the full one. The full
 * one stores the caller's listener in a static field on the UI thread, and each button reports its
 * outcome to that listener and then clears it.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.EventListener;

import jp.co.velsavex.EndlessStar.R;

public class RateApp {
	private static final String TAG = "RateApp";
	
	// RateApp を完了させた時のコールバック
	private static RateAppListener listener = null;

	static void setRateAppListener(final RateAppListener listener) {
		RateApp.listener = listener;
	}
	
	/**
	 * RateAppListener を取得
	 * 
	 * @return リスナー
	 */
	public static RateAppListener getRateAppListener() {
		return listener;
	}
	
	
	/**
	 * A missing key defaults to true, so this is true until the rate or never-again button has
	 * run. It is false if no preferences object is returned.
	 */
	public static boolean isEnableShowRateDialogAgain(Activity activity) {
		boolean ret = false;
		
		// 『二度と表示しない』が選ばれていないかどうかを取得する
		SharedPreferences sharedPreferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			ret = sharedPreferences.getBoolean("showRateDialogAgain", true);
		}
		
		return ret;
	}
	public static void showRateDialog(
			final Activity activity) {
		String title = "このアプリを評価する";
		String text = "もしよかったら\nレビューを書いてもらえますか？";		
		showRateDialog(activity, title, text, true);
	}
	public static void showRateDialog(
			final Activity activity, String title, String text, boolean isCheckCounter) {
		showRateDialog(
				activity,
				// title
				"このアプリを評価する",
				// text
				"もしよかったら\nレビューを書いてもらえますか？",
				// okButton
				"レビューを書く" + activity.getResources().getString(R.string.app_name),
				// cancelButton
				"キャンセル",
				// ngButton
				"二度と表示しない",
				// isCheckCounter
				isCheckCounter
				);
	}

	public static void showRateDialog(
			final Activity activity,
			final String title,
			final String text,
			final String okButton,
			final String cancelButton,
			final String ngButton,
			final boolean isCheckCounter) {
		showRateDialog(activity, title, text, okButton, cancelButton, ngButton, isCheckCounter, null);
	}
	/**
	 * レーティングダイアログの表示
	 * 
	 * @param activity
	 * @param title   タイトル
	 * @param text    テキスト
	 * @param okButton    OK として表示するテキスト
	 * @param cancelButton   キャンセルのテキスト
	 * @param ngButton   次回以降は表示しない場合のテキスト
	 * @param isCheckCounter   true ならば 5 回に 1 回の表示にする
	 * @param listener   RateAppListener
	 */
	public static void showRateDialog(
			final Activity activity,
			final String title,
			final String text,
			final String okButton,
			final String cancelButton,
			final String ngButton,
			final boolean isCheckCounter,
			final RateAppListener listener) {
		// 以前の RateAppListener の登録を一旦解除
		setRateAppListener(null);
		// 再表示可能の場合
		SharedPreferences sharedPreferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		// The counter goes up only while showing is still allowed. It goes up whether or not
		// isCheckCounter is set, so the five-step cycle carries on across calls made with either
		// flag.
		if (sharedPreferences.getBoolean("showRateDialogAgain", true)) {
			// カウンターをインクリメントして保存
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				editor.putInt("counter", sharedPreferences.getInt("counter", 0) + 1);
				editor.commit();
			}
			// The counter is read back after the commit. Calls 1 to 4 return here; the fifth sees
			// 5 % 5 == 0 and shows the dialog, and so do the tenth, the fifteenth and so on.
			if (isCheckCounter) {
				// 一定回数に達してない場合、ここで中断
				if (sharedPreferences.getInt("counter", 0) % 5 != 0) {
					return;
				}
			}
		} else {
			// 再表示しない場合、ここで中断
			return;
		}
		// Listener registration and dialog building run on the UI thread, so callers may come from
		// another thread. The counter work above has already run on the calling thread.
		activity.runOnUiThread(new Runnable() {public void run() {
			// setRateAppListener はメインスレッドにて行う
			setRateAppListener(listener);
			
			final Dialog dialog = new Dialog(activity);
			dialog.setTitle(title);
			LinearLayout ll = new LinearLayout(activity);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setPadding(10, 10, 10, 10);
			TextView tv = new TextView(activity);
			tv.setText(text);
			tv.setMinimumWidth(250);
			tv.setPadding(10, 0, 10, 10);
			ll.addView(tv);
			
			// OK ボタン
			Button b1 = new Button(activity);
			b1.setText(okButton);
			// The store page is opened before the never-again flag is set, so the dialog stops
			// appearing even when no store app could be opened.
			b1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
				// Google Play のレビューを書くページに飛ばす
				rate(activity);
				// 二度と表示しない
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if (editor != null) {
					editor.putBoolean("showRateDialogAgain", false);
					editor.commit();
				}
				dialog.dismiss();
				
				// listener に終了を通知する
				RateApp.RateAppListener listener = getRateAppListener();
				if (listener != null) {
					listener.onFinish(true);
				}
				
				// 一度使ったら登録解除
				setRateAppListener(null);
			}});
			ll.addView(b1);
			
			// キャンセルボタン
			Button b2 = new Button(activity);
			b2.setText(cancelButton);
			// Leaves both preference keys as they are, so the dialog can come back when the
			// counter next reaches a multiple of five. The listener gets false.
			b2.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
				dialog.dismiss();
				
				// listener に終了を通知する
				RateAppListener listener = RateApp.getRateAppListener();
				if (listener != null) {
					listener.onFinish(false);
				}
				
				// 一度使ったら登録解除
				setRateAppListener(null);
			}});
			ll.addView(b2);
			
			// 二度と表示しないボタン
			Button b3 = new Button(activity);
			b3.setText(ngButton);
			// Works like the rate button but does not open the store. It still reports true
			// because the dialog is now off for good.
			b3.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
				// 二度と表示しない
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if (editor != null) {
					editor.putBoolean("showRateDialogAgain", false);
					editor.commit();
				}
				dialog.dismiss();
				
				// listener に終了を通知する
				RateApp.RateAppListener listener = RateApp.getRateAppListener();
				if (listener != null) {
					listener.onFinish(true);
				}
				
				// 一度使ったら登録解除
				setRateAppListener(null);
			}});
			ll.addView(b3);
			
			dialog.setContentView(ll);
			
			// With back-key cancel and outside touch both off, only the three buttons can close
			// the dialog, so every close goes through a handler that notifies and clears the
			// listener.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}});
	}
	
	/**
	 * Ratingの呼び出し
	 * 
	 * @param activity
	 */
	public static void rate(Activity activity) {
		Log.v(TAG, "Opening rating pop up");

		Intent browserIntent = new Intent(Intent.ACTION_VIEW);

		String appName = activity.getPackageName();
		Uri target = Uri.parse("market://details?id=" + appName);
		browserIntent.setData(target);

		if (!MyStartActivity(activity, browserIntent)) {
			Toast.makeText(
					activity,
					"Could not open Android market, please install the market app.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns false only when no activity can handle the intent; any other exception from
	 * startActivity reaches the caller.
	 */
	private static boolean MyStartActivity(Activity activity, Intent aIntent) {
		try {
			activity.startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * rateDialog を完了させたときのコールバック
	 */
	public static interface RateAppListener extends EventListener {

		/**
		 * rateDialog 完了時
		 * 
		 * @param IS_RATED 以降ダイアログを表示しなくなった場合 true
		 */
		public void onFinish(final boolean IS_RATED);
	}
}
