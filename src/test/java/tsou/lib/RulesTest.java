package tsou.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import luki.base.AppException;
import tsou.RobolectricHost;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.protocol.Protocol;

/** The rules the screens rest on: rows per line and the server's failures. */
public class RulesTest extends RobolectricHost {

	@Test
	public void multiColumnListsRoundTheirRowsUp() {
		assertEquals(2, rows(new ImageAdapter(app), "3", 6));
		assertEquals(2, rows(new ImageAdapter(app), "1", 4));
		assertEquals(3, rows(new ImageAdapter(app), "1", 5));
		assertEquals(5, rows(new ImageAdapter(app), "400", 5));
		assertEquals(5, rows(new ImageAdapter(app), "2", 5));
		assertEquals(5, rows(new ImageAdapter(app), "11", 5));
		assertEquals(3, rows(new CompanyAdapter(app), "7", 5));
		assertEquals(5, rows(new CompanyAdapter(app), "1001", 5));
		assertEquals(5, rows(new GroupAdapter(app), "2", 5));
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
