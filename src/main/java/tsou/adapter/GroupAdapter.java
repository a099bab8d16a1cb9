/*
 * Binds a list of ImageListBean items to rows in one of four layouts. getView picks the layout
 * from the inherited mTypeID: a two-column image grid for ID_1, a one-item-per-row recommended
 * list for ID_2, and a two-column priced grid for every other value. getCount also uses mTypeID,
 * so it must agree with the layout chosen. onClick is shared by all layouts and reads the clicked
 * item's index from a view tag set during binding. getView1 is a flash-sale row with countdowns,
 * whose buy button goes through addToShoppingCart. That method sends the user to login or queues
 * an add-to-cart task.
 */
package tsou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.lib.util.UIResize;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

/**
 * 项目的列表信息，分板块
 */
public class GroupAdapter extends TsouAdapter<ImageListBean>
{
	/**
	 * Created lazily on the first unpriced purchase attempt, then reused for later toasts.
	 */
	private ToastShow mToastShow;

	public GroupAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	public boolean isNeedOnItemClick() {
		// Returns true only when mTypeID equals ID_2 and does not equal ID_1, so only the
		// one-column recommended layout reports needing item clicks.
		return !TypeConstant.ID_1.equals(mTypeID)&&TypeConstant.ID_2.equals(mTypeID);
	}
	
