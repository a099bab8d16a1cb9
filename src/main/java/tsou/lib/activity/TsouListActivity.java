/*
 * Turns the intent's extras into one list screen. It chooses the request URL and, by type, an
 * adapter with the Gson element type that matches it. It then loads the first page in the
 * background and appends the result to the adapter, or shows a failure toast.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import luki.base.AppException;

import tsou.activity.wuhanshenghuoquan.R;
import tsou.adapter.BlogAdapter;
import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * A channel's list (ExtraType, ExtraChid, ExtraTypeID), drawn by the adapter of its type; with DATA
 * false, the search results for the word in Extra.
 */
public class TsouListActivity extends Activity {

	/**
	 * Raw because the adapter class, and so its bean type, is chosen at run time.
	 */
	@SuppressWarnings("rawtypes")
	private TsouAdapter mAdapter;
	/**
	 * Must match mAdapter's bean class; it is set before the load starts because the background
	 * thread reads it.
	 */
	private Type mBeanType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsou_list);
		TitleBar.show(this);
		String type = getIntent().getStringExtra("ExtraType");
		String typeID = getIntent().getStringExtra("ExtraTypeID");
		String chid = getIntent().getStringExtra("ExtraChid");
		ServersPort port = ServersPort.getInstance();
		String url;
		// For example, with DATA true, type "news" and chid "12", the URL is
		// "News_List?id=12&page=1"; only page 1 is ever requested here.
		if (!getIntent().getBooleanExtra("DATA", true)) {
			url = port.Search_List(getIntent().getStringExtra("Extra"), 1);
		} else if (TypeConstant.COLUMN.equals(type)) {
			url = port.Channel_List(chid);
		} else {
			url = port.Type_List(type, chid, 1);
		}
		ListView listView = (ListView) findViewById(R.id.listview);
		// Any type not matched here, search included, falls through to the ImageListBean adapters
		// at the end.
		if (TypeConstant.NEWS.equals(type)) {
			mAdapter = new NewsListAdapter(this);
			mBeanType = new TypeToken<List<NewsListBean>>() {}.getType();
		} else if (TypeConstant.BLOG.equals(type)) {
			mAdapter = new BlogAdapter(this);
			mBeanType = new TypeToken<List<BlogBean>>() {}.getType();
		} else if (TypeConstant.COLUMN.equals(type)) {
			ListColumnAdapter adapter = new ListColumnAdapter(this);
			// calc2 runs only for type id "2" of a column list.
			if (TypeConstant.ID_2.equals(typeID)) {
				adapter.calc2(listView);
			}
			mAdapter = adapter;
			mBeanType = new TypeToken<List<ChannelBean>>() {}.getType();
		} else {
			if (TypeConstant.COMPANY.equals(type)) {
				mAdapter = new CompanyAdapter(this);
			} else if (TypeConstant.GROUP.equals(type)) {
				mAdapter = new GroupAdapter(this);
			} else {
				mAdapter = new ImageAdapter(this);
			}
			mBeanType = new TypeToken<List<ImageListBean>>() {}.getType();
		}
		// Row taps pass mType and mTypeID to Skip, so they must be set before the adapter takes
		// the list's clicks.
		mAdapter.setType(type, typeID);
		mAdapter.setmXListView(listView);
		// Started after mAdapter and mBeanType are set, since the task uses both.
		new ListInfo().execute(url);
	}

	/** Fetches the list off the main thread and hands it to the adapter. */
	public class ListInfo extends AsyncTask<String, Void, List<?>> {

		@Override
		protected List<?> doInBackground(String... params) {
			try {
				return new Gson().fromJson(Protocol.getInstance(TsouListActivity.this).getJsonData(params[0]), mBeanType);
			} catch (AppException e) {
				return null;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(List<?> result) {
			if (result == null) {
				ToastShow.getInstance(TsouListActivity.this).show("加载失败");
			} else {
				// Appends to the adapter's data and redraws.
				mAdapter.addData(result);
			}
		}
	}
}
