/*
 * Adds no behaviour: both constructors pass their arguments straight to MyLazyScrollView.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;

import zmj.view.MyLazyScrollView;

/** The library's name for MyLazyScrollView. */
public class ScrollViewExtend extends MyLazyScrollView {

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context) {
		super(context);
	}
}
