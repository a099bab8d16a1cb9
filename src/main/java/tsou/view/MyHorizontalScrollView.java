/*
 * Horizontal scroll view that reports which of three pages it rests on after a finger is lifted.
 * Each touch is first handled by HorizontalScrollView. The page width is then recomputed as the
 * screen width in StaticConstant.sWidth minus the view's left and right margins. On ACTION_UP, a
 * delayed task on the main looper maps scrollX to page 0, 1 or 2 and calls the listener with the
 * previous and the new page.
 */
package tsou.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import tsou.lib.config.StaticConstant;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private Context context;
    private Handler handler;
    private LinearLayout linear;
    private OnPageChangeListenter onPageChangeListenter;
    private ViewGroup.MarginLayoutParams params;
    private int viewWidth;
    private int pageSize = 2;
    /**
     * Last reported page; it is read and written only by tasks posted to the main looper.
     */
    private int pageNum = 0;

    public interface OnPageChangeListenter {
        void onPageChange(int oldPage, int newPage);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean b = super.onTouchEvent(ev);
        // The parent must give this view MarginLayoutParams, or the cast throws
        // ClassCastException.
        this.params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Example: sWidth 720 with margins of 20 and 20 gives a viewWidth of 680.
        this.viewWidth = StaticConstant.sWidth - this.params.leftMargin - this.params.rightMargin;
        // Only a lifted finger triggers the page check, and only if a listener is set.
        if (ev.getAction() == MotionEvent.ACTION_UP && this.onPageChangeListenter != null) {
            // Evaluate the page once the scroll has settled after the finger is lifted
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With viewWidth 680, scrollX 0 to 679 is page 0, 680 to 1359 is page 1, and
                    // 1360 or more is page 2.
                    if (getScrollX() >= viewWidth) {
                        if (getScrollX() >= viewWidth * 2) {
                            // The listener runs before pageNum is updated, so it receives the old
                            // page. It is called even when the page has not changed.
                            onPageChangeListenter.onPageChange(pageNum, 2);
                            pageNum = 2;
                            Log.w("tip", String.valueOf(pageNum));
                            return;
                        }
                        onPageChangeListenter.onPageChange(pageNum, 1);
                        pageNum = 1;
                        Log.w("tip", String.valueOf(pageNum));
                        return;
                    }
                    onPageChangeListenter.onPageChange(pageNum, 0);
                    pageNum = 0;
                    Log.w("now5", String.valueOf(pageNum));
                }
            }, 100L);
        }
        return b;
    }

    public void setOnPageChangeListenter(OnPageChangeListenter onPageChangeListenter) {
        this.onPageChangeListenter = onPageChangeListenter;
    }
}
