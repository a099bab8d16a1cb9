/*
 * Reports which of up to three pages a horizontal scroll shows once the finger lifts. Every touch
 * event recomputes the visible width from the screen width and the margins. On ACTION_UP, a task
 * posted on the main looper maps scrollX to page 0, 1 or 2, calls the listener with the previous
 * and the new page, then stores the new page.
 */
package zmj.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import zmj.tools.GetAndroidPhoneWidthAndHeight;

public class MyHorizontalScrollView extends HorizontalScrollView {

	/**
	 * 每页显示条目数
	 */
	private int pageSize = 2;
	/**
	 * 当前页
	 */
	private int pageNum = 0;

	private Handler handler;
	/**
	 * 可视宽度
	 */
	private int viewWidth;

	private OnPageChangeListenter onPageChangeListenter;
	private ViewGroup.MarginLayoutParams params;
	private Context context;
	private LinearLayout linear;
	
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
	}

	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean eventReturn = super.onTouchEvent(ev);
		// The cast requires the parent to supply margin layout params.
		params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		// 可视宽度为屏幕宽度减去左右边距
		viewWidth = GetAndroidPhoneWidthAndHeight.getScreenW(context)
				- params.leftMargin - params.rightMargin;
		// 抬起事件，进行滑动逻辑的处理
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (onPageChangeListenter != null) {
				// Runs 100 ms after the lift, so scrollX is read as the scroll stands at that
				// moment. The listener is called even when the page has not changed.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 当前显示子项下标
						if (getScrollX() >= viewWidth) {
							// With viewWidth 500, scrollX 500 up to 1000 means page 1 and 1000 or
							// more means page 2.
							if (getScrollX() >= viewWidth
									&& getScrollX() < viewWidth * 2) {
								onPageChangeListenter.onPageChange(pageNum, 1);
								pageNum = 1;
								Log.w("tip", pageNum + "");
							} else if (getScrollX() >= viewWidth * 2) {
								onPageChangeListenter.onPageChange(pageNum, 2);
								pageNum = 2;
								Log.w("tip", pageNum + "");
							} else {
								onPageChangeListenter.onPageChange(pageNum, 0);
								pageNum = 0;
								Log.w("tip", pageNum + "");
							}
						} else {
							onPageChangeListenter.onPageChange(pageNum, 0);
							pageNum = 0;
							Log.w("now5", pageNum + "");
						}
					}
				}, 100);
			}
		}
		return eventReturn;
	}

	public void setOnPageChangeListenter(
			OnPageChangeListenter onPageChangeListenter) {
		this.onPageChangeListenter = onPageChangeListenter;
	}

	public interface OnPageChangeListenter {
		void onPageChange(int prePage, int now);
	}

}
