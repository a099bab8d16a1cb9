/*
 * Title view that inflates the main_home_title layout as its container and ignores any attached
 * data.
 */
package tsou.view;

import android.content.Context;

import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

import zmj.view.R;

public class MainHomeTitleView extends BaseView {
    public MainHomeTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        this.mContainer = inflate(R.layout.main_home_title, null);
    }

    /**
     * AppShareData.userId must be non-null, since equals is called on it directly.
     */
    public boolean hasUserId() {
        return !AppShareData.userId.equals("");
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) throws Exception {
    }
}
