package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import luki.base.AppException;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;
import tsou.widget.ADLayout;

/** Server tasks that run off the main thread and report back on it. */
public class Async {

	/**
	 * NETWORK is the only value; no task here reads a cache.
	 */
	public enum LoadedFrom {
		NETWORK
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}

	private final Context mContext;

	public Async(Context context) {
		mContext = context;
	}

	/** Puts the item into the signed-in user's cart, tells the user the server's answer and the listener, if any. */
	public void taskAddToShoppingCart(final String isGroup, final String gid, final TaskStatusListener<String> listener) {
		// AppShareData.userId is read when the task runs, not when it is created.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					String json = Protocol.getInstance(mContext).getJsonData(
							ServersPort.getInstance().Cart_Add(AppShareData.userId, gid, isGroup));
					// An answer without "msg" throws on the worker thread. Only AppException
					// becomes null.
					return new Gson().fromJson(json, JsonObject.class).get("msg").getAsString();
				} catch (AppException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String msg) {
				// The toast always shows. The listener is optional here.
				ToastShow.getInstance(mContext).show(msg == null ? "加入购物车失败" : msg);
				if (listener != null) {
					listener.onResult(msg == null ? AsyncResult.ResultType.FAILED : AsyncResult.ResultType.SUCCESS,
							msg, LoadedFrom.NETWORK);
				}
			}
		}.execute();
	}

	/** Loads the ads (from url, or the ad list when it is null) into the layout, then tells the listener. */
	public void taskInitAD(final ADLayout layout, final String url,
			final TaskStatusListener<AsyncResult<ADBean>> listener) {
		new AsyncTask<Void, Void, List<ADBean>>() {
			@Override
			protected List<ADBean> doInBackground(Void... params) {
				try {
					String json = Protocol.getInstance(mContext).getJsonData(
							url == null ? ServersPort.getInstance().Adv_List() : url);
					return new Gson().fromJson(json, new TypeToken<List<ADBean>>() {}.getType());
				} catch (AppException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<ADBean> list) {
				// Unlike the cart task, this one needs a listener. A failure leaves the layout
				// untouched.
				if (list == null) {
					listener.onResult(AsyncResult.ResultType.FAILED, null, LoadedFrom.NETWORK);
				} else {
					// The layout gets the list before the listener hears of it.
					layout.setData(list);
					listener.onResult(AsyncResult.ResultType.SUCCESS, new AsyncResult<ADBean>(list, null),
							LoadedFrom.NETWORK);
				}
			}
		}.execute();
	}
}
