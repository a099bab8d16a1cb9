/*
 * Robolectric tests drive the app's home screen, which startHome from the RobolectricHost base
 * starts, and check what it shows and where each tap leads. Most tests tap a view, then read the
 * intent that nextStarted hands back and check its target class and extras; assertList groups the
 * extras checks that every list screen needs. products and releaseAtBottom are package-visible
 * statics, and LoadMoreTest also calls them to count product cards and to trigger the next load.
 * The expected titles, ids and counts follow the data the home is served, so they change when that
 * data changes.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import tsou.RobolectricHost;
import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.widget.ScrollViewExtend;

public class HomeTest extends RobolectricHost {

	/**
	 * Base of every page address the app puts into an ExtraWebUrl extra; the ids appended in the
	 * tests are those of the served data.
	 */
	private static final String API = "http://app.example/api/";

	/**
	 * The qualifiers give a 240dp wide xhdpi screen, which is 480 px at xhdpi's density factor of
	 * two. At that width the home is expected to scale its design by 0.75, so the ad picture's 292
	 * design width becomes (int) 219.0 = 219.
	 */
	@Test
	@Config(qualifiers = "w240dp-h640dp-xhdpi")
	public void startScalesTheDesignAndFillsTheHome() {
		AppStart home = startHome();
		assertEquals(480, StaticConstant.sWidth);
		assertEquals(0.75f, AppStart.scaleRate_W, 1e-6);
		// The first fill is three icon pages in the pager, three news rows and six product cards.
		assertEquals(3, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
		GridView news = (GridView) home.findViewById(R.id.news);
		assertEquals(3, news.getAdapter().getCount());
		assertEquals("城市地铁新线路今日开通", text(news.getChildAt(0), R.id.news_item_title));
		assertEquals(6, products(home));
		assertEquals((int) (292 * 0.75f), home.findViewById(R.id.ad_img).getLayoutParams().width);
	}

	@Test
	public void pagerIndicatorFollowsThePageAndIconsOpenTheirChannels() {
		AppStart home = startHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		idle(500);
		// After a page change the dot of the current page carries drawable tb2 and the other dots
		// carry tb1: page 2 lights tb3, and page 0 lights tb1.
		assertEquals(R.drawable.tb1, shadowOf(home.findViewById(R.id.tb1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.tb2, shadowOf(home.findViewById(R.id.tb3).getBackground()).getCreatedFromResId());
		// On page 2, the fourth cell opens a web page whose address names the scores rule, and the
		// first cell opens a picture list of channel 105885.
		click(page(pager, 2).getChildAt(3));
		assertTrue(nextStarted().getStringExtra("ExtraWebUrl").contains("ScoresAwardRule"));
		click(page(pager, 2).getChildAt(0));
		assertList(nextStarted(), "105885", TypeConstant.IMAGE, "3");
		pager.setCurrentItem(0);
		idle(500);
		assertEquals(R.drawable.tb2, shadowOf(home.findViewById(R.id.tb1).getBackground()).getCreatedFromResId());
		click(page(pager, 0).getChildAt(0));
		assertList(nextStarted(), "105869", TypeConstant.NEWS, "2");
	}

	@Test
	public void hotGridOpensTheSonsOfTheThirdChannel() {
		AppStart home = startHome();
		GridView hot = (GridView) home.findViewById(R.id.hot_gridview);
		assertEquals(6, hot.getChildCount());
		// The fifth hot cell opens a product list of channel 105866.
		click(hot.getChildAt(4));
		assertList(nextStarted(), "105866", TypeConstant.PRODUCT, "5");
	}

	@Test
	public void newsRowsOpenTheirPagesAndMoreOpensTheNewsList() {
		AppStart home = startHome();
		GridView news = (GridView) home.findViewById(R.id.news);
		assertEquals("2024-06-26 06:33:46", text(news.getChildAt(1), R.id.news_item_time));
		click(news.getChildAt(1));
		Intent page = nextStarted();
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		// A news row opens WebViewShow on the page of its own news id, here 200002 for the second
		// row.
		assertEquals(API + "News_Page?id=200002", page.getStringExtra("ExtraWebUrl"));
		// The more button opens the same news list as the first icon on page 0, channel 105869.
		click(home.findViewById(R.id.more_btn));
		assertList(nextStarted(), "105869", TypeConstant.NEWS, "2");
	}

	@Test
	public void adsAndTheBlogPictureOpenTheirPages() {
		AppStart home = startHome();
		// Every picture is awaited until it holds a drawable, and only then is any of them
		// clicked, so all three are loaded when the taps below run.
		for (int id : new int[] { R.id.pc1, R.id.pc5, R.id.ad_img }) {
			waitUntil(() -> ((android.widget.ImageView) home.findViewById(id)).getDrawable() != null);
		}
		// group1 and group4 lead to the ads with ids 9005 and 9002. The blog picture's id is not
		// fixed here, so only its address prefix is checked.
		click(home.findViewById(R.id.group1));
		assertEquals(API + "Adv_Page?id=9005", nextStarted().getStringExtra("ExtraWebUrl"));
		click(home.findViewById(R.id.group4));
		assertEquals(API + "Adv_Page?id=9002", nextStarted().getStringExtra("ExtraWebUrl"));
		click(home.findViewById(R.id.ad_img));
		assertTrue(nextStarted().getStringExtra("ExtraWebUrl").startsWith(API + "Blog_Page?id="));
	}

	@Test
	public void releaseAtTheBottomLoadsTheNextProductsUpToTheLast() {
		AppStart home = startHome();
		assertEquals(6, products(home));
		// Loads add up to six cards at a time from the 13 products: 6 after start, 12 after one
		// release, 13 after the next, and a third release adds nothing once the last product is
		// shown.
		assertEquals(12, releaseAtBottom(home));
		assertEquals(13, releaseAtBottom(home));
		assertEquals(13, releaseAtBottom(home));
		// The first card of the left column opens its product page.
		click(((ViewGroup) home.findViewById(R.id.first_column)).getChildAt(0).findViewById(R.id.product_view));
		assertTrue(nextStarted().getStringExtra("ExtraWebUrl").startsWith(API + "Product_Page?id="));
	}

	@Test
	public void searchKeyOpensTheResultsList() {
		AppStart home = startHome();
		EditText search = (EditText) home.findViewById(R.id.search_edit);
		// The spaces around the keyword are expected to be trimmed before it goes into the Extra
		// extra.
		search.setText(" 火锅 ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent intent = nextStarted();
		assertEquals(TypeConstant.SEARCH, intent.getStringExtra("ExtraType"));
		assertEquals("火锅", intent.getStringExtra("Extra"));
		// The intent is then opened by hand, to check that the list screen it starts finds two
		// results for the keyword.
		TsouListActivity list = open(TsouListActivity.class, intent);
		android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.listview);
		waitUntil(() -> rows.getAdapter().getCount() == 2);
		assertEquals("重庆老火锅", text(rows.getChildAt(0), R.id.textViewList));
	}

	@Test
	public void adBannerShowsTheAdsWithoutPointsOrTitleAndMovesOn() throws Exception {
		// The banner is built from a view wrapped around the started home. Its first child is the
		// Gallery, and children 1 and 2 are expected to stay GONE.
		OtherView home = new OtherView(startHome());
		ViewGroup banner = (ViewGroup) home.typeAD();
		Gallery gallery = (Gallery) banner.getChildAt(0);
		waitUntil(() -> gallery.getAdapter() != null);
		assertEquals(5, gallery.getAdapter().getCount());
		assertEquals(View.GONE, banner.getChildAt(1).getVisibility());
		assertEquals(View.GONE, banner.getChildAt(2).getVisibility());
		// After 3.1 s of idling, the gallery is expected to have moved one item on from where it
		// started.
		int first = gallery.getSelectedItemPosition();
		idle(3100);
		assertEquals(first + 1, gallery.getSelectedItemPosition());
	}

	@Test
	public void loginStateFollowsTheUserId() {
		// These views are built on the application context with no screen started. The " " case
		// shows that hasUserId accepts a blank id while isUserLogin does not.
		OtherView home = new OtherView(app);
		MainHomeTitleView title = new MainHomeTitleView(app);
		// No user id is expected to be set when the test begins, so all three checks are false.
		assertFalse(home.hasUserId() || home.isUserLogin() || title.hasUserId());
		AppShareData.userId = "8";
		assertTrue(home.hasUserId() && home.isUserLogin() && title.hasUserId());
		AppShareData.userId = " ";
		assertTrue(home.hasUserId() && title.hasUserId());
		assertFalse(home.isUserLogin());
	}

	/**
	 * Counts the product cards over both columns, since the cards are split between them.
	 */
	static int products(AppStart home) {
		return ((ViewGroup) home.findViewById(R.id.first_column)).getChildCount()
				+ ((ViewGroup) home.findViewById(R.id.second_column)).getChildCount();
	}

	/** Scrolls the home to its bottom, releases, and waits out the load's delay. */
	static int releaseAtBottom(AppStart home) {
		ScrollViewExtend scroll = (ScrollViewExtend) home.findViewById(R.id.lazyscrollview);
		idle(100);
		// Scrolls to the largest offset, which is the content's measured height minus the view's
		// height, so that the release happens at the very bottom.
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
		// A lone ACTION_UP, with zero times and coordinates, stands for the finger lifting, and
		// the next load is expected to start from this release.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle(2100);
		return products(home);
	}

	/**
	 * Child order in a ViewPager need not follow page order, so the page is found by its left
	 * edge. With no page margin set, that edge sits at index times the pager's width. gv_normal is
	 * the icon grid inside the page.
	 */
	private static ViewGroup page(ViewPager pager, int index) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == index * pager.getWidth()) {
				return (ViewGroup) pager.getChildAt(i).findViewById(R.id.gv_normal);
			}
		}
		// A page that is not laid out fails the test here instead of yielding null.
		throw new AssertionError("no page " + index);
	}

	/**
	 * Every list opened from the home carries the same three extras, so they are checked together.
	 */
	private static void assertList(Intent intent, String chid, String type, String typeID) {
		assertEquals(TsouListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(chid, intent.getStringExtra("ExtraChid"));
		assertEquals(type, intent.getStringExtra("ExtraType"));
		assertEquals(typeID, intent.getStringExtra("ExtraTypeID"));
	}
}
