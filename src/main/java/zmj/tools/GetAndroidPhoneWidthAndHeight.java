package zmj.tools;

import android.content.Context;

public class GetAndroidPhoneWidthAndHeight {

	/** The screen width in pixels. */
	public static int getScreenW(Context context) {
		// The width in the current orientation, so the value changes when the screen rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
