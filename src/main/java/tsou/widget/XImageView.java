package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;

import zmj.view.MyImageView;

/** The library's image view: a MyImageView that loads from the server's upload folder. */
public class XImageView extends MyImageView {

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** fill: the image is stretched over the whole view. */
	public void setImageURL(String url, boolean fill) {
		// Without fill, whatever scale type was set earlier stays in place.
		if (fill) {
			setScaleType(ScaleType.FIT_XY);
		}
		setImageURL(url);
	}

	/** The image cropped to fill the view, as list cells show it. */
	public void setImageURL8(String url) {
		// CENTER_CROP keeps the aspect ratio and cuts off what overflows.
		setScaleType(ScaleType.CENTER_CROP);
		setImageURL(url);
	}

	public void setBlogBackgroundURL(String url) {
		// Only forwards, so the loading behaviour is MyImageView's.
		setBackgroundURL(url);
	}
}
