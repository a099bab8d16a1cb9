/*
 * Binds ImageListBean items to list rows, with a layout chosen by the inherited mTypeID. getCount
 * and getView must agree on that choice. ID_3 packs three items per row, and any type not handled
 * explicitly packs two, so for those types the count is the number of rows and getView maps a row
 * to item indices position*3 or position*2. Each layout builds its row once, caches a holder in
 * the row's tag and rebinds it on reuse. Clickable views carry their item index as an Integer tag,
 * which onClick turns back into a bean.
 */
package tsou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

import zmj.view.R;

/**
 * The adapter is its own click listener, so one instance serves every image view and row it binds;
 * onClick relies on each such view's tag being an Integer index into mData.
 */
public class ImageAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener{
	/**
	 * Written only through setShowType, which getCount calls with 1 for ID_400.
	 */
	private int mShowType;
	
	public ImageAdapter(Context context) {
		super(context);
	}

	/** 
	 * @function 根据类型计算行数(单列/双列/三列显示)
	 */
	@Override
	public int getCount() {
		int count;
		// These types show one item per row, so the count equals the item count.
		if(TypeConstant.ID_0.equals(mTypeID)||TypeConstant.ID_1000.equals(mTypeID)){
			count = mData.size();
		}else if(TypeConstant.ID_400.equals(mTypeID)){
			// This runs on every count query, so the show type is reset to 1 each time ID_400 is
			// active.
			setShowType(1);
			count = mData.size();
		}else{
			// Three items per row, rounded up: 7 items give 7/3 = 2 plus 1 = 3 rows, and the last
			// row holds a single item.
			if(TypeConstant.ID_3.equals(mTypeID)){
				if(mData.size()%3==0){
					count=mData.size()/3;
				}else{
					count=mData.size()/3+1;
				}
			}else if(TypeConstant.ID_10.equals(mTypeID)){
				count =mData.size();
			}else if(TypeConstant.ID_11.equals(mTypeID)){
				count =mData.size();
			}else if (TypeConstant.ID_2.equals(mTypeID)) {
                count = mData.size();
            }else{
				// Every other type packs two items per row for getViewOther: 5 items give 5/2 = 2
				// plus 1 = 3 rows.
				if(mData.size()%2==0){
					count=mData.size()/2;
				}else{
					count=mData.size()/2+1;
				}
			}
			
		}
		return count;
	}
	
	/**
	 * Returns this so calls can be chained.
	 */
	public ImageAdapter setShowType(int showType){
		mShowType=showType;
		return this;
	}
	
	@Override
	public boolean isNeedOnItemClick() {
		// Only ID_0, ID_1000 and ID_2 return true; every other type, including the ID_1 and ID_3
		// tested below, returns false.
		if (TypeConstant.ID_0.equals(mTypeID)||TypeConstant.ID_1000.equals(mTypeID)||TypeConstant.ID_2.equals(mTypeID)) {
			return true;
		}else if (TypeConstant.ID_1.equals(mTypeID)) {
			return false;
		}else if (TypeConstant.ID_3.equals(mTypeID)) {
			return false;
		}
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The branches mirror getCount. ID_400 shares the single-column layout of ID_0 and
		// ID_1000, and unlisted types fall through to the two-column getViewOther, matching
		// getCount's default of half the item count.
		if(TypeConstant.ID_0.equals(mTypeID)||TypeConstant.ID_400.equals(mTypeID)||TypeConstant.ID_1000.equals(mTypeID)){
			view = getView0(position,convertView,parent);
		}
		else if(TypeConstant.ID_3.equals(mTypeID)){
			view=getView3(position,convertView,parent);
		}else if(TypeConstant.ID_10.equals(mTypeID)){
			view=getView10(position,convertView,parent);
		}else if(TypeConstant.ID_11.equals(mTypeID)){
			view=getView11(position,convertView,parent);
        }else if (TypeConstant.ID_2.equals(mTypeID)) {
        	view=getView2(position,convertView,parent);
        } else {
			view=getViewOther(position,convertView,parent);
		
		}
		return view;
	}
	
