/*
 * Decodes a drawable resource into a BitmapDrawable with RGB_565 pixels, with no density scaling,
 * to keep the bitmap small.
 */
package tsou.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class Utils {

	/** The drawable resource decoded as a bitmap with 2 bytes a pixel, unscaled. */
	public static BitmapDrawable getOptionsDrawable(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inScaled = false;
		// openRawResource reads the file's bytes as they are, so no density folder scaling applies
		// either, and decodeStream gives null if the data can't be decoded.
		Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
