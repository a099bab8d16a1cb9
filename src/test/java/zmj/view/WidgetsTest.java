/*
 * Tests drive custom views from the zmj package, plus one from tsou.view, directly on the
 * application context or a plain Activity. Each view is measured and laid out by hand, fed
 * synthetic MotionEvents from touch, and its callbacks are recorded in lists or counters.
 * Behaviour that depends on time is checked through idle, sleep and waitUntil from the base class.
 */
package zmj.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import tsou.RobolectricHost;

/** The zmj views: slider, menu item, paging scroll views, lazy scroll view and the countdown. */
public class WidgetsTest extends RobolectricHost {

	@Test
	public void sliderOpensAndClosesAndReportsEachChangeOnce() {
		LeftSliderLayout slider = new LeftSliderLayout(app, null);
		View menu = new View(app);
		// The menu is laid out 300 px wide, so a full opening moves the slider by that width, read
		// back as a scroll of -300.
		menu.layout(0, 0, 300, 10);
		slider.init(menu);
		final List<Boolean> heard = new ArrayList<Boolean>();
		slider.setOnLeftSliderLayoutListener(new LeftSliderLayout.OnLeftSliderLayoutStateListener() {
			@Override
			public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent event) {
				return false;
			}

			@Override
			public void OnLeftSliderLayoutStateChanged(boolean isOpen) {
				heard.add(isOpen);
			}
		});
		slider.open();
		// A second open while the slider is already opening must not report again, so the listener
		// hears true only once.
		slider.open();
		idle(1000);
		// computeScroll is called by hand because the slider is never drawn, and drawing is what
		// normally calls it to advance the scroll.
		slider.computeScroll();
		assertEquals(-300, slider.getScrollX());
		slider.close();
		idle(1000);
		slider.computeScroll();
		assertEquals(0, slider.getScrollX());
		assertEquals(Arrays.asList(true, false), heard);
	}

	@Test
	public void menuItemTakesTouchesOnlyOnItsOpaquePixels() {
		// The 10x10 bitmap is transparent except for one red pixel at (2,2), and it sits in a
		// 20x20 item. The touch at (2,2) hits the opaque pixel, (7,7) hits a transparent one, and
		// (12,2) lies beyond the bitmap's width.
		Bitmap shape = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		shape.eraseColor(Color.TRANSPARENT);
		shape.setPixel(2, 2, Color.RED);
		MenuViewItem item = new MenuViewItem(app);
		item.setBackground(new BitmapDrawable(app.getResources(), shape));
		item.setClickable(true);
		item.layout(0, 0, 20, 20);
		assertTrue(item.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 2)));
		assertFalse(item.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 7, 7)));
		assertFalse(item.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 12, 2)));
	}

	@Test
	public void horizontalScrollViewsReportThePageTheyStopOn() {
		final List<String> pages = new ArrayList<String>();
		MyHorizontalScrollView zmj = pageable(new MyHorizontalScrollView(app, null));
		// Both views, one from each package, get the same steps, so each step adds two equal
		// entries.
		zmj.setOnPageChangeListenter((before, now) -> pages.add(before + ">" + now));
		tsou.view.MyHorizontalScrollView tsou = pageable(new tsou.view.MyHorizontalScrollView(app, null));
		tsou.setOnPageChangeListenter((before, now) -> pages.add(before + ">" + now));
		// With 640 px pages, stopping at 700 lands on page 1, at 1280 on page 2 and at 100 on page
		// 0, which gives 0>1, 1>2 and 2>0.
		for (int x : new int[] { 700, 1280, 100 }) {
			for (android.widget.HorizontalScrollView view : new android.widget.HorizontalScrollView[] { zmj, tsou }) {
				view.scrollTo(x, 0);
				view.onTouchEvent(touch(MotionEvent.ACTION_UP, 0, 0));
			}
			// After each step both views get 150 ms of idling before the next scroll.
			idle(150);
		}
		assertEquals(Arrays.asList("0>1", "0>1", "1>2", "1>2", "2>0", "2>0"), pages);
	}

	@Test
	public void lazyScrollViewReportsBottomAndTopAndLeavesSidewaysDrags() {
		MyLazyScrollView scroll = new MyLazyScrollView(app);
		View content = new View(app);
		content.setMinimumHeight(1000);
		scroll.addView(content);
		// The 1000 px content in a 400 px view allows scrolling up to 600, which is the bottom.
		scroll.measure(exactly(100), exactly(400));
		scroll.layout(0, 0, 100, 400);
		final List<String> heard = new ArrayList<String>();
		scroll.setOnScrollListener(new MyLazyScrollView.OnScrollListener() {
			@Override
			public void onBottom() {
				heard.add("bottom");
			}

			@Override
			public void onTop() {
				heard.add("top");
			}
		});
		scroll.scrollTo(0, 600);
		scroll.onTouch(content, touch(MotionEvent.ACTION_UP, 0, 0));
		// Stopping at 300, midway, reports nothing; only 600 and 0 are heard.
		scroll.scrollTo(0, 300);
		scroll.onTouch(content, touch(MotionEvent.ACTION_UP, 0, 0));
		scroll.scrollTo(0, 0);
		scroll.onTouch(content, touch(MotionEvent.ACTION_UP, 0, 0));
		assertEquals(Arrays.asList("bottom", "top"), heard);
		// The DOWN sets the drag's start. The MOVE then goes 50 px sideways and only 10 px down,
		// so the scroll view must not take it.
		scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 20)));
	}

	@Test
	public void timeViewCountsDownAndCallsItsOverListenerAtTheEnd() {
		MyTimeView time = new MyTimeView(app);
		final int[] over = new int[1];
		time.setOverListener(() -> over[0]++);
		// The end is two seconds away. While it runs, the text is expected to stay a two-digit
		// number no higher than 02.
		time.setTime(date(System.currentTimeMillis() + 2000), 2);
		idle(200);
		assertFalse(time.isOver());
		assertTrue(time.getText().toString().matches("0[0-2]"));
		waitUntil(time::isOver);
		// Idling on after the end checks that the over listener runs once and is not repeated.
		idle(500);
		assertEquals(1, over[0]);
	}

	@Test
	public void timeViewShowsDaysAndRestsWhileDetached() {
		android.app.Activity screen = open(android.app.Activity.class, null);
		MyTimeView days = new MyTimeView(screen);
		// 49 hours ahead is two whole days plus one hour, so the view shows 02.
		days.setTime(date(System.currentTimeMillis() + (48 + 1) * 3600 * 1000L), 5);
		idle(200);
		assertEquals("02", days.getText().toString());
		MyTimeView time = new MyTimeView(screen);
		final int[] over = new int[1];
		time.setOverListener(() -> over[0]++);
		// The timer starts while the view is attached, and the view is then taken off the screen
		// before its one second runs out.
		screen.setContentView(time);
		time.setTime(date(System.currentTimeMillis() + 1000), 2);
		screen.setContentView(new View(screen));
		// Idling and sleeping in turn lets 2.5 s of real time pass with the looper running, well
		// past the end. Even so, the listener is expected not to run while the view is detached.
		for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end;) {
			idle(50);
			sleep(20);
		}
		assertEquals(0, over[0]);
		// Once attached again, the view finishes and calls its listener once.
		screen.setContentView(time);
		waitUntil(time::isOver);
		assertEquals(1, over[0]);
	}

	private static String date(long millis) {
		// Formats in the JVM's default time zone, to whole seconds.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	private static <T extends ViewGroup> T pageable(T view) {
		View pages = new View(view.getContext());
		// The child is four pages of 640 px, so the view can scroll three pages past its first.
		pages.setMinimumWidth(640 * 4);
		view.addView(pages);
		view.setLayoutParams(new ViewGroup.MarginLayoutParams(640, 100));
		view.measure(exactly(640), exactly(100));
		view.layout(0, 0, 640, 100);
		return view;
	}

	private static int exactly(int size) {
		return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
	}

	static MotionEvent touch(int action, float x, float y) {
		// Down time, event time and meta state are all fixed at 0.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}
}