	@Override
	public int getCount()
	{
		// Rows for both two-column layouts are pairs of items, rounded up. For example, 5 items
		// give 5 / 2 + 1 = 3 rows, and the last row has one empty slot.
		if (TypeConstant.ID_1.equals(mTypeID)) {
			return mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
		} else if (TypeConstant.ID_2.equals(mTypeID)) {
			return mData.size();
		} else {
			return mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Must use the same mTypeID branches as getCount, because each layout expects a different
		// mapping from position to item index.
		if (TypeConstant.ID_1.equals(mTypeID)) {
			return getView0(position, convertView, parent);
		} else if (TypeConstant.ID_2.equals(mTypeID)) {
			return getViewRecomment(position,convertView,parent);
		} else {
			return getViewOther(position,convertView,parent);
		}
	}
 

	/*****************************************普通列表信息*********************************************/
	@SuppressLint("NewApi")
	private View getViewOther(int position, View convertView, ViewGroup parent) {
		// Fills one row of the priced two-column grid, with the left half from item position*2 and
		// the right half from position*2+1. Sizing runs only when a new view is inflated, so
		// recycled rows keep the sizes they were given then.
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.group_other_item, null);
			holder.left_ll = (LinearLayout) convertView.findViewById(R.id.left_ll);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.recomment_img);
			holder.textViewList = (TextView) convertView.findViewById(R.id.recomment_des);
			holder.oldprice = (TextView) convertView.findViewById(R.id.recomment_pic1);
			holder.newprice = (TextView) convertView.findViewById(R.id.recomment_pic);
			holder.textnum = (TextView) convertView.findViewById(R.id.recomment_textnum);
			holder.right_ll = (LinearLayout) convertView.findViewById(R.id.right_ll);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.recomment_img1);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.recomment_des1);
			holder.oldprice1 = (TextView) convertView.findViewById(R.id.recomment_pic12);
			holder.newprice1 = (TextView) convertView.findViewById(R.id.recomment_pic2);
			holder.textnum1 = (TextView) convertView.findViewById(R.id.recomment_textnum1);
			
			// Both images get the same 330x260 design size, scaled the same way, so the two halves
			// line up.
			UIResize.setRelativeResizeUINew3(holder.imageViewList, 330, 260);
			UIResize.setRelativeResizeUINew3(holder.imageViewList1, 330, 260);
			
			// Each half takes half of StaticConstant.sWidth, and its height is 380 design units
			// scaled by scaleRate_W.
			holder.left_ll.getLayoutParams().width = StaticConstant.sWidth/2;
			holder.left_ll.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 380);
			holder.right_ll.getLayoutParams().width = StaticConstant.sWidth/2;
			holder.right_ll.getLayoutParams().height = (int) AdapterUtils.getImageHeight(AppStart.scaleRate_W, 380);
			// 已售份数
			ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)holder.textnum.getLayoutParams();
			// Pushes the sold-count label 220 design units down, scaled by the width ratio. The
			// cast assumes the layout gives it margin-capable params.
			params.topMargin=(int) (220.0*AppStart.scaleRate_W);
			ViewGroup.MarginLayoutParams params1=(ViewGroup.MarginLayoutParams)holder.textnum1.getLayoutParams();
			params1.topMargin=(int) (220.0*AppStart.scaleRate_W);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Item index of this row's left half. For example, position 2 shows items 4 and 5.
		final int left = position * 2;
		
			// Checked before reading mData so a short final row never reads past the end.
			if (left < mData.size()) {
				holder.left_ll.setVisibility(View.VISIBLE);
				final ImageListBean bean = mData.get(left);
				holder.textViewList.setText(bean.getTitle());
				 
				holder.oldprice.setText(bean.getPrice1()+"元");
				TextPaint p=holder.oldprice.getPaint();
				p.setAntiAlias(true);
				// setFlags replaces the paint's existing flags, so anti-aliasing is set again here
				// together with the strike-through for the original price.
				p.setFlags(TextPaint.ANTI_ALIAS_FLAG|TextPaint.STRIKE_THRU_TEXT_FLAG);
				
				// A null or empty sold count is shown as "0".
				String numsale = "0";
				if (bean.getNumsale() != null && !bean.getNumsale().equals("")) {
					numsale = bean.getNumsale();
				}
				holder.textnum.setText("已售"+numsale+"个");
				
				String pic2 = bean.getPrice2();
				String content = "￥" + pic2;
				SpannableString ss = new SpannableString(content);
				// The currency sign is the single character at index 0 and gets the smaller 12dip
				// size. The rest of the string, from index 1, gets 18dip. For example, "￥25" puts
				// 12dip on "￥" and 18dip on "25".
				ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(18, true), 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.newprice.setText(ss);
				holder.newprice.setMovementMethod(LinkMovementMethod.getInstance());
				
				String image_url = bean.getLogo();
				holder.imageViewList.setImageURL(image_url);
				// The adapter index is stored under the groupLogo key, because onClick reads that
				// keyed tag for every type except ID_1.
				holder.left_ll.setTag(zmj.view.R.id.groupLogo, left);
				holder.left_ll.setOnClickListener(this);				
		}else {
			// INVISIBLE rather than GONE keeps the empty half's width, so a lone left item stays
			// in the left column.
			holder.left_ll.setVisibility(View.INVISIBLE);
		}
		// With an odd item count the last row has no right item. For example, size 5 and position
		// 2 give left + 1 = 5, which is not below 5, so the right half is hidden.
		if (left + 1 < mData.size()) {
			holder.right_ll.setVisibility(View.VISIBLE);
			ImageListBean bean = mData.get(left + 1);
			holder.textViewList1.setText(bean.getTitle());
			holder.oldprice1.setText(bean.getPrice1()+"元");
			TextPaint p=holder.oldprice1.getPaint();
			p.setAntiAlias(true);
			p.setFlags(TextPaint.ANTI_ALIAS_FLAG|TextPaint.STRIKE_THRU_TEXT_FLAG);
			
			String numsale = "0";
			if (bean.getNumsale() != null && !bean.getNumsale().equals("")) {
				numsale = bean.getNumsale();
			}
			holder.textnum1.setText("已售"+numsale+"个");
			
			String pic2 = bean.getPrice2();
			String content = "￥" + pic2;
			SpannableString ss = new SpannableString(content);
			ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(18, true), 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.newprice1.setText(ss);
			holder.newprice1.setMovementMethod(LinkMovementMethod.getInstance());
			
			String image_url = bean.getLogo();
			holder.imageViewList1.setImageURL(image_url);

			// The right half stores left + 1, so a click opens the second item of the pair.
			holder.right_ll.setTag(zmj.view.R.id.groupLogo, (left + 1));
			holder.right_ll.setOnClickListener(this);
		}else {
			holder.right_ll.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	
	/*****************************************推荐列表信息*********************************************/
	@SuppressLint("NewApi")
	private View getViewRecomment(int position, View convertView, ViewGroup parent) {
		// Binds one item per row in the recommended layout. The row's size is fixed at inflation
		// to 282 by 350 design units, scaled by scaleRate_W.
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.group_recomment_item, null);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.recomment_img);
			holder.textViewList = (TextView) convertView.findViewById(R.id.recomment_des);
			holder.oldprice = (TextView) convertView.findViewById(R.id.recomment_pic1);
			holder.newprice = (TextView) convertView.findViewById(R.id.recomment_pic);

			UIResize.setLinearResizeUINew2(holder.imageViewList, 240, 180);

			// AbsListView.LayoutParams are used because this row is placed directly into the list.
			// The MATCH_PARENT and WRAP_CONTENT values are overwritten by the two lines that
			// follow.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.width = (int) AdapterUtils.getImageWidth(AppStart.scaleRate_W, 282);
			params.height = (int) AdapterUtils.getImageWidth(AppStart.scaleRate_W, 350);
			convertView.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		if (position < mData.size()) {
			ImageListBean bean = mData.get(position);
			holder.textViewList.setText(bean.getTitle());

			// Only the price and the unit are struck through, not the prefix. For "原价:99元", the
			// span runs from index 3 ("原价:".length()) to 6.
			String oldStr = "原价:" + bean.getPrice1() + "元";
			SpannableString oldpricSP = new SpannableString(oldStr);
			oldpricSP.setSpan(new StrikethroughSpan(), "原价:".length(), oldStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.oldprice.setText(oldpricSP);
			holder.oldprice.setMovementMethod(LinkMovementMethod.getInstance());

			String pic2 = bean.getPrice2();
			String content = "￥" + pic2;
			SpannableString ss = new SpannableString(content);
			ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(18, true), 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.newprice.setText(ss);
			holder.newprice.setMovementMethod(LinkMovementMethod.getInstance());

			String image_url = bean.getLogo();
			// The whole row is the click target, and it stores its own position under the
			// groupLogo key for onClick.
			convertView.setTag(zmj.view.R.id.groupLogo, position);
			convertView.setOnClickListener(this);

			holder.imageViewList.setImageURL(image_url);
		}
		return convertView;
	}

	
	/*****************************************两列图片列表信息*********************************************/
	private View getView0(int position, View convertView, ViewGroup parent) {
		// Binds the two-column image grid with two items per row. Any failure while binding one
		// half, such as the missing second item on the last row of an odd count, is caught and
		// only hides that half's title container.
		HolderView0 holder = null;
		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, zmj.view.R.layout.group_0_item, null);
			holder.imageViewList = (XImageView)convertView.findViewById(zmj.view.R.id.imageViewList);
			holder.imageViewList1 = (XImageView)convertView.findViewById(zmj.view.R.id.imageViewList1);
			holder.textViewList = (TextView)convertView.findViewById(zmj.view.R.id.textViewList);
			holder.textViewList1 = (TextView)convertView.findViewById(zmj.view.R.id.textViewList1);
			holder.price = (TextView)convertView.findViewById(zmj.view.R.id.price);
			holder.price1 = (TextView)convertView.findViewById(zmj.view.R.id.price1);
			
			// With the NORMAL app category, both price labels are hidden once at inflation and
			// never shown again for that view.
			String ss = TsouConfig.APP_CATEGORY;
			if (ss.equals(TsouConfig.Category.NORMAL)) {
				holder.price.setVisibility(View.INVISIBLE);
				holder.price1.setVisibility(View.INVISIBLE);
			}
			
			convertView.setTag(holder);
		}else {
			holder = (HolderView0) convertView.getTag();
		}
		
		//2个一组，一行
		int left = position * 2;
		
		// Both halves are made visible again first, because a recycled view may have had one half
		// hidden by an earlier short row.
		try {
			((View)holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View)holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		
		try {
			//第一个
			holder.textViewList.setText(mData.get(left).getTitle());
			String image_url = mData.get(left).getLogo();
			
			String Price = mData.get(left).getPrice2();
			// A price of exactly "0.0" is shown as the no-quote text. Any other non-null value
			// gets the "￥" prefix.
			if (Price!=null&&!Price.equals(null)) {
				if ("0.0".equals(Price)) {
					holder.price.setText("暂无报价");
				}else {
					holder.price.setText("￥"+Price);
				}
			}
			
			holder.imageViewList.setImageURL(image_url, true);
			// Here the index is set as the plain tag, not a keyed one. onClick reads it that way
			// only when mTypeID is ID_1.
			holder.imageViewList.setTag(left);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View)holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}
		
		//第二个
		try {
			holder.textViewList1.setText(mData.get(left+1).getTitle());
			
			String Price1 = mData.get(left+1).getPrice2();
			if (Price1!=null&&!Price1.equals(null)) {
				if ("0.0".equals(Price1)) {
					holder.price1.setText("暂无报价");
				}else {
					holder.price1.setText("￥"+Price1);
				}
			}
			
			String image_url1 = mData.get(left+1).getLogo();
			holder.imageViewList1.setImageURL(image_url1, true);
			holder.imageViewList1.setTag(left+1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View)holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}
		
		// When the image type is shown under ID_1, both titles are removed from layout (GONE)
		// after binding.
		if (TypeConstant.ID_1.equals(mTypeID)&&TypeConstant.IMAGE.equals(mType)) {//图片类型时隐藏标题
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/*********************************抢购列表信息***********************************/
	public View getView1(final int position, View convertView, ViewGroup parent) {
		// Binds a flash-sale row with a TimeView countdown and a buy button. Their state follows
		// the item's start time (regtime) and end time (endtime), compared with the current time
		// through isOver.
		final HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, zmj.view.R.layout.group_1_item, null);
			holder.groupLogo = (XImageView) convertView.findViewById(zmj.view.R.id.groupLogo);
			holder.groupTitle = (TextView) convertView.findViewById(zmj.view.R.id.groupTitle);
			holder.groupPriceNow = (TextView) convertView.findViewById(zmj.view.R.id.groupPriceNow);
			holder.groupPriceOld = (TextView) convertView.findViewById(zmj.view.R.id.groupPriceOld);
			holder.groupPriceOldTag = (TextView) convertView.findViewById(zmj.view.R.id.groupPriceOldTag);
			holder.tvTime = (TimeView) convertView.findViewById(zmj.view.R.id.tvTime);

			holder.btnQiang = (Button) convertView.findViewById(zmj.view.R.id.btnQiang);			
			holder.buyNum = (TextView) convertView.findViewById(R.id.group_buy_num);

			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}

		convertView.setOnClickListener(this);
		// The keyed position is what onClick reads when mTypeID is not ID_1.
		convertView.setTag(zmj.view.R.id.groupLogo, position);
		
		final ImageListBean bean = mData.get(position);
		holder.groupLogo.getLayoutParams().height = (int) (AppStart.scaleRate_W * 150.0);
		holder.groupLogo.setImageURL(bean.getLogo(), true);
		holder.groupTitle.setText(bean.getTitle());
		holder.groupPriceNow.setText(bean.getPrice2()+"元");
		holder.groupPriceOld.setText(bean.getPrice1()+"元");
		String numsale = "0";
		if (bean.getNumsale() != null && !bean.getNumsale().equals("")) {
			numsale = bean.getNumsale();
		}
		// Builds the sold-count line as HTML, with the count in red between grey labels. A missing
		// count shows as "0".
		holder.buyNum.setText(Html.fromHtml("<font color='#666666'>已售</font><font color='red'>"+numsale+"</font><font color='#666666'>\u6d93\ufffd/font>"));
		TextPaint p=holder.groupPriceOld.getPaint();
		p.setAntiAlias(true);
		p.setFlags(TextPaint.ANTI_ALIAS_FLAG|TextPaint.STRIKE_THRU_TEXT_FLAG);
		
		p=holder.groupPriceOldTag.getPaint();
		p.setAntiAlias(true);
		p.setFlags(TextPaint.ANTI_ALIAS_FLAG|TextPaint.STRIKE_THRU_TEXT_FLAG);
		
		// The buy button carries the bean itself as its plain tag. startQiang's listener reads it
		// back to know what to add to the cart.
		holder.btnQiang.setTag(mData.get(position));
		
		// There are three states. After the end time, the countdown gets the end time and the
		// button is disabled. Between start and end, the button is enabled and disables itself
		// when the countdown finishes. Before the start, the countdown runs to the start time and
		// then switches to the running state.
		if (isOver(bean.getRegtime())) {//已经过了抢购的时间
			if (isOver(bean.getEndtime())) {//已经过了结束时间
				holder.tvTime.setSeed(bean.getEndtime(),2);//设置位已经结束				
				endQiang(holder.btnQiang);
			}else {
				holder.tvTime.setSeed(bean.getEndtime(),2);
				startQiang(holder.btnQiang);
				final HolderView1 view=holder;
				TimeView.OnTimeOverListener overListener=new TimeView.OnTimeOverListener() {
					
					@Override
					public void over() {
						endQiang(view.btnQiang);
					}
				};
				holder.tvTime.setOverListener(overListener); 
				holder.tvTime.setTextColor(Color.RED);
			}
		}else {//还没到抢购的时间
			holder.tvTime.setTextColor(Color.GRAY);
			// Mode 1 counts toward the start time. The over listener below then re-seeds with the
			// end time in mode 2, enables the button, and installs a second listener that disables
			// it at the end.
			holder.tvTime.setSeed(bean.getRegtime(), 1);
			holder.btnQiang.setBackgroundResource(zmj.view.R.drawable.qiang_not);
			holder.btnQiang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While the sale has not started, the button only shows a toast and does
					// nothing else.
					ToastShow.getInstance(mContext).show("\u93b6\u3223\u5598\u6769\u6a3b\u6e6d\u5bee\ufffd\ue78a\u951b\u5c7e\u669a\u7487\u950b\u6e61\u5bf0\u5483\u7d12");
				}
			});
			final HolderView1 view=holder;
			TimeView.OnTimeOverListener overListener=new TimeView.OnTimeOverListener() {				
				@Override
				public void over() {
					view.tvTime.setSeed(bean.getEndtime(), 2);
					startQiang(view.btnQiang);
					
					TimeView.OnTimeOverListener overListener=new TimeView.OnTimeOverListener() {						
						@Override
						public void over() {
							endQiang(view.btnQiang);
						}
					};
					view.tvTime.setOverListener(overListener); 
					view.tvTime.setTextColor(Color.RED);					
				}
			};
			holder.tvTime.setOverListener(overListener);
		}
		return convertView;
	}

	private void endQiang(Button btnQiang) {
		// Removing the listener is what stops purchases. The background swap only changes the
		// look.
		btnQiang.setOnClickListener(null);
		btnQiang.setBackgroundResource(zmj.view.R.drawable.qiang_not);
	}

	private void startQiang(Button btnQiang) {
		btnQiang.setBackgroundResource(zmj.view.R.drawable.qiang);
		// The listener reads the bean from the button's tag, so the tag must be set before the
		// button is clicked.
		btnQiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageListBean bean=(ImageListBean) v.getTag();
				addToShoppingCart(bean);
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		// ID_1 rows set the index as the plain tag on their image views, and all other layouts use
		// the groupLogo key. The cast needs an Integer in the matching slot.
		int postion = 0;
		if (TypeConstant.ID_1.equals(mTypeID)) {
			postion = (Integer) v.getTag();
		}else {
			postion = (Integer) v.getTag(zmj.view.R.id.groupLogo);
		}

		ImageListBean bean = mData.get(postion);
		String mChid = bean.getIid();
		// The item's iid is passed as the channel id, and the same bean is passed twice, together
		// with the current type and type id.
		new Skip(mContext).skipToGroupContentActivity(mChid, mType,mTypeID, "", bean, bean);
	}


	/**
	 * Created lazily on the first add-to-cart request and reused for later ones.
	 */
	private Async mCommonAsyncTask;
	
	/** 加入到购物车 */
	private void addToShoppingCart(final ImageListBean bean) {
		//登录验证
		if (!isUserLogin()) {//未登录
			// Users who are not logged in are sent to the login/register screen instead of adding
			// to the cart. The extras pass the TASK_FINISH task and request a back button.
			Intent intent=new Intent(mContext, LoadOrRegister.class);
    		intent.putExtra("Extra", LoadOrRegister.TASK_FINISH)
    		.putExtra("ExtraHasBack", true);
    		mContext.startActivity(intent);
		}else {//已经登录
			//0表示没报价，不能购买
			if (bean.getPrice2().equals("0")) {
				if (mToastShow==null) {
					mToastShow=new ToastShow(mContext);
				}
				mToastShow.show("暂无报价，不能购买，敬请期待!");
			}else {				
				// The group flag is sent as "1" when mType is GROUP and "0" otherwise, next to the
				// item's gid as a string.
				int isGroup=0;
				if (TypeConstant.GROUP.equals(mType)) {
					isGroup=1;
				}
				if (mCommonAsyncTask==null) {
					mCommonAsyncTask=new Async(mContext);
				}
				mCommonAsyncTask.taskAddToShoppingCart(isGroup+"", bean.getGid()+"", null);
			}
		}

	}
	/** 检查是否有登录账号 */
	protected boolean isUserLogin() {
		// Login state comes only from whether the shared userId is empty.
		return !HelpClass.isEmpty(AppShareData.userId);
	}

	/*********************************************
     * 判断给定时间是否已经到达
     */
	private boolean isOver(String time)
    {
    	// Returns true when the parsed time is at or before now, so a time equal to the current
    	// millisecond counts as already reached.
    	Date date = HelpClass.getDateByString(time);
    	
    	Calendar c=Calendar.getInstance();
    	long currentM=c.getTimeInMillis();//当前时间
    	c.setTime(date);
    	long m=c.getTimeInMillis();
    	return (m<=currentM);
    }

	/******************************************-------定义组件的holder*****************************************************/
	class HolderView {
		public XImageView imageViewList,  imageViewList1;
		public TextView textViewList, textViewList1, oldprice, newprice, textnum;
		public TextView oldprice1, newprice1, textnum1;
		public LinearLayout left_ll, right_ll;
	}
	
	/**
	 * Holder for getView0. The two price labels show the current price or the no-quote text.
	 */
	class HolderView0{
		public XImageView imageViewList, imageViewList1;
		public LinearLayout llFather, llFather1;
		public TextView textViewList, textViewList1;
		public TextView price,price1;//报价
	}
	
	/**
	 * Holder for getView1. btnQiang's listener and background are changed by startQiang and
	 * endQiang as the countdown moves through its states.
	 */
	class HolderView1{
		public XImageView groupLogo;
		public TextView groupTitle, buyNum;
		public TextView groupPriceNow, groupPriceOld;
		public TextView groupPriceOldTag;
		public TimeView tvTime;
		public Button btnQiang;
	}
	
}
