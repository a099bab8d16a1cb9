/*
 * Drives the list screens end to end against the server behind the proxy. openChannel fetches a
 * parent's channels from the server, has Skip start the list for the chosen one, opens that
 * TsouListActivity and waits until rows are laid out. Each test checks what the adapter drew in
 * the row views, taps a row or a button, and reads the started intent, mostly through assertPage,
 * which also opens WebViewShow and checks its title, back button, loaded URL and the served page.
 * Ids, counts and texts come from the server's fixed data.
 */
package tsou.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import tsou.RobolectricHost;
import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.bean.ChannelBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;

/** Each channel type's list, as a channel icon opens it, drawn by its adapter; a tap opens the item. */
public class ListsTest extends RobolectricHost {

	/**
	 * The prefix that every item page URL is expected to start with, matching the URLs the app
	 * builds.
	 */
	private static final String API = "http://app.example/api/";

	@Test
	public void newsListShowsTimesAndOpensTheItem() {
		// The first argument is the parent whose channel list holds the channel, and the second is
		// the channel to open.
		ListView list = openChannel("2300", "105869");
		assertEquals(3, list.getAdapter().getCount());
		// The row shows the item's time text exactly as expected, with nothing cut off.
		assertEquals("2024-06-28 07:46:53", text(list.getChildAt(0), R.id.news_item_time));
		// Rows differ in whether the image column shows, and this row's is gone.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.linear_news_item_image).getVisibility());
		// Position and id 1 select the second item, whose page must then be started.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertPage("News_Page?id=200002");
		// A channel under another parent also fills the time field; only that it is not empty is
		// checked.
		ListView notices = openChannel("105884", "105902");
		assertTrue(text(notices.getChildAt(0), R.id.news_item_time).length() > 0);
	}

	@Test
	public void blogCardsOpenThroughTheirDetailButton() {
		ListView list = openChannel("2300", "111784");
		assertEquals("周末在家做了一顿家常菜", text(list.getChildAt(0), R.id.title));
		// Blog cards open from their detail button, not from a row click.
		click(list.getChildAt(1).findViewById(R.id.btnDetail));
		assertPage("Blog_Page?id=200010");
		ListView diary = openChannel("105884", "105901");
		// 19 characters is the length of a full yyyy-MM-dd HH:mm:ss time, so the diary row shows
		// the time uncut.
		assertEquals(19, text(diary.getChildAt(0), R.id.news_item_time).length());
	}

	@Test
	public void imageListsPutTheirItemsInRowsAndOpenThem() {
		ListView single = openChannel("2300", "105880");
		// Two items, one row each.
		assertEquals(2, single.getAdapter().getCount());
		assertEquals(View.GONE, single.getChildAt(1).findViewById(R.id.image_item_image).getVisibility());
		single.performItemClick(single.getChildAt(0), 0, 0);
		assertPage("Image_Page?id=200013");
		ListView three = openChannel("2300", "105885");
		assertEquals(1, three.getAdapter().getCount());
		// The row's second slot is INVISIBLE, not GONE, so it still takes its share of the row's
		// width.
		assertEquals(View.INVISIBLE, three.getChildAt(0).findViewById(R.id.imageViewList2).getVisibility());
		click(three.getChildAt(0).findViewById(R.id.imageViewList1));
		// Only the URL's prefix is checked here, not the item id.
		assertTrue(nextStarted().getStringExtra("ExtraWebUrl").startsWith(API + "Image_Page?id="));
		ListView two = openChannel("105870", "105866");
		assertEquals(1, two.getAdapter().getCount());
		// In this two-per-row list the second slot's whole container is hidden, text and all.
		assertEquals(View.INVISIBLE, ((View) two.getChildAt(0).findViewById(R.id.textViewList1).getParent()).getVisibility());
		// The row's image carries its position as a tag, so row 0 has tag 0.
		assertEquals(0, openChannel("2300", "105886").getChildAt(0).findViewById(R.id.item_image).getTag());
		assertEquals("长城夜景", text(openChannel("105884", "105890").getChildAt(0), R.id.item_title));
		assertEquals("三亚湾夜景", text(openChannel("105884", "105891").getChildAt(0), R.id.tvTitle));
	}

	@Test
	public void companyListsShowContactsCardsAndDialTheRowsNumber() {
		ListView rows = openChannel("2300", "105881");
		// The expected text starts with a space, so the row text is compared as drawn, not
		// trimmed.
		assertEquals(" 0571-80741167", text(rows.getChildAt(0), R.id.item_tel));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertPage("Company_Page?id=200019");
		ListView dial = openChannel("105884", "105896");
		// Tapping the call icon must start ACTION_DIAL with a tel: URI of the row's number, which
		// opens the dialer instead of calling.
		click(dial.getChildAt(0).findViewById(R.id.item_call_telimg));
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:0571-80741272", call.getDataString());
		ListView cards = openChannel("2300", "105887");
		assertEquals(2, cards.getAdapter().getCount());
		// Here the whole card view takes the tap.
		click(cards.getChildAt(1));
		assertTrue(nextStarted().getStringExtra("ExtraWebUrl").startsWith(API + "Company_Page?id="));
		// This channel's first row has its phone field INVISIBLE.
		assertEquals(View.INVISIBLE, openChannel("105884", "105895").getChildAt(0).findViewById(R.id.item_tel).getVisibility());
		assertEquals("润发家电维修部", text(openChannel("105884", "105898").getChildAt(0), R.id.tvTitle));
		assertEquals("华信物流有限公司", text(openChannel("105884", "105900").getChildAt(0), R.id.textViewList));
	}

