package zmj.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

import tsou.lib.util.HelpClass;

public class MyTimeView extends TextView implements Runnable {

	public boolean isOver() {
		return isOver;
	}

	public interface OnTimeOverListener {
		public abstract void over();
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	public OnTimeOverListener getOverListener() {
		return overListener;
	}

	public void setOverListener(OnTimeOverListener overListener) {
		this.overListener = overListener;
	}

	private int typeid;

	private long mMillis;

	private boolean isOver;
	private OnTimeOverListener overListener;

	private String hourview, secview, minview, dayview;

	/** Posts the ticks, so that they can be taken back when the view is detached. */
	private Handler handler = new Handler();

	public MyTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyTimeView(Context context) {
		super(context);

	}

	public void setTime(String endDate, int typeid) {
		this.typeid = typeid;
		// endDate is parsed into epoch milliseconds and used as the countdown target.
		getTime(HelpClass.getDateByString(endDate).getTime());

	}

	public void getTime(long m) {
		mMillis = m;
		isOver = false;
		// A new target replaces the running countdown instead of adding a second one.
		handler.removeCallbacks(this);
		startCountdown();
		
	}

	public void startCountDown() {
		// The Handler binds to the looper of the thread that made the view, the UI thread.
		handler.postDelayed(this, 106);
	}

	public void showTime(int typeid) {

		switch (typeid) {
		case 2:
			this.setText(String.valueOf(secview));
			break;
		case 3:
			this.setText(String.valueOf(minview));
			break;
		case 4:
			this.setText(String.valueOf(hourview));
			break;
		case 5:
			this.setText(String.valueOf(dayview));
			break;
		default:
			break;
		}

	}

	private void startCountdown() {
		handler.postDelayed(this, 106);
	}

	@Override
	public void run() {
		Calendar currentTime = Calendar.getInstance();
		// Remaining time in ms; e.g. 90061000 gives 1 day, 25 hours (days folded into hours), 1
		// min, 1 s.
		long lastTime = (mMillis - currentTime.getTimeInMillis());
		long lefday = lastTime / (3600 * 1000 * 24);
		long lefHour = lastTime % (3600 * 1000 * 24) / (3600 * 1000) + 24
				* lefday;
		long lefMin = lastTime % (3600 * 1000) / (60 * 1000);
		long lefSec = lastTime % (60 * 1000) / (1000);
		long lefMillis = lastTime % 1000;
		// Negative parts after the deadline are clamped to zero, so a past end date ends
		// immediately.
		lefHour = lefHour <= 0 ? 0 : lefHour;
		lefMin = lefMin <= 0 ? 0 : lefMin;
		lefSec = lefSec <= 0 ? 0 : lefSec;
		lefMillis = lefMillis <= 0 ? 0 : lefMillis;

		// The countdown stops only when hours, minutes, seconds and the millisecond remainder are
		// all zero.
		if (lefHour == lefMin && lefHour == lefSec && lefHour == lefMillis
				&& lefMin == lefSec && lefMin == lefMillis
				&& lefSec == lefMillis && lefMillis == 0) {
			isOver = true;
			if (overListener != null) {
				overListener.over();
			}
		} else {
			
			hourview = String.format("%02d", lefHour);
			minview = String.format("%02d", lefMin);
			secview = String.format("%02d", lefSec);
			dayview = String.format("%02d", lefday);

			// Reschedules itself about every 106 ms until the end is reached.
			startCountdown();
		}
			// Runs on the final tick too, so the last shown values stay as formatted on the tick
			// before.
			showTime(typeid);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A countdown stopped at detach goes on from here.
		if (mMillis != 0 && !isOver) {
			handler.removeCallbacks(this);
			startCountdown();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A detached view stops ticking, so the callbacks no longer hold it.
		handler.removeCallbacks(this);
	}

}
