package tsou.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Gallery;

/** The ad banner's carousel; with auto scroll on it moves to the next ad every few seconds. */
public class BannerGallery extends Gallery implements Runnable {

	private static final long INTERVAL = 3000;
	/**
	 * Posting to the main looper keeps the view changes on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public BannerGallery(Context context) {
		super(context);
	}

	public void startAutoScroll() {
		// Removing first means a repeat call does not start a second loop.
		mHandler.removeCallbacks(this);
		mHandler.postDelayed(this, INTERVAL);
	}

	@Override
	public void run() {
		if (getCount() > 0) {
			// Wraps around after the last ad; e.g. with 3 ads, position 2 goes to 0.
			setSelection((getSelectedItemPosition() + 1) % getCount());
		}
		// Reposts even when there are no items, so scrolling begins once data arrives.
		mHandler.postDelayed(this, INTERVAL);
	}
}
