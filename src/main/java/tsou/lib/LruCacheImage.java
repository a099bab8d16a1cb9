package tsou.lib;

import android.graphics.Bitmap;
import android.util.LruCache;

/** A memory cache of bitmaps by address, sized at an eighth of the heap. */
public class LruCacheImage extends LruCache<String, Bitmap> {

	public LruCacheImage() {
		// Both the limit and sizeOf count kilobytes. A 64 MB heap gives 8192 KB.
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount() / 1024;
	}
}