	private View getView11(int position, View convertView, ViewGroup parent) {
		HolderView11 viewHolder;
		if(convertView==null){
			// A row is inflated only when no recycled view is offered; the holder stored in its
			// tag spares later binds the findViewById lookups.
			convertView=View.inflate(mContext, R.layout.image_list_item_11, null);
			viewHolder=new HolderView11();
			viewHolder.ivLogo=(XImageView)convertView.findViewById(R.id.item_image);
			viewHolder.tvTitle=(TextView)convertView.findViewById(R.id.item_title);
			ViewGroup.LayoutParams lp = viewHolder.tvTitle.getLayoutParams();
			// The view's own params object is changed in place, so the title's width becomes half
			// the screen width without a setLayoutParams call.
			lp.width = StaticConstant.sWidth / 2;
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(HolderView11) convertView.getTag();
		}
		// The index is set on every bind because a recycled row would otherwise keep the position
		// of the item it showed before.
		viewHolder.ivLogo.setTag(position);
		viewHolder.ivLogo.setImageURL(getItem(position).getLogo(),true);
		viewHolder.ivLogo.setOnClickListener(this);
		viewHolder.tvTitle.setText(getItem(position).getTitle());
		return convertView;
	}

	private View getView10(int position, View convertView, ViewGroup parent) {
		HolderView10 viewHolder;
		if(convertView==null){
			convertView=View.inflate(mContext, R.layout.image_list_item_10, null);
			viewHolder=new HolderView10();
			viewHolder.ivLogo=(XImageView)convertView.findViewById(R.id.item_image);
			ViewGroup.LayoutParams lp = viewHolder.ivLogo.getLayoutParams();
			// The image is 95% of the screen width and half as tall: a width of 720 gives 684 by
			// 342.
			lp.width = (int) (StaticConstant.sWidth*0.95);
			lp.height = lp.width/2;
			viewHolder.tvTitle=(TextView)convertView.findViewById(R.id.item_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(HolderView10) convertView.getTag();
		}
		viewHolder.ivLogo.setTag(position);
		viewHolder.ivLogo.setImageURL(getItem(position).getLogo());
		viewHolder.ivLogo.setOnClickListener(this);
		viewHolder.tvTitle.setText(getItem(position).getTitle());
		return convertView;
	}

	private View getViewOther(int position, View convertView, ViewGroup parent) {
		
		HolderView viewHolder;
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			
			viewHolder.imageViewList =(XImageView)convertView.findViewById(R.id.imageViewList);
			viewHolder.imageViewList1 =(XImageView)convertView.findViewById(R.id.imageViewList1);
			ViewGroup.LayoutParams lp1=viewHolder.imageViewList.getLayoutParams();
			// The usable width is the screen width less 40, split in two and less 10: 720 gives
			// 680/2 - 10 = 330 wide, and 680/8*3 = 255 tall, with the division done before the
			// multiply.
			lp1.width=(StaticConstant.sWidth-20-20)/2-10;
			lp1.height=(StaticConstant.sWidth-20-20)/8*3;
			viewHolder.imageViewList.setLayoutParams(lp1);
			viewHolder.imageViewList1.setLayoutParams(lp1);
			viewHolder.textViewList =(TextView)convertView.findViewById(R.id.textViewList);
			viewHolder.textViewList1 =(TextView)convertView.findViewById(R.id.textViewList1);
			ViewGroup.LayoutParams lp=viewHolder.textViewList.getLayoutParams();
			lp.width=(StaticConstant.sWidth-20-20)/2-10;
			viewHolder.textViewList.setLayoutParams(lp);
			viewHolder.textViewList1.setLayoutParams(lp);
			viewHolder.price = (TextView)convertView.findViewById(R.id.price);
			
			viewHolder.price1 = (TextView)convertView.findViewById(R.id.price1);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView)convertView.getTag();
		}
		
