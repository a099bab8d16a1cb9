package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;

import zmj.view.MyTimeView;

/** The library's name for MyTimeView. */
public class TimeView extends MyTimeView {

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeView(Context context) {
		super(context);
	}

	/** Starts counting down to time ("yyyy-MM-dd HH:mm:ss"), shown as type says. */
	public void setSeed(String time, int type) {
		// Only forwards to setTime, so the parsing and the meaning of type are MyTimeView's.
		setTime(time, type);
	}
}
