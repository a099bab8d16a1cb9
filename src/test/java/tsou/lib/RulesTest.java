/*
 * Checks adapter rules without starting screens: how many rows a list gets for a type id and an
 * item count, that a recycled row view is fully redrawn for its new item, and that Protocol turns
 * server errors and connection failures into AppException. rows fills an adapter with empty beans
 * and returns getCount, and beans parses JSON strings into beans.
 */
package tsou.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import luki.base.AppException;
import tsou.RobolectricHost;
import tsou.activity.wuhanshenghuoquan.R;
import tsou.adapter.BlogAdapter;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.protocol.Protocol;

/** The rules the screens rest on: rows per line and the server's failures. */
public class RulesTest extends RobolectricHost {

	@Test
	public void multiColumnListsRoundTheirRowsUp() {
		// Rows are items divided by items per row, rounded up: type 3 puts three to a row, so 6
		// give 2; type 1 puts two, so 4 give 2 and 5 give 3; the other ImageAdapter types keep one
		// per row, so 5 give 5.
		assertEquals(2, rows(new ImageAdapter(app), "3", 6));
		assertEquals(2, rows(new ImageAdapter(app), "1", 4));
		assertEquals(3, rows(new ImageAdapter(app), "1", 5));
		assertEquals(5, rows(new ImageAdapter(app), "400", 5));
		assertEquals(5, rows(new ImageAdapter(app), "2", 5));
		assertEquals(5, rows(new ImageAdapter(app), "11", 5));
		// CompanyAdapter type 7 pairs items, so 5 give 3.
		assertEquals(3, rows(new CompanyAdapter(app), "7", 5));
		assertEquals(5, rows(new CompanyAdapter(app), "1001", 5));
		assertEquals(5, rows(new GroupAdapter(app), "2", 5));
		// Type 10 keeps one item per row, so index 1 draws the second bean.
		CompanyAdapter tens = new CompanyAdapter(app);
		tens.setType("company", "10");
		tens.addData(beans(ImageListBean.class, "{title:'a'}", "{title:'b'}"));
		assertEquals(2, tens.getCount());
		assertEquals("b", text(tens.getView(1, null, null), R.id.item_title));
	}

	@Test
	public void recycledRowsShowOnlyTheirOwnItem() {
		// The two beans share the time and differ in logo and title.
		String noLogo = "{title:'a',logo:'0.gif',regtime:'2024-06-12 06:02:57'}";
		String logo = "{title:'b',logo:'red.png',regtime:'2024-06-12 06:02:57'}";
		BlogAdapter blogs = new BlogAdapter(app);
		blogs.setType("blog", "0");
		blogs.addData(beans(BlogBean.class, noLogo, logo));
		// The row drawn for item 0 is handed back for item 1, which must show its image column
		// again with a nonzero width.
		assertImageColumnShown(blogs.getView(1, blogs.getView(0, null, null), null));
		NewsListAdapter news = new NewsListAdapter(app);
		news.setType("news", "2");
		news.addData(beans(NewsListBean.class, noLogo, logo));
		assertImageColumnShown(news.getView(1, news.getView(0, null, null), null));

		// Items 0 and 1 have prices and items 2 and 3 have none.
		String[] prices = { "{price2:'5.0'}", "{price2:'6.0'}", "{}", "{}" };
		for (TsouAdapter<ImageListBean> pairs : java.util.Arrays.asList(new ImageAdapter(app), new CompanyAdapter(app))) {
			pairs.setType("image", "7");
			pairs.addData(beans(ImageListBean.class, prices));
			View row = pairs.getView(0, null, null);
			assertEquals(View.VISIBLE, row.findViewById(R.id.price).getVisibility());
			// With two items per row, row 1 holds items 2 and 3, so recycling row 0 for it must
			// hide both price fields.
			pairs.getView(1, row, null);
			assertEquals(View.GONE, row.findViewById(R.id.price).getVisibility());
			assertEquals(View.GONE, row.findViewById(R.id.price1).getVisibility());
		}

		CompanyAdapter companies = new CompanyAdapter(app);
		companies.setType("company", "1");
		// One bean has a chid and one doesn't, and they draw different layouts.
		companies.addData(beans(ImageListBean.class, "{title:'card',chid:'55726'}", "{title:'row'}"));
		// Recycling either view for the other item must give the other layout with the right text.
		View row = companies.getView(1, companies.getView(0, null, null), null);
		assertEquals("row", text(row, R.id.item_title));
		assertEquals(" card", text(companies.getView(0, row, null), R.id.tvTitle));
	}

	private static void assertImageColumnShown(View row) {
		View column = row.findViewById(R.id.linear_news_item_image);
		assertEquals(View.VISIBLE, column.getVisibility());
		assertTrue(column.getLayoutParams().width != 0);
	}

	@Test(expected = AppException.class)
	public void serverErrorsComeBackAsAppException() throws Exception {
		// An unknown path makes the server fail, and Protocol reports it as AppException.
		Protocol.getInstance(app).getJsonData("No_Such_Path");
	}

	@Test
	public void unreachableServerComesBackAsAppException() {
		// Port 1 points the proxy where nothing listens, so the call can't connect and the cause
		// must be an IOException.
		System.setProperty("http.proxyPort", "1");
		try {
			Protocol.getInstance(app).getJsonData("Adv_List");
			throw new AssertionError("no AppException");
		} catch (AppException e) {
			assertTrue(e.getCause() instanceof java.io.IOException);
		} finally {
			// The port is restored in finally so later tests reach the server again.
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	private static <T extends TsouBean> List<T> beans(Class<T> type, String... json) {
		List<T> beans = new ArrayList<T>();
		for (String item : json) {
			beans.add(new Gson().fromJson(item, type));
		}
		return beans;
	}

	private static int rows(TsouAdapter<ImageListBean> adapter, String typeID, int items) {
		List<ImageListBean> data = new ArrayList<ImageListBean>();
		for (int i = 0; i < items; i++) {
			data.add(new Gson().fromJson("{}", ImageListBean.class));
		}
		// setType comes before addData, as in every use in these tests.
		adapter.setType("image", typeID);
		adapter.addData(data);
		return adapter.getCount();
	}
}
