/*
 * Feeds a ListView from ChannelBean data in one of two modes chosen by mTypeID. With
 * TypeConstant.ID_2, each list row packs three channels side by side, or four when
 * TsouConfig.APP_CID is "1032". Otherwise each row shows one channel with its logo and title.
 * getCount turns the item count into a row count, getView hands each row to the single-item or
 * multi-cell binder, and onClick maps a tapped image back to its data index through the view's
 * tag. calc2 sizes the cells from the screen width and restyles the parent list's divider.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

import zmj.view.R;

public class ListColumnAdapter extends TsouAdapter<ChannelBean> implements View.OnClickListener{
	
	private String mChid;
	private ListView father;
	/**是否需要显示标题
	 * 如需要请在TsouConfig中修改配置*/
	private boolean isNeedTitle = TsouConfig.LIST_HAS_COLUMN_TITLE;
	
	/**
	 * Cell size in pixels, written by calc2.
	 */
	private int width;
	private int heigth;
	
	
	
	
	public ListColumnAdapter(Context mContext) {
		super(mContext);
	}

	
	
	/**
	 * Derives the cell width from StaticConstant.sWidth minus the list's horizontal padding and
	 * the gaps between cells. It then replaces the divider with an empty BitmapDrawable whose
	 * height is the vertical spacing, so rows are separated by blank space. heigth includes the
	 * divider height read before that replacement, so a second call on the same list can give a
	 * different height.
	 */
	public void calc2(ListView father){
		/*要家除空隙
		 * 因为1032频道需要每列显示4张图片，所以要特殊写一下*/
		if(TsouConfig.APP_CID.equals("1032")){
			int paddingBetweenPx=(int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
			int paddingBetweenPx1=(int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
			// Four cells share the row with three gaps between them; e.g. sWidth 720, left plus
			// right padding 20 and spacing 10 give (720 - 20 - 30) / 4 = 167 px.
			width=(StaticConstant.sWidth - father.getPaddingLeft()-father.getPaddingRight() - (paddingBetweenPx *3))/4;
			heigth=(int) ((width*TsouConfig.BIAN_MIN_SCALE)+paddingBetweenPx1+father.getDividerHeight());
			father.setDivider(new BitmapDrawable());
			father.setDividerHeight(paddingBetweenPx1);
		}else if(TsouConfig.APP_CID.equals("1561")){
			int paddingBetweenPx=(int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
			int paddingBetweenPx1=(int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
			// Uses integer arithmetic only and ignores padding: sWidth 720 gives (720 - 1) / 3 =
			// 239, then 239 * 221 / 213 = 247, because the multiply runs before the divide.
			width=(StaticConstant.sWidth - 1)/3;
			heigth=(StaticConstant.sWidth - 1)/3 * 221 / 213; 
			father.setDivider(new BitmapDrawable());
			father.setDividerHeight(paddingBetweenPx1);
		}else{
			int paddingBetweenPx=(int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
			int paddingBetweenPx1=(int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
			// Three cells and two gaps: sWidth 720, padding 20 and spacing 10 give (720 - 20 - 20)
			// / 3 = 226 px.
			width=(StaticConstant.sWidth - father.getPaddingLeft()-father.getPaddingRight() - (paddingBetweenPx *2))/3;
			heigth=(int) ((width*TsouConfig.BIAN_MIN_SCALE)+paddingBetweenPx1+father.getDividerHeight());
			father.setDivider(new BitmapDrawable());
			father.setDividerHeight(paddingBetweenPx1);
		}
	}
	
	
	/**
	 * Returns rows, not items. In ID_2 mode it is the ceiling of size / 3, recomputed as the
	 * ceiling of size / 4 when APP_CID is "1032"; 7 channels give 3 rows of three, or 2 rows of
	 * four. In every other mode each item is its own row, and empty data gives 0.
	 */
	@Override
	public int getCount() {
		
		int count = mData.size();
		if(TypeConstant.ID_2.equals(mTypeID)){
			if(mData.size() % 3 == 0){
				count = mData.size() / 3;
			}else{
				count = mData.size() / 3 + 1;
			}
			if(TsouConfig.APP_CID.equals("1032")){
				if(mData.size() % 4 == 0){
					count = mData.size() / 4;
				}else{
					count = mData.size() / 4 + 1;
				}
			}
		}else if(TypeConstant.ID_1.equals(mTypeID)){
			count = mData.size();
		}
		return count;
	}

	/**
	 * Only ID_2 selects the multi-cell binder; any other type, not just ID_1, gets the single-item
	 * layout.
	 */
	@Override
	public View getView(final int position,View convertView,final ViewGroup parent) {
		
		View view = TypeConstant.ID_2.equals(mTypeID) ? getView2(position, convertView, parent):getView1(position, convertView, parent);
		return view;
	}
	
	
	/**
	 * Binds one channel per row, reusing the recycled view's HolderView when there is one, then
	 * resizes the logo for specific APP_CID values. Those checks are separate ifs, and the
	 * relative and linear resize calls differ by app.
	 */
	private View getView1(final int position , View convertView , ViewGroup parent){
		
		HolderView holder;
		
		if(convertView == null){
			holder = new HolderView();
			
			convertView = View.inflate(mContext, R.layout.column_classification_item,null);
	  		holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
			
			convertView.setTag(holder);
		}else{
			holder=(HolderView) convertView.getTag();
		}
				
			String str = mData.get(position).getLogo();
			
			// A logo of "0.gif" removes the image with GONE; any other value, including an empty
			// one, is loaded by URL.
			if(!HelpClass.isEqual(str ,"0.gif") ){
				holder.logo.setVisibility(View.VISIBLE);
				holder.logo.setImageURL(str,true);
			}else{
				holder.logo.setVisibility(View.GONE);
			}
			holder.title.setText(mData.get(position).getTitle());
			
			//调尺寸
			if (TsouConfig.APP_CID.equals("1032")) {// 应用编码
				UIResize.setRelativeResizeUINew(holder.logo,95);
			}
			if (TsouConfig.APP_CID.equals("1042")) {// 应用编码
				UIResize.setRelativeResizeUINew(holder.logo,80);
			}
			
			if (TsouConfig.APP_CID.equals("1092")) {
				UIResize.setLinearResizeUINew2(holder.logo,124,79);
			}
			if (TsouConfig.APP_CID.equals("1010")) {
				UIResize.setLinearResizeUINew2(holder.logo,70,40);
			}		
			if (TsouConfig.APP_CID.equals("1008")) {
				UIResize.setRelativeResizeUINew2(holder.logo,124,79);
			}
			
			if (TsouConfig.APP_CID.equals("1145")) {
				UIResize.setLinearResizeUINew2(holder.logo,124,79);
			}
		return convertView;
		
	}
	
	
	/**
	 * Binds one row of three or four channels, whose first data index is position times the cells
	 * per row: row 2 maps to 6, 7, 8, or to 8 through 11 with four cells. Each cell is filled in
	 * its own try block. On a short last row, mData.get past the end throws, and the catch makes
	 * only the missing cells INVISIBLE, so they keep their space and the filled cells stay in
	 * their columns.
	 */
	private View getView2(final int position , View convertView , ViewGroup parent){
		
		HolderView2 holder;
		
		if(convertView == null){
			holder = new HolderView2();
			if (TsouConfig.APP_CID.equals("1032")) {
				convertView = View.inflate(mContext, R.layout.image_company_list_item1,null); 
			}else{
				convertView = View.inflate(mContext, R.layout.image_company_list_item,null);
			}
				
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			
			holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
			holder.textViewList2 = (TextView) convertView.findViewById(R.id.textViewList2);
			// Only the four-cell layout has the fourth image and text, so these stay null for
			// other apps and are used only under the same APP_CID check below.
			if (TsouConfig.APP_CID.equals("1032")) {
				holder.imageViewList3 = (XImageView) convertView.findViewById(R.id.imageViewList3);
				holder.textViewList3 = (TextView) convertView.findViewById(R.id.textViewList3);
			}
			convertView.setTag(holder);
		}else{
			holder=(HolderView2) convertView.getTag();
		}
	
		
		int count = position * 3;
		if (TsouConfig.APP_CID.equals("1032")) {
			count = position * 4;
		}
		
		// 调尺寸
		String mChid=mData.get(count).getChid();
		if(HelpClass.isEqual(mChid, "95213","95214","95215","95216","95217","95218","95219","95220","95221")){
			UIResize.setLinearResizeUINew2(holder.imageViewList,213,215);
			UIResize.setLinearResizeUINew2(holder.imageViewList1,213,215);
			UIResize.setLinearResizeUINew2(holder.imageViewList2,213,215);
		}else{
			UIResize.setLinearResizeUINew2(holder.imageViewList,200,213);
			UIResize.setLinearResizeUINew2(holder.imageViewList1,200,213);
			UIResize.setLinearResizeUINew2(holder.imageViewList2,200,213);
		}
		try {
			String image_url = mData.get(count).getLogo();
			holder.imageViewList.setVisibility(View.VISIBLE);
			holder.imageViewList.setImageURL(image_url,true);
			
			// The tag holds the absolute data index, which onClick reads back; this adapter is the
			// click listener for every cell.
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);

			if (isNeedTitle) {
				holder.textViewList.setVisibility(View.VISIBLE);
				holder.textViewList.setText(mData.get(count).getTitle());
			} else {
				holder.textViewList.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String image_url = mData.get(count + 1).getLogo();
			holder.imageViewList1.setVisibility(View.VISIBLE);
			holder.imageViewList1.setImageURL(image_url,true);
			
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);

			if (isNeedTitle) {
				holder.textViewList1.setVisibility(View.VISIBLE);
				holder.textViewList1.setText(mData.get(count + 1).getTitle());
			} else {
				holder.textViewList1.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// The text is cleared as well, since a recycled row may still hold an earlier title.
			holder.imageViewList1.setVisibility(View.INVISIBLE);
			holder.textViewList1.setText("");
		}
		try {
			String image_url = mData.get(count + 2).getLogo();
			holder.imageViewList2.setVisibility(View.VISIBLE);
			holder.imageViewList2.setImageURL(image_url,true);
			
			holder.imageViewList2.setTag(count + 2);
			holder.imageViewList2.setOnClickListener(this);

			if (isNeedTitle) {
				holder.textViewList2.setVisibility(View.VISIBLE);
				holder.textViewList2.setText(mData.get(count + 2).getTitle());
			} else {
				holder.textViewList2.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.imageViewList2.setVisibility(View.INVISIBLE);
			holder.textViewList2.setText("");
		}
		if (TsouConfig.APP_CID.equals("1032")) {
			try {
				String image_url = mData.get(count + 3).getLogo();
				holder.imageViewList3.setVisibility(View.VISIBLE);
				holder.imageViewList3.setImageURL(image_url,true);
				
				holder.imageViewList3.setTag(count + 3);
				holder.imageViewList3.setOnClickListener(this);

				if (isNeedTitle) {
					holder.textViewList3.setVisibility(View.VISIBLE);
					holder.textViewList3.setText(mData.get(count + 3)
							.getTitle());
				} else {
					holder.textViewList3.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.imageViewList3.setVisibility(View.INVISIBLE);
				holder.textViewList3.setText("");
			}
		}

		return convertView;
	}

	
	/**
	 * Holder for a multi-cell row; the index-3 pair is filled only with the four-cell layout.
	 */
	class HolderView2{
		/**图片*/
		public XImageView imageViewList;
		public TextView textViewList;
		/**图片1*/
	    public XImageView imageViewList1;
		public TextView textViewList1;
		/**图片2*/
		public XImageView imageViewList2;
		public TextView textViewList2;
		/**图片3*/
		public XImageView imageViewList3;
		public TextView textViewList3;
	}
	
	class HolderView{
		/**图片*/
		XImageView logo;
		TextView	title;
	}
	
	/**
	 * Uses the data index from the tapped view's tag. ID_2 opens the channel's list screen, ID_1
	 * opens the content screen with the current type and type id, and any other type ignores the
	 * tap.
	 */
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		ChannelBean bean = mData.get(position);
		Skip skipToOther = new Skip(mContext);
		if(TypeConstant.ID_2.equals(mTypeID)){
			skipToOther.skipToListActivity(bean);
		}else if(TypeConstant.ID_1.equals(mTypeID)){
			skipToOther.skipToContentActivity(mType, mTypeID, bean);
		}
		
	}
}
