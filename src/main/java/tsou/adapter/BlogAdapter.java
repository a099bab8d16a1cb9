/*
 * Binds BlogBean items into list rows, using a large-picture card with a detail button when
 * mTypeID is ID_1000 and a compact title and time row for every other type. Each layout keeps its
 * own view holder in the row's default tag, so a recycled row is cast to the holder of the layout
 * being bound. The detail button carries its bean in its tag and opens the content screen through
 * Skip; the compact rows only bind data.
 */
package tsou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

import zmj.view.R;

public class BlogAdapter extends TsouAdapter<BlogBean> {

    public BlogAdapter(Context context) {
        super(context);
    }

    /**
     * The layout is picked again on every call, so mTypeID has to stay fixed while rows are
     * recycled, or a row from one layout would be cast to the other layout's holder.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (TypeConstant.ID_1000.equals(mTypeID))
            return getView1000(position, convertView, parent);
        else
            return getViewOther(position, convertView, parent);
    }

    @SuppressLint("WrongViewCast")
    private View getView1000(int position, View convertView, ViewGroup parent) {
        HolderView1000 temp;
        if (convertView == null) {
            temp = new HolderView1000();
            convertView = View.inflate(mContext,
                    R.layout.blog_1000_item, null);

            // The logo's height is set once at inflate time and kept on reuse; for example, a
            // 700-pixel screen width gives 700 * 6 / 7 / 2 = 300 pixels.
            temp.logo = (XImageView) convertView.findViewById(R.id.logo);
            temp.title = (TextView) convertView.findViewById(R.id.title);
            // 高度为屏幕宽度的 3/7
            temp.logo.getLayoutParams().height = (int) (StaticConstant.sWidth * 6f / 7 / 2);

            temp.tvDes = (TimeView) convertView.findViewById(R.id.tvDes);

            temp.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);

            convertView.setTag(temp);
        } else {
            temp = (HolderView1000) convertView.getTag();
        }
        // 记录当前位置
        convertView.setTag(R.id.logo, position);
        final BlogBean bean = mData.get(position);

        // The bean travels in the button's tag, so the click handler reads the bean this row was
        // last bound to rather than the one from when the row was first inflated.
        temp.btnDetail.setTag(bean);
        temp.btnDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TsouBean bean = (TsouBean) v.getTag();
                // mType and mTypeID are read when the click happens and are passed on together
                // with the clicked bean.
                new Skip(mContext).skipToContentActivity(
                        mType, mTypeID, bean);

            }
        });

        temp.logo.setBlogBackgroundURL(bean.getLogo());
        temp.title.setText(bean.getTitle());

        return convertView;
    }

    /**
     * Holder for the ID_1000 card, kept in the row's default tag.
     */
    class HolderView1000 {
        public XImageView logo;
        public TextView title;
        public Button btnDetail;
        public TimeView tvDes;
    }


    /**
     * Compact row: a title, a second line with a time or the item content, and an image column
     * whose visibility depends on the logo and on the item's chid.
     */
    public View getViewOther(int position, View convertView, ViewGroup parent) {
        HolderView temp;
        if (convertView == null) {
            temp = new HolderView();
            convertView = View.inflate(mContext, tsou.activity.wuhanshenghuoquan.R.layout.new_blog_list_item_1, null);

            temp.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);

            temp.img = (XImageView) convertView.findViewById(R.id.news_item_image);
            temp.title = (TextView) convertView.findViewById(R.id.news_item_title);
            temp.time = (TextView) convertView.findViewById(R.id.news_item_time);

            temp.linear_news_item_image = (LinearLayout) convertView.findViewById(tsou.activity.wuhanshenghuoquan.R.id.linear_news_item_image);

            convertView.setTag(temp);
        } else {
            temp = (HolderView) convertView.getTag();
        }

        String flogo = getItem(position).getLogo();
        // A recycled row may have had its image column hidden and collapsed, so it is shown again
        // at its own width before binding.
        temp.linear_news_item_image.setVisibility(View.VISIBLE);
        temp.linear_news_item_image.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        // A logo counts as present when it is non-empty and not named 0.gif; the image is then
        // shown and loaded, sized from 120 scaled units, and its height is replaced by the value
        // AdapterUtils computes from the width scale.
        if (!TextUtils.isEmpty(flogo) && !flogo.equals("0.gif")) {
            temp.img.setVisibility(View.VISIBLE);
            temp.img.setBlogBackgroundURL(getItem(position).getLogo());
            UIResize.setLinearResizeUINew2(temp.img, 120, 120);
            temp.img.getLayoutParams().height = (int) (AdapterUtils.getImageHeight(AppStart.scaleRate_W, 120));
        } else if (HelpClass.isEqual(mData.get(position).getChid(),
                "64895", "64896", "64897", "64898")) {
            // Items without a logo in one of the four listed chids keep the image column shown and
            // size the image from 90 by 90 instead.
            temp.linear_news_item_image.setVisibility(View.VISIBLE);
            UIResize.setLinearResizeUINew2(temp.img, 90, 90);
        } else {
            // Every other item without a logo hides the column and sets its width to 0; the reset
            // above undoes both when the row is reused.
            temp.linear_news_item_image.setVisibility(View.GONE);
            temp.linear_news_item_image.getLayoutParams().width = 0;
        }

        temp.title.setText(getItem(position).getTitle());

        String time;
        // 特定APP显示内容而不是时间
        if (HelpClass.isEqual(TsouConfig.APP_CID, "2522", "2583")) {
            time = getItem(position).getContent();
        } else {
            // Otherwise the registration time is cut to its first 19 characters (10 + 9); a string
            // shorter than that makes substring throw.
            time = getItem(position).getRegtime()
                    .substring(0, 10 + 9);
        }
        temp.time.setText(time);
        // Either kind of text is kept to one line and cut with an ellipsis at the end, so long
        // content does not make the row taller.
        temp.time.setSingleLine();
        temp.time.setEllipsize(TextUtils.TruncateAt.END);

        return convertView;
    }

    class HolderView {
        XImageView img;
        TextView title;
        TextView time;
        LinearLayout linear_news_item_image;
        LinearLayout llContent;
    }

}
