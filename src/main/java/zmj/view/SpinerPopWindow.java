/*
 * A focusable, wrap-content popup that lists the titles of ImageListBean items fetched from the
 * server. The constructor stores mid before init(), which uses it to build the request URL,
 * inflates the list and attaches an adapter over an empty list. Items arrive only when a
 * SpinerAsyncTask runs: it fetches JSON in the background, parses it with Gson, and appends the
 * items on the UI thread. The position of a tapped row is passed to the item listener.
 */
package zmj.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.lib.bean.ImageListBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private String service_port_head = "http://app.example/api/";
	private String service_port;

	private ListViewAdapter adapter;
	private ListView listView;

	/**
	 * The adapter reads this list, and only onPostExecute changes it, on the UI thread.
	 */
	private List<ImageListBean> arealist;
	private Context context;

	private onSpinerItemSelectListener mItemSelectListener;

	private String mid;

	public SpinerPopWindow(Context context, String mid) {
		this.context = context;
		this.mid = mid;
		init();
	}

	public void setItemListener(onSpinerItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_window, null);
		setContentView(view);
		arealist = new ArrayList<ImageListBean>();
		this.adapter = new ListViewAdapter();

		// 设置SpinerPopWindow弹出窗体的宽

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置SpinerPopWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置SpinerPopWindow弹出窗体可点击
		this.setFocusable(true);
		// The URL is built only here, so a different mid needs a new popup.
		service_port = service_port_head + ServersPort.getInstance().Channel_List(mid);
		// 这里PopView的Layout就是一个ListView
		listView = (ListView) view.findViewById(R.id.gv_normal);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		
	}

	/**
	 * 处理列表项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int postion,
			long arg3) {
		// The position matches an index into arealist.
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(postion);
		}

	}

	/**
	 * 对SpinerPopWindow的各项处理进行监听
	 */
	public interface onSpinerItemSelectListener {
		void onItemClick(int pos);
	}

	public class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arealist.size();
		}

		@Override
		public Object getItem(int position) {
			return arealist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Reuses a recycled row when one is given; new rows are inflated without a parent.
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.popup_window_item, null);
			} else {
				view = convertView;
			}
			TextView popup_item = (TextView) view
					.findViewById(R.id.popup_item);
			popup_item.setText(arealist.get(position).getTitle());
			return view;
		}

	}

	/**
	 * 异步加载数据此处加载地区数据
	 */
	public class SpinerAsyncTask extends AsyncTask<Void, Void, Void> {
		/** The areas read in the background, handed to the adapter on the UI thread. */
		private List<ImageListBean> loaded;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String areainfo = Protocol.getInstance(context).getJsonData(
						service_port);
				if (areainfo != null) {
					// The anonymous TypeToken subclass keeps the generic element type, so Gson
					// builds ImageListBean objects.
					Type listType = new TypeToken<ArrayList<ImageListBean>>() {
					}.getType();
					Gson gson = new Gson();
					loaded = gson.<List<ImageListBean>> fromJson(
							areainfo, listType);
				} else {
					Log.e("arealist", "获取为空");
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// loaded stays null when the response was null or an AppException was caught, which
			// leaves the list unchanged, but the adapter is still notified. Each run appends, so
			// running the task twice lists every entry twice.
			if (loaded != null) {
				arealist.addAll(loaded);
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

}
