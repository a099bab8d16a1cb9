/*
 * Builds a full image URL from a relative path. setImageRelatUrL stores the path, and
 * DownLoadImage prefixes it with the fixed base URL and keeps the result in IMG_URL. The nested
 * ImageLoad task returns a null bitmap, and onDataAttached does nothing.
 */
package zmj.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;

import tsou.lib.LruCacheImage;

public class ImageLoadTest {
    private ChannelBean channelBeans;
    private Context context;
    private String image_relat_url;
    private List<ChannelBean> list = new ArrayList<>();
    private String image_url = "http://appserver.example/upload/";
    private LruCacheImage lruCacheImage = new LruCacheImage();
    private String IMG_URL = null;

    public ImageLoadTest(Context context) {
        this.context = context;
    }

    public void setImageRelatUrL(String url) {
        this.image_relat_url = url;
        DownLoadImage(url);
    }

    private void DownLoadImage(String url) {
        // This is plain concatenation, so a path that starts with a slash produces a double slash
        // after the base URL.
        this.IMG_URL = this.image_url + url;
        Log.e("IMG_URL", this.IMG_URL);
    }

    protected void onDataAttached(AsyncResult<? extends TsouBean> asyncResult) throws Exception {
    }

    public class ImageLoad extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            return null;
        }
    }
}
