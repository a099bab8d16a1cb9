package tsou.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import luki.base.AppException;
import tsou.RobolectricHost;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.ImageAdapter;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.UIResize;

/** The rules the screens rest on: matching, dates, scaling, rows per line and the server's failures. */
public class RulesTest extends RobolectricHost {

	@Test
	public void helpClassMatchesAndReadsDates() {
		assertTrue(HelpClass.isEqual("0.gif", "a.png", "0.gif"));
		assertFalse(HelpClass.isEqual("news", new String[0]));
		assertFalse(HelpClass.isEqual(null, "news"));
		assertTrue(HelpClass.isEmpty(null) && HelpClass.isEmpty(" "));
		assertFalse(HelpClass.isEmpty("8"));
		Calendar date = Calendar.getInstance();
		date.setTime(HelpClass.getDateByString("2024-06-28 07:46:53"));
		assertEquals(2024, date.get(Calendar.YEAR));
		assertEquals(Calendar.JUNE, date.get(Calendar.MONTH));
		assertEquals(53, date.get(Calendar.SECOND));
		assertNull(HelpClass.getDateByString("2024/06/28"));
	}

	@Test
	public void designSizesScaleWithTheScreen() {
		AppStart.scaleRate_W = 0.75f;
		View view = new View(app);
		new LinearLayout(app).addView(view, 10, 10);
		UIResize.setLinearResizeUINew2(view, 292, 120);
		assertEquals(219, view.getLayoutParams().width);
		assertEquals(90, view.getLayoutParams().height);
		UIResize.setRelativeResizeUINew(view, 95);
		assertEquals(71, view.getLayoutParams().height);
		assertEquals(285f, AdapterUtils.getImageHeight(0.75f, 380), 1e-4);
		assertEquals(211.5f, AdapterUtils.getImageWidth(0.75f, 282), 1e-4);
	}

	@Test
	public void multiColumnListsRoundTheirRowsUp() {
		assertEquals(2, rows(new ImageAdapter(app), "3", 6));
		assertEquals(2, rows(new ImageAdapter(app), "1", 4));
		assertEquals(3, rows(new ImageAdapter(app), "1", 5));
		assertEquals(5, rows(new ImageAdapter(app), "400", 5));
		assertEquals(3, rows(new CompanyAdapter(app), "7", 5));
		assertEquals(5, rows(new CompanyAdapter(app), "1001", 5));
	}

	@Test(expected = AppException.class)
	public void serverErrorsComeBackAsAppException() throws Exception {
		Protocol.getInstance(app).getJsonData("No_Such_Path");
	}

	@Test
	public void unreachableServerComesBackAsAppException() {
		System.setProperty("http.proxyPort", "1");
		try {
			Protocol.getInstance(app).getJsonData("Adv_List");
			throw new AssertionError("no AppException");
		} catch (AppException e) {
			assertTrue(e.getCause() instanceof java.io.IOException);
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	private static int rows(TsouAdapter<ImageListBean> adapter, String typeID, int items) {
		List<ImageListBean> data = new ArrayList<ImageListBean>();
		for (int i = 0; i < items; i++) {
			data.add(new Gson().fromJson("{}", ImageListBean.class));
		}
		adapter.setType("image", typeID);
		adapter.addData(data);
		return adapter.getCount();
	}
}
