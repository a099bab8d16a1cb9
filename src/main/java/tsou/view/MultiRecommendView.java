/*
 * Shows a capped number of recommended items in a grid. onCreateView inflates the layout and sets
 * up the grid. onDataAttached trims the result list and hands it to GridAdapter, which fills each
 * cell's title, description and logo. Tapping a cell opens the content screen for that item.
 */
package tsou.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

public class MultiRecommendView extends BaseView {
    private MyGridView mGridView;

    /**
     * Bound to ImageListBean subtypes so getItem gives access to the title, description and logo
     * getters.
     */
    public class GridAdapter<T extends ImageListBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;

        public GridAdapter(Context context, List<T> list) {
            super(context, list);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            // A row is inflated only when no recycled view is offered. Its child views are looked
            // up once and cached in the tag, so later binds skip findViewById.
            if (convertView == null) {
                holderView = new HolderView();
                convertView = View.inflate(this.mContext, R.layout.multi_item, null);
                holderView.imageView = (XImageView) convertView.findViewById(zmj.view.R.id.item_image);
                holderView.tvView1 = (TextView) convertView.findViewById(zmj.view.R.id.item_title);
                holderView.tvView2 = (TextView) convertView.findViewById(zmj.view.R.id.item_describe);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            holderView.tvView1.setText(getItem(position).getTitle());
            holderView.tvView2.setText(getItem(position).getDes());
            // A logo of "0.gif" hides the image entirely, so the row collapses to its two text
            // lines.
            if (getItem(position).getLogo().equals("0.gif")) {
                holderView.imageView.setVisibility(View.GONE);
            } else {
                // Visibility is reset on every bind because a recycled row may have been hidden by
                // an earlier "0.gif" item.
                holderView.imageView.setVisibility(View.VISIBLE);
                holderView.imageView.setImageURL(getItem(position).getLogo());
            }
            // A new listener is set on each bind, so a recycled row opens the bean at its current
            // position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    TsouBean bean = getItem(position);
                    new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds a row's child views in the convertView tag between binds.
     */
    class HolderView {
        LinearLayout bg_box;
        XImageView imageView;
        TextView tvView1;
        TextView tvView2;
    }

    public MultiRecommendView(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(this.mContext, R.layout.multi_recommend_item, null);
        this.mGridView = (MyGridView) view.findViewById(R.id.gv_normal);
        // Zero spacing and padding make the cells sit flush. The BitmapDrawable is built with no
        // bitmap, so the selector draws nothing when a cell is pressed.
        this.mGridView.setNumColumns(TsouConfig.MULTI_RECOMMEND_GRID_NUM);
        this.mGridView.setHorizontalSpacing(0);
        this.mGridView.setVerticalSpacing(0);
        this.mGridView.setPadding(0, 0, 0, 0);
        this.mGridView.setSelector(new BitmapDrawable(this.mContext.getResources()));
        this.mContainer = view;
        return view;
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
        List<? extends TsouBean> list;
        // Example: with MULTI_RECOMMEND_NUM of 4, a 10-item list shows items 0 to 3 and a 3-item
        // list is used whole. subList is a view backed by result.list, so later changes to that
        // list show through.
        if (TsouConfig.MULTI_RECOMMEND_NUM <= result.list.size()) {
            list = result.list.subList(0, TsouConfig.MULTI_RECOMMEND_NUM);
        } else {
            list = result.list;
        }
        // The raw GridAdapter type is used because list has a wildcard element type. setType
        // receives result.msg, and its return value is what the grid gets as its adapter.
        this.mGridView.setAdapter(new GridAdapter(getContext(), list).setType(result.msg, ""));
    }
}