		// Row n shows items 2n (left cell) and 2n+1 (right cell).
		int pos=position*2;
		try{
			((View)viewHolder.textViewList.getParent()).setVisibility(View.VISIBLE);
			viewHolder.textViewList.setText(mData.get(pos).getTitle());
			String image_url=mData.get(pos).getLogo();
			
			String Price = mData.get(pos).getPrice2();
			
			// An item without a price hides the price view, so a recycled row does not keep the
			// price of the item it showed before.
			if(Price!=null&&!Price.equals(null)){
				viewHolder.price.setVisibility(View.VISIBLE);
				// A price of exactly "0.0" shows a fixed string in place of the number; any other
				// price is shown after a fixed prefix.
				if("0.0".equals(Price)){
					viewHolder.price.setText("\ufffd\ufffd\ufffd\u07b1\ufffd\ufffd\ufffd");
				}else{
					viewHolder.price.setText("\ufffd\ufffd"+Price);
				}
			}else{
				viewHolder.price.setVisibility(View.GONE);
			}
				
			viewHolder.imageViewList.setImageURL(image_url);
			viewHolder.imageViewList.setTag(pos);
			viewHolder.imageViewList.setOnClickListener(this);
		}catch (Exception e) {
			// If the cell cannot be filled, its container is hidden; any failure while hiding is
			// ignored.
			try{
				((View)viewHolder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			}catch(Exception ex){
				
			}
		}
		
		// With an odd item count, the last row has no right-hand item. With 5 items, row 2 reads
		// index 5, get throws, and the catch hides the container, so the row shows no stale
		// content from reuse.
		try{
			((View)viewHolder.textViewList1.getParent()).setVisibility(View.VISIBLE);
			viewHolder.textViewList1.setText(mData.get(pos+1).getTitle());
			
			String Price = mData.get(pos+1).getPrice2();
			if(Price!=null&&!Price.equals(null)){
				viewHolder.price1.setVisibility(View.VISIBLE);
				if("0.0".equals(Price)){
					viewHolder.price1.setText("\ufffd\ufffd\ufffd\u07b1\ufffd\ufffd\ufffd");
				}else{
					viewHolder.price1.setText("\ufffd\ufffd"+Price);
				}
			
			}else{
				viewHolder.price1.setVisibility(View.GONE);
			}
				
			String image_url1=mData.get(pos+1).getLogo();
			viewHolder.imageViewList1.setImageURL(image_url1);
			viewHolder.imageViewList1.setTag(pos+1);
			viewHolder.imageViewList1.setOnClickListener(this);
		}catch (Exception e) {
			try{
				((View)viewHolder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			}catch(Exception ex){
				
			}
		}
		
		return convertView;
	}

	private View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 viewHolder;
		if (convertView == null) {
		    viewHolder = new HolderView3();
			convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);
			viewHolder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			viewHolder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			viewHolder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
			ViewGroup.LayoutParams lp=viewHolder.imageViewList.getLayoutParams();
			// The three cells are squares of a third of the screen width each, 240 for a width of
			// 720.
			lp.width=StaticConstant.sWidth/3;
			lp.height=StaticConstant.sWidth/3;
			viewHolder.imageViewList.setLayoutParams(lp);
			viewHolder.imageViewList1.setLayoutParams(lp);
			viewHolder.imageViewList2.setLayoutParams(lp);
			convertView.setTag(viewHolder);
		} else {
				viewHolder = (HolderView3)convertView.getTag();
		}
		
		// The first cell is read without a try. getCount rounds up, so position*3 is always a
		// valid index: with 7 items, row 2 starts at index 6, the last item. Only the second and
		// third cells can fall past the end.
		int pos=position*3;
		String image_url=mData.get(pos).getLogo();
		viewHolder.imageViewList.setVisibility(View.VISIBLE);
		viewHolder.imageViewList.setImageURL(image_url);
		viewHolder.imageViewList.setTag(pos);
		viewHolder.imageViewList.setOnClickListener(this);
				
		try{
			String image_url1 = mData.get(pos+1).getLogo();
			viewHolder.imageViewList1.setVisibility(View.VISIBLE);
			viewHolder.imageViewList1.setImageURL(image_url1);
			viewHolder.imageViewList1.setTag(pos+1);
			viewHolder.imageViewList1.setOnClickListener(this);
		} catch(Exception e){
			// INVISIBLE rather than GONE keeps the cell's width, so a short last row stays aligned
			// with the rows above.
			viewHolder.imageViewList1.setVisibility(View.INVISIBLE);
		}
		
