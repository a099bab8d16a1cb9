/*
 * Each test starts a separate AppServer on a trimmed copy of the data and points http.proxyPort at
 * it for the home it starts. In a finally block it stops that server and points the port back at
 * the base class's server. The home is driven through HomeTest's products and releaseAtBottom
 * helpers.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import stub.AppServer;
import tsou.RobolectricHost;
import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.activity.AppStart;

/**
 * The product wall's paging for product counts that fill the last page or leave it short, and the
 * home without ads or blog.
 */
public class LoadMoreTest extends RobolectricHost {

	@Test
	public void everyProductLoadsOnceForAnyCount() throws Exception {
		// These counts sit around the load size of six: fewer than one load, exactly one, between
		// one and two, exactly two, and two plus one more.
		for (int count : new int[] { 4, 6, 8, 12, 13 }) {
			AppServer products = AppServer.start(dataWithProducts(count, true));
			System.setProperty("http.proxyPort", String.valueOf(products.port()));
			try {
				AppStart home = startHome();
				int shown = HomeTest.products(home);
				// shownBefore starts at -1, so at least one release always runs. Releases go on
				// until one adds no card, as when 13 stays 13.
				for (int shownBefore = -1; shown != shownBefore;) {
					shownBefore = shown;
					shown = HomeTest.releaseAtBottom(home);
				}
				// A distinct-title count equal to count means no card is shown twice, which the
				// card count alone would not catch. This check relies on the kept products having
				// distinct titles.
				Set<String> titles = new HashSet<String>();
				for (int column : new int[] { R.id.first_column, R.id.second_column }) {
					ViewGroup cards = (ViewGroup) home.findViewById(column);
					for (int i = 0; i < cards.getChildCount(); i++) {
						titles.add(text(cards.getChildAt(i), R.id.title));
					}
				}
				assertEquals("products shown of " + count, count, shown);
				assertEquals(count, titles.size());
			} finally {
				products.stop();
				System.setProperty("http.proxyPort", String.valueOf(server.port()));
			}
		}
	}

	@Test
	public void homeWithoutAdsOrBlogStillShowsItsNewsAndProducts() throws Exception {
		AppServer bare = AppServer.start(dataWithProducts(13, false));
		System.setProperty("http.proxyPort", String.valueOf(bare.port()));
		try {
			AppStart home = startHome();
			// Without ads or blog, the first fill still gives six cards and three news rows.
			assertEquals(6, HomeTest.products(home));
			assertEquals(3, ((android.widget.GridView) home.findViewById(R.id.news)).getAdapter().getCount());
		} finally {
			bare.stop();
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	/**
	 * The stand-in's data set with only the first count products of the home's channel, and with
	 * or without its ads and blog.
	 */
	private static File dataWithProducts(int count, boolean adsAndBlog) throws Exception {
		File dir = Files.createTempDirectory("products").toFile();
		JsonObject data = new Gson().fromJson(
				new String(Files.readAllBytes(new File("stubs/data.json").toPath()), StandardCharsets.UTF_8),
				JsonObject.class);
		JsonArray items = new JsonArray();
		int kept = 0;
		for (int i = 0; i < data.getAsJsonArray("items").size(); i++) {
			JsonObject item = data.getAsJsonArray("items").get(i).getAsJsonObject();
			// kept grows only for items of channel 105862, because || skips kept++ for every other
			// channel. The first count of those items pass; for example, count 4 keeps the first
			// four. When adsAndBlog is false, items of channel 111784 are dropped as well.
			if ((!item.get("chid").getAsString().equals("105862") || kept++ < count)
					&& (adsAndBlog || !item.get("chid").getAsString().equals("111784"))) {
				items.add(item);
			}
		}
		data.add("items", items);
		if (!adsAndBlog) {
			data.add("ads", new JsonArray());
		}
		Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		// The upload folder is linked, not copied, so the images can still be fetched from the new
		// directory.
		Files.createSymbolicLink(new File(dir, "upload").toPath(), new File("stubs/upload").getAbsoluteFile().toPath());
		return dir;
	}
}
