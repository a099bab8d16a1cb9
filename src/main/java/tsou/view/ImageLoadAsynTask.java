/*
 * Fetches several image lists in the background and gathers them into one list. doInBackground
 * calls getImageInfo, which requests each list through Protocol, parses the JSON with Gson and
 * adds the beans to the shared list. The combined list is only logged, and onPostExecute does
 * nothing with it.
 */
package tsou.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.lib.bean.ImageListBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

public class ImageLoadAsynTask extends AsyncTask<Void, Void, Void> {
    private List<ImageListBean> list;
    private Context mContext;

    public ImageLoadAsynTask(Context context) {
        this.mContext = context;
        this.list = new ArrayList<>();
    }

    @Override
    protected Void doInBackground(Void... params) {
        getImageInfo();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }

    public void getImageInfo() {
        int id = 105862;
        try {
            // Loads the image lists of six consecutive ids
            for (int i = 0; i < 6; i++) {
                // The ids run from 105862 to 105867, and each is sent as a string together with a
                // second argument of 1.
                String imagepath1 = Protocol.getInstance(this.mContext).getJsonData(ServersPort.getInstance().Pro_List(Integer.toString(i + id).trim(), 1));
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ImageListBean objects rather than maps.
                Type listType = new TypeToken<ArrayList<ImageListBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<ImageListBean> beans = gson.fromJson(imagepath1, listType);
                this.list.addAll(beans);
            }
            Log.e("result", "" + this.list);
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
}
