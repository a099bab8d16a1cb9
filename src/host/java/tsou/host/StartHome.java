/*
 * Launches AppStart under Robolectric with an AppServer started first, and steps the main looper
 * until the home's first product column fills. It then prints the app name, the channel titles
 * page by page, the visible news rows, which ad and blog pictures have an image, and the product
 * cards. Last, it draws the whole window into a PNG. The server is stopped in the finally block,
 * whether the run succeeds or throws.
 */
package tsou.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.AppServer;
import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.activity.AppStart;
import tsou.lib.bean.ChannelBean;

/**
 * The start: runs the app's launcher, AppStart, in Robolectric (its host) against the server
 * stand-in, prints what the home shows and saves a screenshot to target/home.png. Not a test; run
 * it by name: mvn test -Dtest=StartHome
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h900dp-xhdpi")
public class StartHome {

	@Test
	public void start() throws Exception {
		// Started before the activity is built, because setup() runs onCreate, and onCreate starts
		// the channel load at once.
		AppServer server = AppServer.startAsProxy();
		try {
			AppStart home = Robolectric.buildActivity(AppStart.class).setup().get();
			ViewGroup products = (ViewGroup) home.findViewById(R.id.first_column);
			// Ends as soon as first_column has a child, or after 30000 ms of real time; a timeout
			// does not fail the run, so the product lines just come out empty.
			for (long end = System.currentTimeMillis() + 30000; products.getChildCount() == 0
					&& System.currentTimeMillis() < end;) {
				// idleFor runs the main-looper tasks due within 100 ms of looper time; the sleep
				// gives the background loads, which run on real threads, time to finish.
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(50);
			}
			// Forty more rounds (about 2 s real, 4 s looper time) let loads that end after the
			// first products still land.
			for (int i = 0; i < 40; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(50);
			}
			System.out.println("== Home ==");
			System.out.println(home.getString(R.string.app_name));
			StringBuilder channels = new StringBuilder("Channels:");
			ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
			String[] pages = new String[pager.getAdapter().getCount()];
			for (int p = 0; p < pages.length; p++) {
				// Without smooth scrolling the page is placed at once; visiting each page makes
				// the pager create the pages that are not yet children.
				pager.setCurrentItem(p, false);
				shadowOf(Looper.getMainLooper()).idle();
				for (int c = 0; c < pager.getChildCount(); c++) {
					GridView grid = (GridView) pager.getChildAt(c).findViewById(R.id.gv_normal);
					StringBuilder page = new StringBuilder();
					for (int i = 0; i < grid.getAdapter().getCount(); i++) {
						page.append(' ').append(((ChannelBean) grid.getAdapter().getItem(i)).getTitle());
					}
					// Children are not in page order, so the slot comes from the left edge: a
					// child at left 1280 in a 640 px wide pager is page 2.
					pages[pager.getChildAt(c).getLeft() / pager.getWidth()] = page.toString();
				}
			}
			// Back to the first page, so the screenshot shows it.
			pager.setCurrentItem(0, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (String page : pages) {
				channels.append(page);
			}
			System.out.println(channels);
			GridView news = (GridView) home.findViewById(R.id.news);
			// Prints only the rows the GridView has created as children, not the adapter's whole
			// count.
			for (int i = 0; i < news.getChildCount(); i++) {
				View row = news.getChildAt(i);
				System.out.println("News: " + text(row, R.id.news_item_title) + "  " + text(row, R.id.news_item_time));
			}
			int[] ads = { R.id.pc1, R.id.pc2, R.id.pc3, R.id.pc4, R.id.pc5, R.id.ad_img };
			StringBuilder pictures = new StringBuilder("Ad and blog pictures shown:");
			for (int id : ads) {
				pictures.append(' ').append(((ImageView) home.findViewById(id)).getDrawable() != null ? "yes" : "no");
			}
			System.out.println(pictures);
			ViewGroup[] columns = { products, (ViewGroup) home.findViewById(R.id.second_column) };
			for (ViewGroup column : columns) {
				for (int i = 0; i < column.getChildCount(); i++) {
					View card = column.getChildAt(i);
					System.out.println("Product: " + text(card, R.id.title) + "  " + text(card, R.id.price) + "  "
							+ text(card, R.id.num));
				}
			}
			View screen = home.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			// The class's NATIVE graphics mode makes this draw real pixels.
			screen.draw(new android.graphics.Canvas(bitmap));
			// Needs an existing target directory; a failure here still reaches the finally and
			// stops the server.
			try (FileOutputStream out = new FileOutputStream("target/home.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/home.png");
		} finally {
			server.stop();
		}
	}

	private static CharSequence text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText();
	}
}