		try{
			String image_url2 = mData.get(pos+2).getLogo();
			viewHolder.imageViewList2.setVisibility(View.VISIBLE);
			viewHolder.imageViewList2.setImageURL(image_url2);
			viewHolder.imageViewList2.setTag(pos+2);
			viewHolder.imageViewList2.setOnClickListener(this);
		} catch(Exception e){
			viewHolder.imageViewList2.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/** 
	 * @param convertView 
	 * @param position
	 * @function	单列显示资讯列表
	 */
	private View getView0(int position, View convertView, ViewGroup parent){
		HolderView1 viewHolder;
		if (convertView == null) {
		    viewHolder = new HolderView1();
			convertView = View.inflate(mContext, tsou.lib.R.layout.new_image_list_item_1, null);
			viewHolder.image_item_image = (XImageView) convertView.findViewById(tsou.lib.R.id.image_item_image);
			viewHolder.image_item_title = (TextView) convertView.findViewById(tsou.lib.R.id.image_item_title);
			viewHolder.image_item_time = (TextView) convertView.findViewById(tsou.lib.R.id.image_item_time);
			ViewGroup.LayoutParams params = viewHolder.image_item_image.getLayoutParams();
			// The height is three quarters of the screen width divided by 4, computed in float and
			// truncated: 720 gives 540/4 = 135.
			params.height = (int)(((float) StaticConstant.sWidth /4*3)/4);
			viewHolder.image_item_image.invalidate();
			convertView.setTag(viewHolder);
		} else {
				viewHolder = (HolderView1)convertView.getTag();
		}
		ImageListBean item = mData.get(position);
		// A logo of "0.gif" hides the image and zeroes its width; any other logo is loaded as the
		// background and resized through UIResize.
		if (item.getLogo().equals("0.gif")) {
			viewHolder.image_item_image.getLayoutParams().width = 0;
			viewHolder.image_item_image.setVisibility(View.GONE);
		} else {
			viewHolder.image_item_image.setVisibility(View.VISIBLE);
			viewHolder.image_item_image.setBackgroundURL(item.getLogo());
			UIResize.setRelativeResizeUINew3(viewHolder.image_item_image, 170, 130);
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			viewHolder.image_item_title.setText(item.getTitle());
		} else {
			viewHolder.image_item_title.setText("");
		}
		if (!TextUtils.isEmpty(item.getDes())) {
			// For channel "95200", getRegtime is shown instead of the description. This happens
			// only when the description is non-empty; an empty description clears the line for
			// every channel.
			if(mData.get(position).getChid().equals("95200")){
				viewHolder.image_item_time.setText(item.getRegtime());
			}else{
				viewHolder.image_item_time.setText(item.getDes());
			}
		} else {
			viewHolder.image_item_time.setText("");
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Every view given this listener above has an Integer index tag set during the same bind,
		// in getView11, getView10, getViewOther, getView3 and getView2.
		int index=(Integer) v.getTag();
		ImageListBean bean = mData.get(index);
		String mChid = bean.getIid();
		// The bean's iid, the inherited mType and mTypeID, an empty string and the bean itself,
		// passed twice, are handed to Skip.
		new Skip(mContext).skipToImageContentActivity(mChid, mType, mTypeID,"",bean, bean);
	}

	 private View getView2(int position, View convertView, ViewGroup parent) {
	     HolderView2 viewHolder;
	     if (convertView == null) {
	         convertView = View.inflate(mContext, R.layout.image_2_layout, null);
	         viewHolder = new HolderView2();
	         viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
	         viewHolder.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
	         viewHolder.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
	         // 默认tag用于保存点击位置，holder存放在带key的tag中
	         convertView.setTag(R.id.ivLogo, viewHolder);
         }else{
             viewHolder = (HolderView2)convertView.getTag(R.id.ivLogo);
         }
	     ImageListBean item = getItem(position);
	     viewHolder.tvTitle.setText(item.getTitle());
	     if (item.getLogo().equals("0.gif")) {
             viewHolder.ivLogo.setVisibility(View.GONE);
         } else {
             viewHolder.ivLogo.setVisibility(View.VISIBLE);
             viewHolder.ivLogo.setBackgroundURL(item.getLogo());
         }
	     viewHolder.tvDes.setText(item.getDes());
	     // Here the whole row, not the image, is the click target, so the plain tag holds the
	     // position on every bind.
	     convertView.setTag(position);
	     convertView.setOnClickListener(this);
	     FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.ivLogo.getLayoutParams();
	     float scale = 0.75F;
	     lp.leftMargin = 2;
	     lp.rightMargin = 7;
	     lp.topMargin = 1;
	     // The image fills the screen width less 9 pixels of margin and is three quarters as tall:
	     // 720 gives 711 wide and 533 tall after truncation.
	     lp.width = StaticConstant.sWidth - lp.leftMargin - lp.rightMargin;
	     lp.height = (int) (lp.width*scale);
	     return convertView;
	}

	/**
	 * Views of one ID_11 row, looked up once and cached in the row's tag.
	 */
	class HolderView11 {
	    XImageView ivLogo;
        TextView tvTitle;
	}
	
	class HolderView10 {
		XImageView ivLogo;
		TextView tvTitle;
	}
	
	/**
	 * Holder used by getView0 for the single-column types ID_0, ID_400 and ID_1000.
	 */
	class HolderView1{
		XImageView image_item_image;
		TextView image_item_title;
		TextView image_item_time;
		XImageView image_item_image_bg;
		XImageView leftImageView;
	}
	
	/**
	 * 图片列表两列
	 */
	class HolderView {
		/**
		 * Left-hand cell at index pos; the fields ending in 1 belong to the right-hand cell at
		 * pos+1.
		 */
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
	}
	
	/**
	 * Holder for ID_2 rows, stored under the R.id.ivLogo tag key rather than the plain tag.
	 */
	class HolderView2{
	    XImageView ivLogo;
	    TextView tvTitle;
        TextView tvDes;
	}
	
	/**
	 * 图片列表三列
	 */
	class HolderView3{
		/**
		 * Cells for indices pos, pos+1 and pos+2 of one row.
		 */
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public XImageView imageViewList2;
	}

}
