/*
 * Tests exercise single components outside the home screen: the LIFO task pool, the image list
 * task, the area popup, the recommend grid and the image views. Each test builds its component on
 * the application context or on a plain Activity opened through the base class, feeds it served
 * data, and checks the result. Some results are read from private fields through the field helper.
 */
package zmj.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import tsou.RobolectricHost;
import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.view.ImageLoadAsynTask;
import tsou.view.MultiRecommendView;
import tsou.widget.XImageView;
import zmj.view.MyImageView;
import zmj.view.SpinerPopWindow;

/** The tasks, popup, grid and image views that stand on their own. */
public class ComponentsTest extends RobolectricHost {

	@Test
	public void queuedTasksRunNewestFirst() throws Exception {
		// LIFOThreadPoolProcessor is an inner class, so an outer LIFOTask with an empty body is
		// made only to own it. With one thread, any further task has to wait in the queue.
		LIFOTask.LIFOThreadPoolProcessor pool = new LIFOTask(() -> {}).new LIFOThreadPoolProcessor(1);
		CountDownLatch running = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		pool.submitTask(new LIFOTask(() -> {
			running.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}));
		// Waiting until the blocker runs makes sure the single worker is busy before the three
		// tasks are queued, so the pool, not timing, decides their order.
		running.await();
		List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
		List<java.util.concurrent.Future<?>> queued = new ArrayList<java.util.concurrent.Future<?>>();
		for (int i = 1; i <= 3; i++) {
			final int task = i;
			queued.add(pool.submitTask(new LIFOTask(() -> order.add(task))));
		}
		// Once the blocker ends, the newest queued task runs first, giving 3, then 2, then 1.
		release.countDown();
		for (java.util.concurrent.Future<?> future : queued) {
			future.get();
		}
		assertEquals(Arrays.asList(3, 2, 1), order);
	}

	@Test
	public void imageLoadTaskGathersPageOneOfTheSixProductChannelsInOrder() throws Exception {
		ImageLoadAsynTask task = new ImageLoadAsynTask(app);
		task.getImageInfo();
		List<ImageListBean> list = field(task, "list");
		// The count is ten plus five ones. Index 0, index 10 and the last index pin the channels
		// where these groups begin and end.
		assertEquals(10 + 1 + 1 + 1 + 1 + 1, list.size());
		assertEquals("105862", list.get(0).getChid());
		assertEquals("105863", list.get(10).getChid());
		assertEquals("105867", list.get(list.size() - 1).getChid());
	}

	@Test
	public void popupListsTheAreasItsTaskLoadedAndReportsTaps() throws Exception {
		SpinerPopWindow popup = new SpinerPopWindow(open(Activity.class, null), "105870");
		final int[] tapped = { -1 };
		popup.setItemListener(pos -> tapped[0] = pos);
		ListView list = (ListView) popup.getContentView().findViewById(R.id.gv_normal);
		SpinerPopWindow.SpinerAsyncTask task = popup.new SpinerAsyncTask();
		task.execute();
		// get returns once the background work ends, but AsyncTask delivers the result on the main
		// thread afterwards. So the list is still empty here and fills only as the looper runs.
		task.get();
		assertEquals(0, list.getAdapter().getCount());
		waitUntil(() -> list.getCount() == 6);
		assertEquals("美食", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.popup_item)).getText());
		// Tapping row 2 must reach the listener with position 2.
		list.performItemClick(null, 2, 2);
		assertEquals(2, tapped[0]);
	}

	@Test
	public void recommendGridShowsAtMostSixItemsThatOpenTheirPages() throws Exception {
		// Page one of channel 105862 is fetched through the app's own Protocol and ServersPort, so
		// the view gets the beans the app itself would parse.
		List<ImageListBean> products = new Gson().fromJson(Protocol.getInstance(app).getJsonData(
				ServersPort.getInstance().Pro_List1("105862")), new TypeToken<List<ImageListBean>>() {}.getType());
		MultiRecommendView view = new MultiRecommendView(open(Activity.class, null));
		view.setData(new AsyncResult<ImageListBean>(products, TypeConstant.PRODUCT));
		GridView grid = (GridView) view.findViewById(R.id.gv_normal);
		// The grid shows six entries from the list it was given, the most the test name allows.
		assertEquals(6, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals(products.get(1).getTitle(), ((TextView) cell.findViewById(R.id.item_title)).getText());
		click(cell);
		assertEquals("http://app.example/api/Product_Page?id=" + products.get(1).getIid(),
				nextStarted().getStringExtra("ExtraWebUrl"));
	}

	@Test
	public void imageViewsLoadFromTheUploadFolder() {
		XImageView image = new XImageView(app);
		image.setImageURL("red.png", true);
		MyImageView background = new MyImageView(app);
		background.setBackgroundURL("blue.png");
		// Both views are given only file names, and the test waits until both show a drawable.
		waitUntil(() -> image.getDrawable() != null && background.getDrawable() != null);
	}

	@Test
	public void imageTestBuildsTheAddressFromARelativePath() throws Exception {
		ImageLoadTest test = new ImageLoadTest(app);
		test.setImageRelatUrL("green.png");
		String address = field(test, "IMG_URL");
		// IMG_URL is a private field, read by reflection, that holds the relative path joined to
		// the upload address.
		assertEquals("http://appserver.example/upload/green.png", address);
		// A PNG file starts with a signature that contains the letters PNG, so finding them in the
		// fetched text shows the address delivered the image.
		assertTrue(Protocol.getInstance(app).getJsonData(address).contains("PNG"));
	}

	/**
	 * getDeclaredField looks only at the owner's own class, not its superclasses. The cast is
	 * unchecked, so a wrong T shows up as a ClassCastException where the value is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
