/*
 * A ScrollView that tells a listener when a touch ends at the top or bottom, and leaves mostly
 * horizontal drags to its children. onTouch takes effect only once it is registered as a touch
 * listener, and the scroll listener must be set before a lift at an edge.
 */
package zmj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyLazyScrollView extends ScrollView implements View.OnTouchListener {

	private float xDistance, yDistance, xLast, yLast;

	private View view;
	private int viewheight;
// 判断依据 
	private static int viewsize;
	private OnScrollListener onScrollListener;

	public MyLazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyLazyScrollView(Context context) {
		super(context);
	}

	public void Cacultor(View view) {
		// 计算 动态生成图片列表的 高度 和页数

		this.view = view;
		viewheight = view.getMeasuredHeight();
		// The page count is the content height divided by the view height, rounded up: 2500 over
		// 800 gives 3. The view must have a non-zero height.
		if (viewheight % getHeight() == 0) {
			viewsize = viewheight / getHeight();
		} else if (viewheight % getHeight() != 0) {
			viewsize = viewheight / getHeight() + 1;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:

			// The bottom is reached when the visible bottom edge exactly equals the measured
			// height of the touched view.
			if (getScrollY() + getHeight() == v.getMeasuredHeight()) {

				onScrollListener.onBottom();

			} else if (getScrollY() == 0) {

				onScrollListener.onTop();

			}
			break;

		}
		return false;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public interface OnScrollListener {
		public void onBottom();

		public void onTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			// Distances add up from ACTION_DOWN. Once the horizontal total is larger, the child
			// keeps the gesture.
			if (xDistance > yDistance) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
