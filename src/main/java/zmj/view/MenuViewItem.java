/*
 * Makes the item react only where its background bitmap is not transparent. On ACTION_DOWN it
 * decides by sampling the pixel under the finger; every other action goes straight to FrameLayout.
 */
package zmj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MenuViewItem extends FrameLayout {

	private int width = -1;
	private int height  = -1;
	private Bitmap bitmap;
	public MenuViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MenuViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MenuViewItem(Context context) {
		super(context);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		int action = event.getAction();  
		switch (action) {  
		case MotionEvent.ACTION_DOWN:  
			// Touch coordinates are used directly as bitmap pixel coordinates.
			int x = (int) event.getX();  
			int y = (int) event.getY();  
			
				
				// Width and height start at -1 to mark that nothing is cached yet. For the cast to
				// work, the background, or its current state, must be a BitmapDrawable.
				if(width == -1 || height == -1){
					Drawable drawable = getBackground().getCurrent();
					Log.e("dfadf",""+drawable);
					bitmap=((BitmapDrawable)drawable).getBitmap();
					Log.e("jghjghj",""+bitmap);  
					width = getWidth();
					height = getHeight(); 
				}
				
				if(bitmap != null){
					// Touches outside the bitmap are rejected before getPixel, which would throw for
					// out-of-range coordinates.
					if(x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()){
						return false;
					}
					int pixel = bitmap.getPixel(x,y);
					// only non-transparent pixels of the background react to touches
					if(pixel != Color.TRANSPARENT){
						return super.onTouchEvent(event);  
					}  
				}
			break;
		default:
			return super.onTouchEvent(event);
		}
		// Returning false from ACTION_DOWN means the view receives none of the gesture's later
		// events.
		return false;  
	}
}
