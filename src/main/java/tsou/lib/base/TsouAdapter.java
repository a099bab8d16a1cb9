package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.util.Skip;

/**
 * The base of the app's list adapters: the data, the list's type and type id, and the list view it
 * fills. A row tap opens the item, where the adapter needs whole-row clicks.
 */
public abstract class TsouAdapter<T extends TsouBean> extends BaseAdapter
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected Context mContext;
	protected List<T> mData;
	protected String mType;
	protected String mTypeID;
	private ListView mXListView;

	public TsouAdapter(Context context) {
		// Starts with an empty list so addData can append at once.
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> list) {
		mContext = context;
		// The list is kept, not copied.
		mData = list;
	}

	public TsouAdapter<T> setType(String type, String typeID) {
		mType = type;
		mTypeID = typeID;
		return this;
	}

	/** Appends a loaded page to the data and redraws. */
	public void addData(List<T> list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}

	/** Fills the list view with this adapter, taking its row taps where the adapter needs them. */
	public void setmXListView(ListView listView) {
		mXListView = listView;
		listView.setAdapter(this);
		// A subclass returns false when its rows handle taps themselves. Null clears any earlier
		// listener.
		listView.setOnItemClickListener(isNeedOnItemClick() ? this : null);
	}

	public ListView getmXListView() {
		return mXListView;
	}

	public boolean isNeedOnItemClick() {
		return true;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items move.
		return position;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new Skip(mContext).skipToContentActivity(mType, mTypeID, getItem(position));
	}
}
