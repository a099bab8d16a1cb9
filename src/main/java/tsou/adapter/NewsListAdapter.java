/*
 * Renders a news list with one NewsListBean per row, reusing a HolderView saved as the row's tag.
 * Each bind decides the image column: a fixed drawable for four channel ids, a logo URL, or a
 * collapsed column. It can also alternate row backgrounds by position parity. The secondary text
 * is either a trimmed registration time or the description, depending on mType and mTypeID.
 * onClick opens the news content screen for the bean at the index held in the clicked view's tag.
 */
package tsou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

import zmj.view.R;

/** 新闻列表 */
public class NewsListAdapter extends TsouAdapter<NewsListBean> {
	public NewsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HolderView holder;

		if (convertView == null) {
			holder = new HolderView();
			if(HelpClass.isEqual(TsouConfig.APP_CID, "2362","2375")){
				convertView = View.inflate(mContext, R.layout.news_list_item1,null);
			}else{
				convertView = View.inflate(mContext,tsou.activity.wuhanshenghuoquan.R.layout.new_news_list_item_1,null);
			}
			holder.llContent = (LinearLayout) convertView
					.findViewById(R.id.llContent);
			holder.title = (TextView) convertView
					.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView
					.findViewById(R.id.news_item_image);
			holder.linear_img = (LinearLayout) convertView.findViewById(tsou.activity.wuhanshenghuoquan.R.id.linear_news_item_image);
			holder.date = (TextView) convertView
					.findViewById(R.id.news_item_time);
			// The image is sized once at inflation, with its height taken from
			// AppStart.scaleRate_W, so recycled rows keep that size.
			UIResize.setRelativeResizeUINew2(holder.imageView,120,120);
			holder.imageView.getLayoutParams().height =(int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {// 判断该栏目是否需要添加图标
			// mTypeID must parse as an int within ICON_ARRAY's bounds; an entry of -1 hides the
			// image.
			int id = TsouRescourse.drawable.ICON_ARRAY[Integer.parseInt(mTypeID)];
			if (id == -1) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(id);
			}

		}
		// A recycled row may have had its image column collapsed, so it gets its own width back.
		holder.linear_img.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
		if(HelpClass.isEqual(mData.get(position).getChid(), "105833","105834","105835","105836")){
			holder.linear_img.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(tsou.activity.wuhanshenghuoquan.R.drawable.classify52);
		}else if(!mData.get(position).getLogo().equals("")&& !mData.get(position).getLogo().equals("0.gif")){
			holder.linear_img.setVisibility(View.VISIBLE);
			holder.imageView.setBackgroundURL(mData.get(position).getLogo());
		}else{
			holder.linear_img.setVisibility(View.GONE);
			holder.linear_img.getLayoutParams().width = 0;
		}

		if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {//判断是否需要设置背景
			View myView;
			if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) {
				myView = convertView;
			} else {
				myView = holder.llContent;
			}
			int drawableId;
			// Position 0 is even, so the first row gets LIST_VIEW_EVEN_BG;
			// LISTVIEW_HAS_BG_INCLUDE_ICON decides whether the whole row or only llContent is
			// painted.
			if (position % 2 == 0) {
				drawableId = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
			} else {
				drawableId = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
			}
			myView.setBackgroundResource(drawableId);
		}

		if (!TextUtils.isEmpty(mData.get(position).getTitle()))
			holder.title.setText(mData.get(position).getTitle());
		else
			holder.title.setText("");
		if (mType.equals(TypeConstant.NEWS) && mTypeID.equals("10")) {
			// substring(0, 19) keeps the first 19 characters of regtime and throws if the value is
			// shorter.
			holder.date.setText(" " + mData.get(position).getRegtime().substring(0, 19));
			holder.date.setCompoundDrawablesWithIntrinsicBounds(tsou.activity.wuhanshenghuoquan.R.drawable.time_icon,0,0,0);
			
		} else if (mType.equals(TypeConstant.NEWS) && mTypeID.equals("2")) {
			holder.date.setText(mData.get(position).getRegtime().substring(0, 19));
		}else {
			holder.date.setText(mData.get(position).getDes());
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {

		final int position = (Integer) v.getTag();
		NewsListBean bean = mData.get(position);
		// The bean's iid, not a channel id, is passed as the first argument to the content screen.
		String mChid=bean.getIid();

		Skip skipToOther = new Skip(mContext);
		skipToOther.skipToNewsContentActivity(mChid, mType, mTypeID,"",bean);
	}

	class HolderView {
		LinearLayout llContent;
		TextView title;
		XImageView imageView;
		TextView date;
		ImageView titleicon;
		LinearLayout linear_img;
	}
}
