package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;

/**
 * A block of a screen: builds its view (mContainer) when created and shows it, then draws the data
 * handed to it through setData.
 */
public abstract class BaseView extends LinearLayout implements View.OnClickListener {

	protected Context mContext;
	protected View mContainer;
	protected Async mCommonAsyncTask;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		mCommonAsyncTask = new Async(context);
		// This runs inside the constructor, before a subclass's field initializers, so overrides
		// must not rely on those fields.
		initView();
		// A subclass that builds no container adds nothing here.
		if (mContainer != null) {
			addView(mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/** Builds mContainer; by default from onCreateView. */
	protected void initView() {
		mContainer = onCreateView();
	}

	protected View onCreateView() {
		return null;
	}

	protected View inflate(int layout, ViewGroup root) {
		return View.inflate(mContext, layout, root);
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
	}

	public void setData(AsyncResult<? extends TsouBean> result) {
		// A failure while drawing the data is logged and does not reach the caller.
		try {
			onDataAttached(result);
		} catch (Exception e) {
			Log.e("BaseView", "data not shown", e);
		}
	}

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;
}
