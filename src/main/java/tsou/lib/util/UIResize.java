package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.activity.AppStart;

/** Sets a view's size from the 640 px wide design, scaled by AppStart.scaleRate_W. */
public class UIResize {

	public static void setLinearResizeUINew2(View view, int width, int height) {
		resize(view, width, height);
	}

	public static void setRelativeResizeUINew2(View view, int width, int height) {
		resize(view, width, height);
	}

	public static void setRelativeResizeUINew3(View view, int width, int height) {
		resize(view, width, height);
	}

	/** A square of the given design size. */
	public static void setRelativeResizeUINew(View view, int size) {
		resize(view, size, size);
	}

	/**
	 * The view must already have layout params, as it does once inflated into a parent or added to
	 * one.
	 */
	private static void resize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Height also scales by the width rate, so the design's proportions hold; e.g. 100 x 50 at
		// rate 1.5 gives 150 x 75.
		params.width = (int) (width * AppStart.scaleRate_W);
		params.height = (int) (height * AppStart.scaleRate_W);
		view.setLayoutParams(params);
	}
}
