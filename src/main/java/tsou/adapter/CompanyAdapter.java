/*
 * Turns a list of ImageListBean items into rows whose layout is chosen from mTypeID on every
 * getView call: single-item rows (a company entry, a large card, a news-style entry, a
 * recommendation tile) or rows holding two or three items. getCount and getView must agree, so for
 * two- and three-item rows getCount reports rows and getView maps each row to consecutive data
 * indexes. Clicks on cards and grid images come back to onClick through an Integer index stored in
 * the clicked view's tag. The is_ID_2 flag, set while binding, feeds back into getCount and
 * isNeedOnItemClick.
 */
package tsou.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

import zmj.view.R;

public class CompanyAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {

    /**
     * Set in getView once a row is bound for ID_2 and never cleared, so getCount and
     * isNeedOnItemClick keep counting one item per row from then on, even if mTypeID changes
     * later.
     */
    private boolean is_ID_2;

    public CompanyAdapter(Context context) {
        super(context);
    }

    private boolean isrecomment;

    public CompanyAdapter(Context context, boolean isRecomment) {
        super(context);
        this.isrecomment = isRecomment;
    }

    @Override
    public int getCount() {
        if (HelpClass.isEqual(mTypeID, "1000", "1", "10", "2501", "4", "3"))
            return mData.size();
        else if (HelpClass.isEqual(mTypeID, TypeConstant.ID_2) || is_ID_2)
            return mData.size();
        else if (TypeConstant.ID_400.equals(mTypeID))
            return mData.size();

            // 第三种展现方式, type = 3
        else if (TypeConstant.ID_3.equals(mTypeID)) {
            // Three items per row: 7 items give 7 / 3 + 1 = 3 rows, and 6 items give exactly 2.
            return mData.size() % 3 == 0 ? mData.size() / 3 : mData.size() / 3 + 1;
        } else if (TypeConstant.ID_5.equals(mTypeID) || TypeConstant.ID_1001.equals(mTypeID)) {
            return mData.size();
        } else
            return mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
    }


    /**
     * Answers true for a fixed set of types and for any list flagged by is_ID_2; ID_3 and
     * unmatched types answer false, and in those layouts each image registers this adapter as its
     * own click listener instead.
     */
    @Override
    public boolean isNeedOnItemClick() {
        if (HelpClass.isEqual(mTypeID, "1000", "1", "10", "2501", "4", "3")
                || HelpClass.isEqual(mTypeID, "2") || is_ID_2
                || TypeConstant.ID_400.equals(mTypeID) ||
                TypeConstant.ID_5.equals(mTypeID) || TypeConstant.ID_1001.equals(mTypeID)
                )


            return true;
        else if (TypeConstant.ID_3.equals(mTypeID))
            return false;
        else
            return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The order of the tests matters: the list at the top is checked before ID_2, ID_3, 5 and
        // ID_1001, so a type id in that list always gets the company-style row.
        View view = null;
        if (HelpClass.isEqual(mTypeID, "1000", "1", "10", "2501","4", "3")) {
            view = getView1000(position, convertView, parent);
        } else if (TypeConstant.ID_2.equals(mTypeID)) {
            // Binding a large card also sets is_ID_2 and removes the list divider when the adapter
            // has a list view attached.
            is_ID_2 = true;
            if (getmXListView() != null)
                getmXListView().setDivider(null);
            view = getView2(position, convertView, parent);
        }
        // 第三种展现方式, type = 3
        else if (TypeConstant.ID_3.equals(mTypeID)) {
            view = getView3(position, convertView, parent);
        } else if (HelpClass.isEqual(mTypeID, "5")) {
            view = getView5(position, convertView, parent);
        } else if (TypeConstant.ID_1001.equals(mTypeID)) {
            view = getViewHot(position, convertView, parent);
        } else {
            view = getViewOther(position, convertView, parent);
        }
        return view;
    }

    /**
     * 第一种展现方式 type = 2
     */
    private View getView2(int position, View convertView, ViewGroup parent) {
        HolderView2 temp;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.company_2_layout, null);
            temp = new HolderView2();

            temp.content = (LinearLayout) convertView.findViewById(R.id.llContent);
            temp.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            temp.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
            temp.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
            // 调整ivLogo大小和的content左右间距相同, 并且高度为3:4
            temp.ivLogo.getLayoutParams().width = StaticConstant.sWidth
                    - temp.content.getLeft()
                    - temp.content.getRight()
                    - ((ViewGroup.MarginLayoutParams) temp.content.getLayoutParams()).leftMargin
                    - ((ViewGroup.MarginLayoutParams) temp.content.getLayoutParams()).rightMargin;
            // The width above is the screen width less the content area's left and right positions
            // and margins, read straight after inflating; the height is three quarters of it, for
            // example 600 gives 450 pixels.
            temp.ivLogo.getLayoutParams().height = temp.ivLogo.getLayoutParams().width * 3 / 4;

