/*
 * Shows short toasts through the application context, and each instance cancels the toast it
 * showed last before it shows a new one.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

	private final Context mContext;
	private Toast mToast;

	public ToastShow(Context context) {
		mContext = context.getApplicationContext();
	}

	public static ToastShow getInstance(Context context) {
		// Each call returns a new instance, so toasts shown through different instances never
		// cancel each other.
		return new ToastShow(context);
	}

	/** Shows the text, replacing the toast this instance showed before. */
	public void show(String text) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		mToast.show();
	}
}
