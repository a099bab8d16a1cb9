/*
 * Serves as the launcher: it derives the width scale from the screen, builds a vertical home of a
 * title view over an OtherView that fills the rest, then loads the root channel's channels in the
 * background. The channels parsed from the server reach the OtherView on the main thread. If the
 * load fails, the home stays empty and the error is logged.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import luki.base.AppException;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;
import zmj.tools.GetAndroidPhoneWidthAndHeight;

/** The launcher: sizes the design to the screen and shows the home, filled with the app's channels. */
public class AppStart extends Activity {

	/** Screen width over the 640 px design width. */
	public static float scaleRate_W = 1;

	/**
	 * Kept so onPostExecute can hand the loaded channels to the view built in onCreate.
	 */
	private OtherView mOtherView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StaticConstant.sWidth = GetAndroidPhoneWidthAndHeight.getScreenW(this);
		// For example, a 720 px wide screen gives 720 / 640 = 1.125.
		scaleRate_W = StaticConstant.sWidth / 640f;

		LinearLayout home = new LinearLayout(this);
		home.setOrientation(LinearLayout.VERTICAL);
		home.addView(new MainHomeTitleView(this), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mOtherView = new OtherView(this);
		// A height of 0 with weight 1 gives this view all the height left under the title.
		home.addView(mOtherView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(home);
		// Started last, so mOtherView exists when onPostExecute runs on the main thread.
		new ChannelInfo().execute();
	}

	/** Fetches the root channel's channels off the main thread and hands them to the home. */
	public class ChannelInfo extends AsyncTask<Void, Void, List<ChannelBean>> {

		@Override
		protected List<ChannelBean> doInBackground(Void... params) {
			try {
				String json = Protocol.getInstance(AppStart.this).getJsonData(
						ServersPort.getInstance().Channel_List(TsouConfig.APP_CID));
				// The TypeToken keeps the element type, so Gson builds ChannelBean objects rather
				// than maps.
				return new Gson().fromJson(json, new TypeToken<List<ChannelBean>>() {}.getType());
			} catch (AppException e) {
				Log.e("AppStart", "channels not loaded", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<ChannelBean> result) {
			// A null result (an AppException) leaves the home as built; nothing retries the load.
			if (result != null) {
				mOtherView.setData(new AsyncResult<ChannelBean>(result, null));
			}
		}
	}
}