            // The holder goes under the ivLogo key because the default tag is taken by the row's
            // position, which onClick reads; getView1000 checks this key to tell whether a
            // recycled row is a card.
            convertView.setTag(R.id.ivLogo, temp);
        } else {
            temp = (HolderView2) convertView.getTag(R.id.ivLogo);
        }

        ImageListBean bean = getItem(position);
        temp.tvTitle.setText(" " + bean.getTitle());
        temp.ivLogo.setImageURL(bean.getLogo());
        temp.tvDes.setText(bean.getDes());

        // The position tag together with this adapter as listener makes the whole card open the
        // item through onClick.
        convertView.setTag(position);
        convertView.setOnClickListener(this);

        return convertView;
    }

    class HolderView2 {
        LinearLayout content;
        XImageView ivLogo;
        TextView tvTitle;
        TextView tvDes;
    }

    /**
     * 每行显示两项
     */
    private View getViewOther(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = View.inflate(mContext, R.layout.image_list_item, null);
            holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);

            // 动态调整ListView中ImageView的大小，固定4：3
            ViewGroup.LayoutParams lp1 = holder.imageViewList.getLayoutParams();
            // Both images share one LayoutParams object: width 290 scaled units and height three
            // quarters of it, so a scale of 1.0 gives 290 by 217 after integer division.
            lp1.width = (int) (290.0 * AppStart.scaleRate_W);
            lp1.height = (lp1.width * 3 / 4);
            holder.imageViewList.setLayoutParams(lp1);
            holder.imageViewList1.setLayoutParams(lp1);

            holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);

            holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Each row shows two beans, so row 2 shows indexes 4 and 5; with an odd-sized list the
        // second index of the last row is past the end.
        int count = position * 2;

        // Both cells are made visible first because a recycled row may still have one hidden from
        // an earlier missing item.
        try {

            ((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
            ((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        try {
            holder.textViewList.setText(mData.get(count).getTitle());
            String image_url = mData.get(count).getLogo();
            String Price = mData.get(count).getPrice2();
            // A null price hides the price label, the string 0.0 shows a no-quote text, and any
            // other value is shown after a yuan sign.
            if (Price != null && !Price.equals(null)) {
                holder.price.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price)) {
                    holder.price.setText("暂无报价");
                } else {
                    holder.price.setText("￥" + Price);
                }
            } else {
                holder.price.setVisibility(View.GONE);
            }

            holder.imageViewList.setImageURL8(image_url);

            // The data index stored in the image's tag is what onClick uses to find the bean.
            holder.imageViewList.setTag(count);
            holder.imageViewList.setOnClickListener(this);
        } catch (Exception e) {

            // Any failure while binding the first cell, such as an index past the end, hides that
            // cell's container with INVISIBLE so the row keeps its two-column spacing.
            try {
                ((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
            }
        }

        try {
            holder.textViewList1.setText(mData.get(count + 1).getTitle());
            String Price1 = mData.get(count + 1).getPrice2();
            if (Price1 != null && !Price1.equals(null)) {
                holder.price1.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price1)) {
                    holder.price1.setText("暂无报价");
                } else {
                    holder.price1.setText("￥" + Price1);
                }
            } else {
                holder.price1.setVisibility(View.GONE);
            }
            String image_url1 = mData.get(count + 1).getLogo();

            holder.imageViewList1.setImageURL8(image_url1);
            holder.imageViewList1.setTag((count + 1));
            holder.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            // Same handling as the first cell; this is the usual path for the last row of an
            // odd-sized list.
            try {
                ((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
            }
        }
        // 图片类型时隐藏标题
        if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
            holder.textViewList1.setVisibility(View.GONE);
            holder.textViewList.setVisibility(View.GONE);
        }
        return convertView;
    }

    class HolderView {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public TextView textViewList;
        public TextView textViewList1;
        public TextView price;
        public TextView price1;
    }


    /**
     * Rows of three square images with no text.
     */
    private View getView3(int position, View convertView, ViewGroup parent) {
        HolderView3 holder3;
        if (convertView == null) {
            holder3 = new HolderView3();
            convertView = View.inflate(mContext, R.layout.image_company_list_item1,
                    null);

            holder3.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
            holder3.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            holder3.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);

            // 动态调整ListView中ImageView的大小
            ViewGroup.LayoutParams lp = holder3.imageViewList.getLayoutParams();
            // Each cell is a square one third of the screen wide, so a 720-pixel screen gives 240
            // by 240; all three images share this LayoutParams object.
            lp.width = StaticConstant.sWidth / 3;
            lp.height = StaticConstant.sWidth / 3;
            holder3.imageViewList.setLayoutParams(lp);
            holder3.imageViewList1.setLayoutParams(lp);
            holder3.imageViewList2.setLayoutParams(lp);


            convertView.setTag(holder3);
        } else {
            holder3 = (HolderView3) convertView.getTag();
        }

        // Row n covers indexes 3n to 3n + 2. Because getCount rounds up, 3n is a valid index for
        // every row below ceil(size / 3), so the first cell is bound without a guard while the
        // other two may fall past the end.
        int count = position * 3;

        {
            String image_url1 = mData.get(count).getLogo();
            holder3.imageViewList.setVisibility(View.VISIBLE);

            holder3.imageViewList.setImageURL(image_url1);
            holder3.imageViewList.setTag(count);
            holder3.imageViewList.setOnClickListener(this);

        }

        try {
            String image_url1 = mData.get(count + 1).getLogo();
            holder3.imageViewList1.setVisibility(View.VISIBLE);

            holder3.imageViewList1.setImageURL(image_url1);
            holder3.imageViewList1.setTag((count + 1));
            holder3.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            // A missing item leaves its cell INVISIBLE so the remaining images stay in their
            // columns.
            holder3.imageViewList1.setVisibility(View.INVISIBLE);
        }
        try {
            String image_url1 = mData.get(count + 2).getLogo();
            holder3.imageViewList2.setVisibility(View.VISIBLE);

            holder3.imageViewList2.setImageURL(image_url1);
            holder3.imageViewList2.setTag((count + 2));
            holder3.imageViewList2.setOnClickListener(this);
        } catch (Exception e) {
            holder3.imageViewList2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    class HolderView3 {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public XImageView imageViewList2;
    }




    /**
     * One bean per row with image, title and description; the image is sized once at inflate time
     * from 120 scaled units, and its height is replaced by the AdapterUtils value.
     */
    private View getView5(int position, View convertView, ViewGroup parent) {
        HolderView5 temp;
        if (convertView == null) {
            temp = new HolderView5();
            convertView = View.inflate(mContext, tsou.activity.wuhanshenghuoquan.R.layout.new_news_list_item_1, null);
            temp.image = (XImageView) convertView.findViewById(R.id.news_item_image);
            temp.title = (TextView) convertView.findViewById(R.id.news_item_title);
            temp.des = (TextView) convertView.findViewById(R.id.news_item_time);

            UIResize.setRelativeResizeUINew2(temp.image, 120, 120);
            temp.image.getLayoutParams().height = (int) (AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120));
            convertView.setTag(temp);
        } else {
            temp = (HolderView5) convertView.getTag();
        }

        ImageListBean bean = mData.get(position);
        temp.image.setImageURL(bean.getLogo());
        temp.title.setText(bean.getTitle());
        temp.des.setText(bean.getDes());

        return convertView;
    }
    class HolderView5 {
        XImageView image;
        TextView title;
        TextView des;
    }




    /**
     * 类似公司列表的展现 满足 type = 1, 2501, 4 基本相同
     */
    private View getView1000(int position, View convertView, ViewGroup parent) {

        // Items with chid 55726 are drawn as large type-2 cards, even inside this list type. A
        // recycled row of the other kind is not reused for either.
        String child_chid = mData.get(position).getChid();
        if (HelpClass.isEqual(child_chid, "55726")) {

            convertView = getView2(position, convertView != null && convertView.getTag(R.id.ivLogo) instanceof HolderView2 ? convertView : null, parent);
            return convertView;
        }
        HolderView1 temp;
        // The instanceof test also rejects a card row from getView2, whose default tag holds an
        // Integer position rather than a holder, so such a row is never cast here.
        if (convertView == null || !(convertView.getTag() instanceof HolderView1)) {
            temp = new HolderView1();
            convertView = View.inflate(mContext, tsou.activity.wuhanshenghuoquan.R.layout.new_company_list_item_1, null);
            temp.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            temp.image = (XImageView) convertView.findViewById(R.id.item_image);
            temp.title = (TextView) convertView.findViewById(R.id.item_title);
            temp.address = (TextView) convertView.findViewById(R.id.item_address);
            temp.tel = (TextView) convertView.findViewById(R.id.item_tel);
            UIResize.setLinearResizeUINew2(temp.image, 120, 120);
            temp.image.getLayoutParams().height = (int) (AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120));

            convertView.setTag(temp);
        } else {
            temp = (HolderView1) convertView.getTag();
        }

        // Striping only happens when the config enables it; even positions, starting with 0, get
        // the even drawable, and LISTVIEW_HAS_BG_INCLUDE_ICON decides whether the whole row or
        // only the content area is painted.
        if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
            // 奇数偶数的不同背景
            View myView;
            if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON)
                myView = convertView;
            else
                myView = temp.llContent;

            int drawableId;
            if (position % 2 == 0)
                drawableId = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
            else
                drawableId = TsouRescourse.drawable.LIST_VIEW_ODD_BG;

            myView.setBackgroundResource(drawableId);
        }

        final ImageListBean bean = mData.get(position);

        temp.image.setImageURL(bean.getLogo());


        // For type 4 the image is hidden and a call icon is shown instead; its listener is
        // replaced on every bind and captures this row's bean, so it dials that bean's number.
        if (HelpClass.isEqual(mTypeID, "4")) {
            temp.image.setVisibility(View.GONE);
            convertView.findViewById(tsou.activity.wuhanshenghuoquan.R.id.item_call_telimg).setVisibility(
                    View.VISIBLE);
            convertView.findViewById(tsou.activity.wuhanshenghuoquan.R.id.item_call_telimg).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            call(bean.getTel());
                        }
                    });
        }

        if (temp.des != null)
            temp.des.setText(bean.getDes());

        if (temp.title != null)
            temp.title.setText(bean.getTitle());

        // An empty address or phone falls back to a label text; otherwise the value is shown after
        // one leading space.
        if (temp.address != null) {
            temp.address.setText((HelpClass.isEmpty(bean.getAddress()) ? "地址" : " " + bean.getAddress()));
        }

        if (temp.tel != null) {
            temp.tel.setText(HelpClass.isEmpty(bean.getTel()) ? "电话" : " " + bean.getTel());
        }

        // type = 3 时显示描述
        if (HelpClass.isEqual(mTypeID, "3")) {
            // When a description exists, the address line also loses its icon drawables, so the
            // text stands alone.
            temp.tel.setVisibility(View.INVISIBLE);
            if (bean.getDes() != null) {
                temp.address.setText(bean.getDes());
                temp.address.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        return convertView;

    }

    class HolderView1 {
        LinearLayout llContent;
        XImageView image;
        TextView title;
        TextView address;
        TextView tel;
        TextView des;
    }

    @Override
    public void onClick(View v) {
        // Relies on every view that has this listener carrying its data index as an Integer tag,
        // as set in getView2, getViewOther and getView3.
        int position = (Integer) v.getTag();
        final ImageListBean bean = mData.get(position);
        String mChid = bean.getIid();

        // The bean's iid is passed as the chid argument, together with the adapter's current type
        // values, an empty string and the bean given twice.
        new Skip(mContext).skipToCompanyContentActivity(mChid, mType, mTypeID, "", bean, bean);

    }


    /**
     * 拨打电话
     */
    public void call(String tel) {
        // Null or empty numbers are ignored; ACTION_DIAL only opens the dialer with the tel: URI
        // filled in and does not place the call.
        if (tel == null || tel.equals(""))
            return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        mContext.startActivity(intent);

    }


    private View getViewHot(int position, View convertView, ViewGroup parent) {
        HolderViewHot temp;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    tsou.activity.wuhanshenghuoquan.R.layout.news_recomment_layout, null);
            temp = new HolderViewHot();

            temp.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            temp.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);

            // The image is 240 scaled units wide at 4:3, and the title strip has the same width
            // with a height of one fifth of the image width; a scale of 1.0 gives a 240 by 180
            // image and a 48-pixel title.
            temp.ivLogo.getLayoutParams().width = (int) (AppStart.scaleRate_W * 240.0);
            temp.ivLogo.getLayoutParams().height = temp.ivLogo.getLayoutParams().width * 3 / 4;
            temp.tvTitle.getLayoutParams().width = (int) (AppStart.scaleRate_W * 240.0);
            temp.tvTitle.getLayoutParams().height = temp.ivLogo.getLayoutParams().width / 5;

            // As in the card layout, the holder is kept under the ivLogo key instead of the
            // default tag.
            convertView.setTag(R.id.ivLogo, temp);
        } else {
            temp = (HolderViewHot) convertView.getTag(R.id.ivLogo);
        }

        ImageListBean bean = getItem(position);
        temp.tvTitle.setText(bean.getTitle());


        // The placeholder name 0.gif hides the image with INVISIBLE, so the tile keeps its space.
        if (bean.getLogo().equals("0.gif")) {
            temp.ivLogo.setVisibility(View.INVISIBLE);
        } else {
            temp.ivLogo.setVisibility(View.VISIBLE);
            temp.ivLogo.setBackgroundURL(bean.getLogo());
        }

        return convertView;
    }

    class HolderViewHot {
        XImageView ivLogo;
        TextView tvTitle;
    }

}
