/*
 * Slides the layout's content sideways by animating its own scroll offset with a Scroller. open()
 * scrolls to minus the sliding width, which shifts the content right, and close() scrolls back to
 * 0. scrollByWithAnim starts the animation and computeScroll applies it frame by frame. The
 * sliding width is taken once, through init(), which must run after the given view is laid out.
 * setState records the open flag and tells the listener only when the flag flips.
 */
package zmj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class LeftSliderLayout extends RelativeLayout {

	private static final String TAG = "LeftSliderLayout";

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private static final int VELOCITY_UNITS = 1000;
	private static final float MINOR_VELOCITY = 150;

	private int mTouchState = TOUCH_STATE_REST;

	private float mLastMotionX;
	private float mLastMotionY;

	private boolean mIsTouchEventDone = false;
	private boolean mIsOpen = false;
	private int mSaveScrollX = 0;
	private int mSlidingWidth;
	private boolean mEnableSlide = true;
	private View mMainChild = null;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mMinorVelocity;

	private int mTouchSlop;
	private int mVelocityUnits;
	private OnLeftSliderLayoutStateListener mListener = null;
	
	
	private DisplayMetrics dm;

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mScroller = new Scroller(context);

		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		float density = getResources().getDisplayMetrics().density;
		// Scales the per-second velocity units by screen density and rounds to the nearest
		// integer: at density 2.0 this gives 2000, and the minor velocity becomes 300.
		mVelocityUnits = (int) (VELOCITY_UNITS * density + 0.5f);
		mMinorVelocity = (int) (MINOR_VELOCITY * density + 0.5f);
		
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
	    dm = new DisplayMetrics();  
	    wm.getDefaultDisplay().getMetrics(dm);  
	}

	public void init(View view) {
		// The width is taken only while it is still 0. If the view has not been laid out yet,
		// getWidth() returns 0, so a later call tries again.
		if (0 == mSlidingWidth) {
			mSlidingWidth = view.getWidth();
			invalidate();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children are measured by super first. The layout's own size is then forced to the full
		// display size read in the constructor, whatever specs the parent gave.
		setMeasuredDimension(dm.widthPixels,dm.heightPixels);
	}
	@Override
	public void computeScroll() {
		// Runs on each draw while the Scroller is animating. postInvalidate schedules the next
		// frame until computeScrollOffset returns false.
		if (mScroller.computeScrollOffset()) {
			Log.d(TAG, "computeScroll exeuted:x:" + mScroller.getCurrX()
					+ "Y:" + mScroller.getCurrY());
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	void scrollByWithAnim(int dx) {
		if (0 != dx) {
			Log.d(TAG, "scrollByWithAnim:x:" + getScrollX() + "Y:"
					+ Math.abs(dx));
			// The duration in milliseconds equals the distance in pixels: from scrollX 0 with a
			// sliding width of 300, open() animates dx -300 over 300 ms.
			mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
			invalidate();
		}
	}

	private int getMaxScrollX() {
		int maxScroll = 0;
		return maxScroll;
	}

	private int getMinScrollX() {
		int minScroll = -mSlidingWidth;
		return minScroll;
	}

	public void open() {
		Log.d(TAG, "scroll by width:" + (getMinScrollX() - getScrollX()));
		// While sliding is disabled, neither the scroll offset nor the open flag changes.
		if (mEnableSlide) {
			Log.d(TAG, "scroll by width:" + (getMinScrollX() - getScrollX()));
			scrollByWithAnim(getMinScrollX() - getScrollX());
			setState(true);
		}
	}

	public void close() {
		if (mEnableSlide) {
			scrollByWithAnim(-1 * getScrollX());
			setState(false);
		}
	}

	public boolean isOpen() {
		return mIsOpen;
	}

	/**
	 * The flag changes as soon as the animation starts, not when it ends. Calling open() twice
	 * notifies the listener only once.
	 */
	private void setState(boolean open) {
		boolean bStateChanged = false;
		if (mIsOpen && !open) {
			bStateChanged = true;
		} else if (!mIsOpen && open) {
			bStateChanged = true;
		}
		mIsOpen = open;
		if (open) {
			mSaveScrollX = getMaxScrollX();
		} else {
			mSaveScrollX = 0;
		}
		if (bStateChanged && (null != mListener)) {
			mListener.OnLeftSliderLayoutStateChanged(open);
		}
	}

	public void enableSlide(boolean enabled) {
		mEnableSlide = enabled;
	}

	public void setOnLeftSliderLayoutListener(
			OnLeftSliderLayoutStateListener listener) {
		mListener = listener;
	}

	public interface OnLeftSliderLayoutStateListener {
		boolean OnLeftSliderLayoutInterceptTouch(MotionEvent event);

		void OnLeftSliderLayoutStateChanged(boolean isOpen);
	}
}
