package tsou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.AppServer;
import tsou.lib.activity.AppStart;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import zmj.view.MyImageView;

/** The tests' host: the server stand-in behind the proxy setting, a 640 px wide screen, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp-xhdpi")
public abstract class RobolectricHost {

	/**
	 * The qualifiers give 320 dp at xhdpi, which is 2x, so the screen is 640 px wide and matches
	 * the design width.
	 */
	protected static AppServer server;
	protected Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once per class; a test that changes http.proxyPort must set it back to
		// server.port().
		server = AppServer.startAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		// These statics outlive a test's application, so they are reset before each test.
		AppShareData.userId = "";
		StaticConstant.sWidth = 640;
		// Width 640 at rate 1 means design sizes are used as pixels unchanged.
		AppStart.scaleRate_W = 1;
		// As at the app's start, the image loader is set up for this run's application.
		if (ImageLoader.getInstance().isInited()) {
			// The loader is a singleton that would keep the previous test's application.
			ImageLoader.getInstance().destroy();
		}
		new MyImageView(app);
	}

	/** Runs the main looper, with the clock moving on, until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) {
		// Wall-clock limit of 20 s, so a wait on the server's real threads fails instead of
		// hanging.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle moves the looper clock so delayed posts such as countdowns run, and sleep gives
			// background threads real time.
			idle(50);
			sleep(20);
		}
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The home, started by AppStart and filled from the server. */
	public static AppStart startHome() {
		final AppStart home = Robolectric.buildActivity(AppStart.class).setup().get();
		// The home counts as ready once its first column has rows.
		waitUntil(() -> ((android.view.ViewGroup) home.findViewById(tsou.activity.wuhanshenghuoquan.R.id.first_column))
				.getChildCount() > 0);
		// Lets posts queued after that point run too.
		idle(100);
		return home;
	}

	/** The activity that the last started intent of app opens, run until its data is in. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public Intent nextStarted() {
		// Each call takes the intent off the queue, so the next call gives the following intent or
		// null.
		return shadowOf(app).getNextStartedActivity();
	}

	public static String text(View parent, int id) {
		return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
	}

	public static void click(View view) {
		// Fails when the view has no click listener; the idle then runs whatever the click posted.
		assertTrue(view.performClick());
		idle(10);
	}
}
