/*
 * Background task whose doInBackground calls getImageInfo1, which only constructs a Gson instance
 * and returns, so running it yields nothing.
 */
package zmj.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

public class ImageLoadTaskInfo extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String serverport;

    public ImageLoadTaskInfo(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        getImageInfo1();
        return null;
    }

    public void getImageInfo1() {
        new Gson();
    }
}
