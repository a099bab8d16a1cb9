/*
 * Stacks a gallery of ad images, a half-transparent title strip at the bottom and a row of dot
 * views at the bottom right in one frame. setData keeps the list, rebuilds one dot per ad and
 * installs a new adapter that reads mData. Selecting an ad shows its title and paints its dot
 * white and the others gray. shutPoint, hideTitle and openAutoScroll change how the parts show or
 * move.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ADBean;

/** The ad banner: the ads' pictures in a BannerGallery, with the shown ad's title and a point for each ad. */
public class ADLayout extends FrameLayout implements AdapterView.OnItemSelectedListener {

	private final BannerGallery mGallery;
	private final TextView mTitle;
	private final LinearLayout mPoints;
	private List<ADBean> mData = new ArrayList<ADBean>();

	public ADLayout(Context context) {
		super(context);
		mGallery = new BannerGallery(context);
		mGallery.setSpacing(0);
		mGallery.setOnItemSelectedListener(this);
		addView(mGallery, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		// 0x80000000 is black at half alpha, so the ad stays visible behind the title.
		mTitle.setBackgroundColor(0x80000000);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mPoints = new LinearLayout(context);
		addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
	}

	public void setData(List<ADBean> list) {
		// The list is kept as given, and the adapter below reads mData on each call.
		mData = list;
		// Old dots are removed first so repeated calls don't pile them up, and the dot count then
		// equals list.size().
		mPoints.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View point = new View(getContext());
			// Sizes and margins are raw pixels, not scaled by density or scaleRate_W.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
			params.setMargins(4, 4, 4, 8);
			mPoints.addView(point, params);
		}
		mGallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return mData.size();
			}

			@Override
			public ADBean getItem(int position) {
				return mData.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view is reused, and its layout params and image are set again each
				// time.
				XImageView image = convertView == null ? new XImageView(getContext()) : (XImageView) convertView;
				image.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// true sets FIT_XY, so the logo is stretched over the whole cell.
				image.setImageURL(getItem(position).getLogo(), true);
				return image;
			}
		});
	}

	public void shutPoint() {
		mPoints.setVisibility(GONE);
	}

	public void hideTitle() {
		mTitle.setVisibility(GONE);
	}

	public void openAutoScroll() {
		mGallery.startAutoScroll();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes both mData and the dots, which setData built in the same order.
		mTitle.setText(mData.get(position).getTitle());
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			// For example, with three ads and position 1, dot 1 turns white and dots 0 and 2 turn
			// gray.
			mPoints.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