	@Test
	public void groupListsShowPricesAndSoldCounts() {
		ListView pairs = openChannel("2300", "105882");
		assertEquals(1, pairs.getAdapter().getCount());
		// Group pairs open from each image, not from the row.
		click(pairs.getChildAt(0).findViewById(R.id.imageViewList1));
		assertPage("Group_Page?id=200026");
		ListView recommended = openChannel("2300", "105883");
		// The price is a float printed with one decimal inside the layout's fixed label, hence the
		// trailing .0.
		assertEquals("原价:343.0元", text(recommended.getChildAt(0), R.id.recomment_pic1));
		ListView others = openChannel("105884", "105903");
		assertEquals(2, others.getAdapter().getCount());
		assertEquals("已售405个", text(others.getChildAt(0), R.id.recomment_textnum1));
		assertEquals("￥62.0", text(others.getChildAt(0), R.id.recomment_pic2));
		// The second adapter row is filled only on the left: its right half is INVISIBLE and its
		// left half opens the item.
		assertEquals(View.INVISIBLE, others.getChildAt(1).findViewById(R.id.right_ll).getVisibility());
		click(others.getChildAt(1).findViewById(R.id.left_ll));
		assertPage("Group_Page?id=200172");
	}

	@Test
	public void columnListsOpenTheSonChannels() {
		ListView rows = openChannel("2300", "105884");
		// The parent has 14 son channels, one row each.
		assertEquals(14, rows.getAdapter().getCount());
		assertEquals("风景画廊", text(rows.getChildAt(0), R.id.list_item_title));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// A column row opens the list of the tapped son channel, passed in ExtraChid.
		assertEquals("105890", nextStarted().getStringExtra("ExtraChid"));
		ListView grid = openChannel("2300", "105870");
		assertEquals(2, grid.getAdapter().getCount());
		// The host sets scaleRate_W to 1, so the divider is compared in design pixels.
		assertEquals(16, grid.getDividerHeight());
		// The second row's second tile opens its own son channel.
		click(grid.getChildAt(1).findViewById(R.id.imageViewList2));
		assertEquals("105867", nextStarted().getStringExtra("ExtraChid"));
	}

	@Test
	public void searchScreenOpensTheResultsForTheWord() {
		tsou.lib.activity.MainSearchActivity search = open(tsou.lib.activity.MainSearchActivity.class,
				new Intent(app, tsou.lib.activity.MainSearchActivity.class).putExtra("ExtraHasBack", true));
		android.widget.EditText word = (android.widget.EditText) search.findViewById(R.id.search_edit);
		word.setText("烤鸭");
		// The IME search action, as the keyboard's search key sends it, starts the results list.
		word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		TsouListActivity results = open(TsouListActivity.class, nextStarted());
		ListView list = (ListView) results.findViewById(R.id.listview);
		// Results load asynchronously, so the test waits until a row is laid out.
		waitUntil(() -> list.getChildCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("北京烤鸭", text(list.getChildAt(0), R.id.textViewList));
	}

	/** Opens the channel's list the way a tap on its icon does, and waits for its rows. */
	private ListView openChannel(String parent, String chid) {
		try {
			// Asks the server for the parent's channels the way the app does, then finds the one
			// with the given chid.
			List<ChannelBean> channels = new Gson().fromJson(Protocol.getInstance(app).getJsonData(
					ServersPort.getInstance().Channel_List(parent)), new TypeToken<ArrayList<ChannelBean>>() {}.getType());
			for (ChannelBean channel : channels) {
				if (channel.getChid().equals(chid)) {
					// Skip needs an activity to start from; a bare one is built here, and the
					// intent it starts is picked up below through nextStarted.
					new Skip(open(android.app.Activity.class, null)).skipToListActivity(channel);
				}
			}
		} catch (Exception e) {
			// Any failure, including the server call, fails the test.
			throw new AssertionError(e);
		}
		TsouListActivity activity = open(TsouListActivity.class, nextStarted());
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Both checks are needed, because data arrives asynchronously and rows exist only after
		// layout.
		waitUntil(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
		return list;
	}

	/** The item's page opens in WebViewShow, and the server serves it. */
	private void assertPage(String path) {
		Intent intent = nextStarted();
		assertEquals(API + path, intent.getStringExtra("ExtraWebUrl"));
		WebViewShow page = open(WebViewShow.class, intent);
		// The title bar shows the title handed over in the intent.
		assertEquals(intent.getStringExtra("ExtraTitle"), text(page.getWindow().getDecorView(), R.id.list_title));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_back).getVisibility());
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The web view must have loaded the same URL the intent carried.
		assertEquals(API + path, shadowOf(web).getLastLoadedUrl());
		try {
			// Fetching the page from the server checks that it exists and carries the item's
			// title.
			assertTrue(Protocol.getInstance(app).getJsonData(API + path).contains(intent.getStringExtra("ExtraTitle")));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
