/*
 * An ImageView that shows pictures through Universal Image Loader, adding a fixed base URL in
 * front of each given path. Only the one-argument constructor builds the display options and
 * initialises the shared loader; after the (Context, AttributeSet) constructor, options stays
 * null. setImageURL and setBackgroundURL both display into this view's image.
 */
package zmj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MyImageView extends ImageView {

	private String url_image2 = "http://app.example/api/upload/";

	/**
	 * A static reference to the library singleton, the same loader that the constructor configures
	 * with init().
	 */
	private static final ImageLoader mImageLoader = ImageLoader.getInstance();

	private Context context;

	DisplayImageOptions options;

	public MyImageView(Context context) {
		super(context);
		this.context = context;
		// Each load waits 1000 ms before starting and decodes the image scaled down by a
		// whole-number factor. Bitmaps are kept as 16-bit RGB_565.
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.delayBeforeLoading(1000)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Sets a memory cache of 4 * 1024 * 1024 bytes that holds one size per URI, and a disk
		// cache capped at 50 MiB and 100 files, named by the MD5 of the URI. Five threads load
		// images, and the newest requests are served first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getContext())
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				// 线程池内加载的数量
				.threadPoolSize(5)
				// 可以设定内存缓存的大小
				.memoryCacheSize(4 * 1024 * 1024)
				// 硬盘缓存50MB
				.discCacheSize(50 * 1024 * 1024)
				.denyCacheImageMultipleSizesInMemory()
				// 将保存的时候的URI名称用MD5 加密
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 保存的最大张数
				.discCacheFileCount(100)
				// Remove for release app 打印LOG
				.writeDebugLogs().build();

		ImageLoader.getInstance().init(config);

	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		mImageLoader.displayImage(url_image2 + url, this, options);
	}

	public void setBackgroundURL(String url) {
		mImageLoader.displayImage(url_image2 + url, this, options);
	}

	public void setLoadingImageURL(String url) {

		// Requests the base URL alone, through a listener whose callbacks do nothing.
		ImageLoader.getInstance().loadImage(url_image2,
				new ImageLoadingListenerimpl());
	}

	public class ImageLoadingListenerimpl implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
	}

	/**
	 * Both methods clear the caches of the shared loader, so they affect every view that uses it.
	 * The View parameter matches the signature of an onClick handler.
	 */
	public void onClearMemoryClick(View view) {
		ImageLoader.getInstance().clearMemoryCache();
	}

	public void onClearDiskClick(View view) {
		ImageLoader.getInstance().clearDiskCache();
	}

}
