/*
 * Shared by the ad services' stand-ins: a full-screen ad is a placeholder dialog naming the
 * network and ID, which can be closed and then runs the given action.
 */
package standin;

import android.app.AlertDialog;
import android.content.Context;

public class PlaceholderAd {

	public static AlertDialog show(Context context, String text, Runnable onClose) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(text)
				.setPositiveButton("Close", null)
				.create();
		dialog.setOnDismissListener(d -> {
			if (onClose != null) {
				onClose.run();
			}
		});
		dialog.show();
		return dialog;
	}
}
