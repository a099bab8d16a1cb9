/*
 * Builds a home screen view with a search box, a pager of three four-channel grids, five advert
 * tiles, a blog picture, a short news list, six fixed category tiles, and a two-column product
 * feed that grows as the user scrolls to the bottom. onDataAttached receives the channel list,
 * fills the pager and category grid at once, and starts DetailInfo, which fetches adverts, news,
 * blog entries and products on a background thread and binds them in onPostExecute. Product paging
 * works through shared state: getImageInfo sets sumPageNum and lastcount, and the scroll touch
 * listener calls LoadMore, which posts a page number to handler after a delay. handler then calls
 * addImage, which lays the items into the two columns. initView must run before onDataAttached,
 * because the binding code and the touch listener use the views it looks up.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import luki.base.AppException;

import tsou.activity.wuhanshenghuoquan.R;
import tsou.lib.LruCacheImage;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.lib.util.Utils;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.BannerGallery;
import tsou.widget.MyGridView;
import tsou.widget.ScrollViewExtend;
import tsou.widget.XImageView;

import zmj.view.LeftSliderLayout;
import zmj.view.MyImageView;

/**
 * Also serves as the click listener for more_btn. Clicks it does not handle still reach BaseView
 * through super.onClick.
 */
public class OtherView extends BaseView implements View.OnClickListener {

	
	/**
	 * The library's process-wide singleton. The constructor configures it, and the scroll
	 * listeners and the advert tiles load through it.
	 */
	private final static ImageLoader mImageLoader = ImageLoader.getInstance();
	private LinearLayout group1;
	private LinearLayout group2;
	private LinearLayout group3;
	private LinearLayout group4;
	private LinearLayout group5;

	private String type;
	/**
	 * Set from the search box on each search action and sent, alone or joined with the search
	 * type, as the "Extra" value.
	 */
	private String keyword;
	private String extra;
	
	private MyGridView news;
	private MyGridView hot_gridview;
	private MyGridView hot_food_gridview;

	/**
	 * Creates the five data lists before any fetch can fill them. It then sets the image options
	 * and the loader configuration shared by every image shown through mImageLoader.
	 */
	public OtherView(Context context) {
		super(context);
		skip = new Skip(context);
		list = new ArrayList<ImageListBean>();
		Log.e("test1", list + "");
		list1 = new ArrayList<ImageListBean>();
		list2 = new ArrayList<ImageListBean>();
		list3 = new ArrayList<BlogBean>();
		list4 = new ArrayList<ImageListBean>();
		// Caches each image in memory and on disc. RGB_565 uses two bytes per pixel instead of
		// four, which halves bitmap memory at the cost of alpha.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration.createDefault(mContext);
		// Caps the memory cache at 4 MB (4 * 1024 * 1024 = 4194304 bytes) and the disc cache at 50
		// MB or 100 files. It uses five loading threads. With LIFO, the most recently requested
		// images load first, which favours what is on screen after a fast scroll.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				.threadPoolSize(5)
				.memoryCacheSize(4 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.writeDebugLogs()
				.build();
		// Applies the configuration to the same singleton held in mImageLoader.
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void initView() {
		// Inflates the whole screen once. Every view lookup below, and later in onDataAttached and
		// DetailInfo, reads from this container.
		mContainer = inflate(R.layout.other_view, null);
		
		bg_ad_new = (ImageView)mContainer.findViewById(R.id.bg_ad_new);
		// The numbers passed to UIResize are width and height pairs. The same kind of call sizes
		// most images and tiles in this view.
		UIResize.setRelativeResizeUINew2(bg_ad_new, 640, 215);
		
		search_edit = (EditText) mContainer.findViewById(R.id.search_edit);
		ViewGroup.LayoutParams params1 = search_edit.getLayoutParams();  
		// Gives the search box two thirds of the screen width. For example, a width of 1080 gives
		// 720.
		params1.width = StaticConstant.sWidth * 2 / 3;
		search_edit.setLayoutParams(params1);  
	
	
		// Only the keyboard's search action is handled here. Other actions return false, so the
		// default editor behaviour still applies.
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			boolean var_Ret = false;
			if (actionId == EditorInfo.IME_ACTION_SEARCH) // 搜索
			{
				// Clears the global search channel and type, so each search from this box covers
				// everything.
				TsouConfig.IS_MENU_SEARCH_ALL = true;
				StaticConstant.searchChid = "";  
				StaticConstant.searchType = ""; 
				keyword = search_edit.getText().toString().trim();
				Intent intent = new Intent(mContext, TsouListActivity.class);
				intent.putExtra("ExtraType", TypeConstant.SEARCH);
				intent.putExtra("ExtraTitle", "搜索");
				// searchType was set to an empty string just above, so this test holds and extra
				// is the trimmed keyword alone.
				if (StaticConstant.searchType.equals("")) {
					extra = keyword;
				} else {
					extra = keyword + "||" + StaticConstant.searchType;
				}
				intent.putExtra("Extra", extra);
				intent.putExtra("ExtraChid", StaticConstant.searchChid);
				intent.putExtra("DATA", false);
				startActivity(intent);
				// Returning true tells the editor that the search action has been consumed.
				var_Ret = true;
			}
			return var_Ret;
		}});

	// The pager's pages and its page-change handling are set later in onDataAttached. Here it is
	// only looked up.
	viewPager=(WrapContentHeightViewPager) mContainer.findViewById(R.id.viewpager);
	tb1=(ImageView) mContainer.findViewById(R.id.tb1);
	tb2=(ImageView) mContainer.findViewById(R.id.tb2);
	tb3=(ImageView) mContainer.findViewById(R.id.tb3);
	bg_viewpager = (LinearLayout) mContainer.findViewById(R.id.bg_viewpager);
	UIResize.setLinearResizeUINew2(bg_viewpager, 640, 200);
	
	pc1=(XImageView) mContainer.findViewById(R.id.pc1);
	pc2=(XImageView) mContainer.findViewById(R.id.pc2);
	pc3=(XImageView) mContainer.findViewById(R.id.pc3);
	pc4=(XImageView) mContainer.findViewById(R.id.pc4);
	pc5=(XImageView) mContainer.findViewById(R.id.pc5);

	news=(MyGridView) mContainer.findViewById(R.id.news);
	
	to_banner=(ImageView) mContainer.findViewById(R.id.to_banner);
	UIResize.setRelativeResizeUINew2(to_banner, 640, 60);
	more_btn=(ImageView) mContainer.findViewById(R.id.more_btn);
	more_btn.setOnClickListener(this);
	
	hot_gridview=(MyGridView) mContainer.findViewById(R.id.hot_gridview);
	hotsort=(ImageView) mContainer.findViewById(R.id.hotsort);
	UIResize.setRelativeResizeUINew2(hotsort, 640, 60);
	

	
	title2=(TextView) mContainer.findViewById(R.id.title2);
	title3=(TextView) mContainer.findViewById(R.id.title3);
	title4=(TextView) mContainer.findViewById(R.id.title4);
	title5=(TextView) mContainer.findViewById(R.id.title5);
	
	des2=(TextView) mContainer.findViewById(R.id.des2);
	des3=(TextView) mContainer.findViewById(R.id.des3);
	des4=(TextView) mContainer.findViewById(R.id.des4);
	des5=(TextView) mContainer.findViewById(R.id.des5);
	
	ad_img=(MyImageView) mContainer.findViewById(R.id.ad_img);	

	first_column=(LinearLayout) mContainer.findViewById(R.id.first_column);
	second_column=(LinearLayout) mContainer.findViewById(R.id.second_column);
	lazyscrollview=(ScrollViewExtend) mContainer.findViewById(R.id.lazyscrollview);
	// The feed's paging depends on this listener. It detects when a touch ends at the bottom of
	// the scroll content and asks LoadMore for the next page.
	lazyscrollview.setOnTouchListener(new TouchListenerImpl());
	pro_message = (LinearLayout)mContainer.findViewById(R.id.pro_message);
	
	home_bg_img = (LinearLayout)mContainer.findViewById(R.id.home_bg_img);
	home_bg_img.setBackgroundResource(zmj.view.R.drawable.bg_body);
	// This replaces the background set on the line before, so the drawable from
	// Utils.getOptionsDrawable is what shows.
	home_bg_img.setBackgroundDrawable(Utils.getOptionsDrawable(mContext,zmj.view.R.drawable.bg_body));

	
	// Pauses image loading while these grids scroll or fling, and resumes it when they stop.
	news.setOnScrollListener(new PauseOnScrollListener(mImageLoader,true,true));
	hot_gridview.setOnScrollListener(new PauseOnScrollListener(mImageLoader,true,true));

	UIResize.setLinearResizeUINew2(ad_img, 292, 120);
	
	}

    
    /**
     * Posts the page number to handler after two seconds and shows the progress row while it
     * waits. Valid pages (var_Page up to sumPageNum) take the same path, so the first and last
     * branches do the same thing. For example, with sumPageNum 3, pages 2 and 3 are posted, while
     * page 4 posts 0, which handler ignores, and the progress row stays as it was.
     */
    public void LoadMore(int var_Page)
	{
		if(var_Page < sumPageNum)
		{
			pro_message.setVisibility(VISIBLE);
			handler.sendEmptyMessageDelayed(var_Page, 2000);
		}
		else if(var_Page > sumPageNum)
		{
			handler.sendEmptyMessageDelayed(0, 2000);
		}
		else if(var_Page == sumPageNum)
		{
			pro_message.setVisibility(VISIBLE);
			handler.sendEmptyMessageDelayed(var_Page, 2000);
		}
	}
	
	@Override
	public void onClick(View v) {
		// more_btn opens the news list for a fixed channel with a fixed type id. The search_edit
		// case opens the search screen with a back button.
		switch (v.getId()) {
		case R.id.search_edit:// 所有搜索
			TsouConfig.IS_MENU_SEARCH_ALL = true;
			StaticConstant.searchChid = "";
			StaticConstant.searchType = "";
			Intent intent2 = new Intent(mContext, MainSearchActivity.class);
			intent2.putExtra("ExtraHasBack", true);
			startActivity(intent2);
			break;
			
		case R.id.more_btn:
			Intent intent1=new Intent(mContext,TsouListActivity.class);
			intent1.putExtra("ExtraType", TypeConstant.NEWS);
			intent1.putExtra("ExtraChid","105869");
			intent1.putExtra("ExtraTitle", "今日头条");
			intent1.putExtra("ExtraTypeID", "2");
			startActivity(intent1);
			break;
		}
		// Runs after the local cases, so BaseView also sees every click, including the two handled
		// here.
		super.onClick(v);
	}
	
	/**
	 * Returns true for any non-empty user id. A null id would throw NullPointerException from
	 * equals.
	 */
	public boolean hasUserId()
	{
		if (!AppShareData.userId.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Treats an empty or missing user id as logged out. hasUserId compares with "" directly
	 * instead.
	 */
	protected boolean isUserLogin() {
		return !HelpClass.isEmpty(AppShareData.userId);
	}
	/**
	 * Fetches the four data sets off the UI thread and binds them to views in onPostExecute. The
	 * lists it fills are the fields that the adapters and click handlers read later.
	 */
	public class DetailInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			// Runs the fetches in order on one background thread. Each fetch catches its own
			// AppException, so one failing request does not stop the others.
			getInfo1();
			getInfo2();
			getInfo3();
			getImageInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Needs at least one blog entry in list3. An empty or failed blog fetch leaves list3
			// empty, and the blog picture is then left unbound.
			if (!list3.isEmpty()) {
				ad_img.setImageURL(list3.get(0).getLogo());
				ad_img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the first blog entry when the click happens rather than when the
						// listener is set.
						String mChild = list3.get(0).getIid();
						new Skip(mContext).skipToBlogContentActivity(mChild, TypeConstant.BLOG, "0", "", list3.get(0), list3.get(0));
					}
				});
			}
			
			// The group views are looked up only here, after the fetch. Their click handlers are
			// attached only when the advert list is large enough.
			group1 = (LinearLayout) mContainer.findViewById(R.id.group1);
			group2 = (LinearLayout) mContainer.findViewById(R.id.group2);
			group3 = (LinearLayout) mContainer.findViewById(R.id.group3);
			group4 = (LinearLayout) mContainer.findViewById(R.id.group4);
			group5 = (LinearLayout) mContainer.findViewById(R.id.group5);
			UIResize.setLinearResizeUINew2(group1, 320, 258);
			UIResize.setLinearResizeUINew2(group2, 320, 128);
			UIResize.setLinearResizeUINew2(group3, 320, 129);
			UIResize.setLinearResizeUINew2(group4, 320, 128);
			UIResize.setLinearResizeUINew2(group5, 320, 128);
			// The ads are bound only when list1 holds at least five adverts. The pairing is
			// reversed: pc1 and group1 use index 4, pc2/group2 use 2, pc3/group3 use 3, pc4/group4
			// use 1, and pc5/group5 use 0. Each click handler must keep the same index as its image.
			if (list1.size() >= 5) {
				// Each advert logo is a path joined onto a fixed upload address, and the image is
				// loaded with the shared caching options.
				mImageLoader.displayImage("http://media.example/upload/" +list1.get(4).getLogo() , pc1,options, null);
				mImageLoader.displayImage("http://media.example/upload/" +list1.get(2).getLogo(), pc2,options, null);
				mImageLoader.displayImage("http://media.example/upload/" +list1.get(3).getLogo() , pc3,options, null);
				mImageLoader.displayImage("http://media.example/upload/" +list1.get(1).getLogo() , pc4,options, null);
				mImageLoader.displayImage("http://media.example/upload/" +list1.get(0).getLogo(), pc5,options, null);
				UIResize.setLinearResizeUINew2(pc1, 320, 257);
				UIResize.setLinearResizeUINew2(pc2, 130, 128);
				UIResize.setLinearResizeUINew2(pc3, 130, 129);
				UIResize.setLinearResizeUINew2(pc4, 130, 128);
				UIResize.setLinearResizeUINew2(pc5, 130, 129);
				// Each group opens the advert page for the advert shown in its image. The id is
				// appended to the server address from NetworkConstant.
				group1.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						TsouBean bean1 =list1.get(4);
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "详情");
						intent.putExtra("ExtraWebUrl",NetworkConstant.sPortServe()+ "Adv_Page?id=" + bean1.getId());
						getContext().startActivity(intent);
					}
				});
				group2.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						TsouBean bean1 =list1.get(2);
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "详情");
						intent.putExtra("ExtraWebUrl",NetworkConstant.sPortServe()+ "Adv_Page?id=" +  bean1.getId());
						getContext().startActivity(intent);
					}
				});
				group3.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						TsouBean bean1 =list1.get(3);
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "详情");
						intent.putExtra("ExtraWebUrl",NetworkConstant.sPortServe()+ "Adv_Page?id=" +  bean1.getId());
						getContext().startActivity(intent);
					}
				});
				group4.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						TsouBean bean1 =list1.get(1);
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "详情");
						intent.putExtra("ExtraWebUrl",NetworkConstant.sPortServe()+ "Adv_Page?id=" +  bean1.getId());
						getContext().startActivity(intent);
					}
				});
				group5.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						TsouBean bean1 =list1.get(0);
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraTitle", "详情");
						intent.putExtra("ExtraWebUrl",NetworkConstant.sPortServe()+ "Adv_Page?id=" +  bean1.getId());
						getContext().startActivity(intent);
					}
				});
			}
			
			// An empty BitmapDrawable draws nothing, so pressed grid items show no selector
			// highlight. The same trick is used for the other grids.
			news.setSelector(new BitmapDrawable(mContext.getResources()));
			// The news grid reads list2, which getInfo2 has already filled by the time this runs.
			news.setAdapter(new GridAdapter0(mContext, list2));
			// Shows product page 1, items 0 to 5, or as many as there are. That is why nowpage
			// starts at 2.
			addImage(1,Math.min(6, list.size()));

		}
		
	}
 

	private LinearLayout mUserDefinedLayout;
	private RadioGroup gallery_point_linear;
	private MyGridView gridView1,gridView2;
	private MyGridView g1,g2;
	private BannerGallery adGallery;
	private ADLayout adLayout;
	private List<ChannelBean> channelBeans;
	private List<ChannelBean> cb1s;
	/**
	 * Static, so the page count and the size of the last page are shared by every OtherView
	 * instance. The most recent getImageInfo call sets both.
	 */
	private static int sumPageNum;
	private static int lastcount;
	private List<ImageListBean> list ;
	private List<ImageListBean> list1;
	private List<ImageListBean> list2;
	private List<BlogBean> list3;
	private List<ImageListBean> list4;
	private TextView text_username;
	private Skip skip; 
	private ImageView to_banner, hotsort,ad_bg;
	private ImageView more_btn,more_btn1;
	private TextView title1,title2,title3,title4,title5,des1,des2,des3,des4,des5;
	private boolean flag;
	private LinearLayout llItem;
	private LinearLayout ll_group;
	private EditText search_edit;
	/**
	 * Incremented after every touch that ends at the bottom, even after the last page has been
	 * shown.
	 */
	private int nowpage = 2;
	private LinearLayout first_column;
	private LinearLayout second_column;
	/**
	 * Next target column for addImage: 0 is first_column and 1 is second_column. addImage resets
	 * both fields to 1 on each call.
	 */
	private int leftColumn;
	private int rightColumn;
	private String loadImg = null;
	private boolean isUserImgLoad = false;
	private ScrollViewExtend lazyscrollview;
	private int j =1;
	private ImageView tb1,tb2,tb3;
	private LruCacheImage imageloader = new LruCacheImage(); 
	private LinearLayout linearLayout ;
    private LinearLayout bg_viewpager;
	String[] params = new String[100];
	private LinearLayout llItem1 ;
	private LinearLayout llItem3 ;
	private ProgressBar progressBar;
	private LinearLayout home_bg_img;
	private LinearLayout pro_message;
	/**
	 * Built in the constructor and passed to every displayImage call for the advert tiles.
	 */
	DisplayImageOptions options;
	final XImageView bitmap = new XImageView(mContext);
	private WrapContentHeightViewPager viewPager;
	private RadioGroup left_group ;
	private RadioButton home,more,map,search,personal;
	private MyGridView grid_other;
	private ImageView view,image_bg;
	private LinearLayout view_hot;
	private ImageView bg_ad_new;
	private Button btn_menu_open,scan;
	private XImageView img_logo_bg,img_user_logo;
	private ImageView mWeatherImage,top;
	private TextView mWeatherText,message_word;
	private View main_menu_bar;
	private LeftSliderLayout main_slider_layout;
	private RelativeLayout rl_logo;
	private MyHorizontalScrollView scroll;
	private LinearLayout today_news;
	private String url_head;

	
	private XImageView pc1,pc2,pc3,pc4,pc5;
	private MyImageView ad_img;
	private RelativeLayout pc1_bg,pc2_bg,pc3_bg;
	/**
	 * Appends the fetched products to list and derives the paging values from the total size,
	 * using pages of six. The returned value is the bitmap field, which this method does not
	 * change. doInBackground ignores it.
	 */
	public XImageView getImageInfo(){
		try {
			int count = 6;
			Log.e("result", list+ "");
			String imagepath1 = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().
					Pro_List1("105862"));
						Type listType1 = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
						Gson gson1 = new Gson();
						// Appends rather than clears, so a second call counts previously loaded
						// items again in sumPageNum. An empty body parses to null and adds nothing.
						Collection<? extends ImageListBean> products = gson1.fromJson(imagepath1, listType1);
						if (products != null) list.addAll(products);
						Log.e("result", list + "");
			// This is a ceiling division. For example, 14 items give 14 / 6 = 2 with remainder 2,
			// so sumPageNum is 3. Exactly 12 items give 2. No items give 0.
			if(list.size() % count == 0)
			{
				sumPageNum = list.size() / count;
			}
			else if(list.size() % count != 0)
			{
				sumPageNum = list.size() / count + 1;
			}
			// lastcount is the size of the final page. With 14 items, 3 * 6 = 18 is greater than
			// 14, so lastcount is 14 % 6 = 2. With 12 or with 0 items, the product equals the
			// size, so lastcount is 6.
			if(list.size() == sumPageNum * count)
			{
				lastcount = count;
			}
			else if(sumPageNum * count > list.size())
			{
				lastcount = list.size() % count;
			}
			// Odd page counts set rightColumn to 1 and even counts set it to 0. addImage
			// overwrites this value before using it.
			if(sumPageNum % 2 ==0){
				rightColumn = 0;
			}else if(sumPageNum % 2 != 0){
				rightColumn = 1;
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * msg.what is the page number, and 0 means nothing to load. Pages before the last are added
	 * with count 6, and the last page with lastcount. Page numbers above sumPageNum never reach
	 * addImage.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Page 0 is ignored, so LoadMore's 0 message does nothing.
			if(msg.what != 0)
			{
				if(msg.what < sumPageNum)
				{
					// Hides the progress row that LoadMore showed, then adds a full page of six.
					pro_message.setVisibility(GONE);
					addImage(msg.what,6);
				}
				else if(msg.what == sumPageNum)
				{
					pro_message.setVisibility(GONE);
					addImage(msg.what,lastcount);
				}
			}
		}
		
	};
	
	/**
	 * Adds one page of products to the two columns. Items alternate columns starting with the
	 * second column, because the counter begins at 1 and wraps from 2 to 0.
	 */
	private void addImage(int current_page,int count){
		leftColumn = 1;
		rightColumn = 1;
		// Only meaningful for full pages. For example, page 2 with count 6 gives nowsum 12, so
		// positions 6 to 11 are added.
		int nowsum = current_page * count;
		if(count == 6){
		// Columns go 1, 0, 1, 0, 1, 0 for the six items. The second column therefore never holds
		// fewer items than the first.
		for(int position = nowsum - count; position < nowsum;position++){
			addBitMapToImage(position,leftColumn); 
			leftColumn++;	
			if(leftColumn >= 2){
				leftColumn = 0;
			}
		}
		}else if(count < 6){
			// A short page still starts at the page's first index (current_page - 1) * 6. For
			// example, page 3 with count 2 adds positions 12 and 13. A count of 0 adds nothing.
			for(int position = current_page * 6 - 6; position < current_page * 6 - 6 + count ;position++){
				addBitMapToImage(position,rightColumn); 
				rightColumn++;	
				if(rightColumn >= 2){
					rightColumn = 0;
				}
			}
		}
	}
	
	/**
	 * Inflates one product card, fills it from list at index, and appends it to the chosen column.
	 * index must be below list.size(), or list.get throws IndexOutOfBoundsException.
	 */
	public void addBitMapToImage(final int index,int column){
		View view = View.inflate(mContext, R.layout.multi_item6,null);
		XImageView image_item = (XImageView) view.findViewById(R.id.image_item);
		TextView title = (TextView) view.findViewById(zmj.view.R.id.title);
		TextView price = (TextView) view.findViewById(zmj.view.R.id.price);
		TextView num = (TextView)view.findViewById(zmj.view.R.id.num);
		ImageView bottom_bg = (ImageView) view.findViewById(R.id.bottom_bg);
		RelativeLayout product_view = (RelativeLayout)view.findViewById(R.id.product_view);
		image_item.setImageURL(list.get(index).getLogo());
		title.setText(list.get(index).getTitle());
		// Shows price2 after a currency sign, and the sale count followed by a fixed Chinese
		// suffix.
		price.setText( "￥"+list.get(index).getPrice2());
		num.setText(list.get(index).getNumsale() + "人购买");
		UIResize.setRelativeResizeUINew2(bottom_bg, 292, 140);
		UIResize.setRelativeResizeUINew2(image_item, 292, 180);
		// A column value other than 0 or 1 builds the card but never attaches it.
		if(column == 0){
			first_column.addView(view);
		}else if(column == 1){
			second_column.addView(view);
		}
		// index is final and captured, so each card opens the product at the position it was built
		// for.
		product_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mChild = list.get(index).getIid();
				new Skip(mContext).skipToProductContentActivity(mChild, TypeConstant.PRODUCT, "0", "", list.get(index), list.get(index));
			}
		});
	}
	
	
	/**
	 * Loads the advert list into list1. A null, empty or "[]" body leaves list1 as it was, so
	 * earlier adverts stay shown after a failed refresh.
	 */
	public void getInfo1(){
		try {
			String newsListString3 = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().
					Adv_List());
			Log.e("url", newsListString3);
			if(newsListString3 != null && !newsListString3.equals("") &&
					!newsListString3.equals("[]")){
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
		        Gson gson = new Gson();	
		        // Clears only once the body looks usable, so the list is replaced rather than
		        // appended to.
		        list1.clear();
		        list1.addAll(gson.fromJson(newsListString3, listType));
				Log.e("aasdfasdfafda", list1+"");
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads news for a fixed channel id into list2, with the same guard and replace rules as
	 * getInfo1. The 3 passed to News_List goes to the server request unchanged.
	 */
	public void getInfo2(){
		try {
			String newsListString3 = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().
					News_List("105869", 3));
			if(newsListString3 != null && !newsListString3.equals("") &&
					!newsListString3.equals("[]")){
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
		        Gson gson = new Gson();	 
		        list2.clear();
		        list2.addAll(gson.fromJson(newsListString3, listType));
				Log.w("aasdfasdfafda", list2+"");
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads blog entries into list3 as BlogBean items. An empty or failed response leaves list3
	 * unchanged, so the blog picture may stay unbound.
	 */
	public void getInfo3(){
		try {
			String newsListString3 = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance()
					.Blog_List("111784"));
			if(newsListString3 != null && !newsListString3.equals("") &&
					!newsListString3.equals("[]")){
				Type listType = new TypeToken<ArrayList<BlogBean>>() {}.getType();
		        Gson gson = new Gson();	  
		        list3.clear();
		        list3.addAll(gson.fromJson(newsListString3, listType));
				Log.e("123123123", list3+"");
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches three product lists but checks only the second body. The other two bodies must also
	 * parse to lists, because each is passed straight to addAll.
	 */
	public void getInfo4(){
		try {
			String newsListString6 = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().
					Pro_List("105865", 1));
			String newsListString7 = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().
					Pro_List("105866", 1));  
			String newsListString8 = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().
					Pro_List("105867", 1));
			if(newsListString7 != null && !newsListString7.equals("") &&
					!newsListString7.equals("[]")){
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
		        Gson gson = new Gson();	 
		        list4.clear();
		        // Products are appended in the fixed order second, third, first. GridAdapter3
		        // shows them in that order.
		        list4.addAll(gson.fromJson(newsListString7, listType));
		        list4.addAll(gson.fromJson(newsListString8, listType));
		        list4.addAll(gson.fromJson(newsListString6, listType));
				Log.w("123123123", list4+"");
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Channel grid used for the pager's first two pages. Each tile shows the channel logo, and a
	 * click opens that channel's list through Skip.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;

		public GridAdapter(Context context, List<T> list) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView = null;
			// Reuses a recycled view and its cached holder, inflating only when there is none. The
			// logo and listener are still rebound every time.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = inflater.inflate(R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView
						.findViewById(zmj.view.R.id.item_image);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			
				holderView.imageView.setImageURL(getItem(position).getLogo());
			
				
			UIResize.setLinearResizeUINew2(holderView.imageView, 160, 154);
			
			// A new listener is set on every bind, so a recycled view always opens the channel for
			// its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChannelBean bean =getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}

	}
	
	/**
	 * Same as GridAdapter except that the item at position 3 opens a fixed web page instead of its
	 * channel's list. In onDataAttached that is the fourth item of the third pager page.
	 */
	public class GridAdapter11<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;

		public GridAdapter11(Context context, List<T> list) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView = null;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = inflater.inflate(R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView.findViewById(zmj.view.R.id.item_image);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			UIResize.setLinearResizeUINew2(holderView.imageView, 160, 154);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only position 3 takes the web page path. Every other position falls through
					// to the channel list.
					if(position == 3){
						Intent intent = new Intent(mContext, WebViewShow.class);
						intent.putExtra("ExtraHasBack", true);
						intent.putExtra("ExtraWebUrl","http://score.example/Score/ScoresAwardRule.do?Action=view");
						startActivity(intent);
					}else{
					ChannelBean bean =getItem(position);
					new Skip(mContext).skipToListActivity(bean);
					}
				}
			});
			
			return convertView;
		}

	}
	
	
	/**
	 * Channel grid with slightly smaller tiles, where positions 7 and 8 open two fixed web pages
	 * with their own titles and every other position opens the channel's list.
	 */
	public class GridAdapter7<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;

		public GridAdapter7(Context context, List<T> list) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height = height;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView = null;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = inflater.inflate(R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView
						.findViewById(zmj.view.R.id.item_image);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			
				holderView.imageView.setImageURL(getItem(position).getLogo());
			
				
			UIResize.setLinearResizeUINew2(holderView.imageView, 143, 146);
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(position == 7){
					Intent intent = new Intent(mContext, WebViewShow.class);
					intent.putExtra("ExtraTitle", "抽奖活动");
					intent.putExtra("ExtraHasBack", true);
					intent.putExtra("ExtraWebUrl","http://score.example/Score/ScoresAwardRule.do?Action=view");
					startActivity(intent);
					}else if(position == 8){
						Intent intent = new Intent(mContext, WebViewShow.class);
					    intent.putExtra("ExtraTitle", "积分兑换");
					    intent.putExtra("ExtraHasBack", true);
					    intent.putExtra("ExtraWebUrl","http://score.example/Score/ScoresExchange.do?Action=view");
					    startActivity(intent);
					}else{
					ChannelBean bean =getItem(position);
					new Skip(mContext).skipToListActivity(bean);
					}
				}
			});
			return convertView;
		}

	}
	
	/**
	 * Builds an auto-scrolling advert banner and starts loading it through mCommonAsyncTask from
	 * BaseView. The layout is returned at once, before the load finishes.
	 */
	public View typeAD() throws Exception {
		adLayout = new ADLayout(mContext);
		mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result,
					Async.LoadedFrom loadedFrom) {
				// Only a successful load hides the indicator points and the title and starts
				// auto-scroll. Other results leave the layout untouched.
				if (status == AsyncResult.ResultType.SUCCESS) {
					adLayout.shutPoint();
					adLayout.hideTitle();
					adLayout.openAutoScroll();
				}
			}
		});
		return adLayout;
	}

	/**
	 * View holders cache child lookups in a row's tag, so a recycled row skips findViewById. The
	 * channel grids use only imageView from this one.
	 */
	class HolderView {
		TextView address;
		TextView title;
		XImageView imageView;
		TextView tvView1;
		TextView tvView2;
		ImageView bg;
		LinearLayout bg_box;
		RelativeLayout image_framgrant;
		TextView phone;
	}
	/**
	 * Holder for GridAdapter0's news rows.
	 */
	class HolderView0 {
		LinearLayout llContent;
		TextView time;
		ImageView img_arrow;
		ImageView toline;
		FrameLayout bg_list_item_framelayout;
		TextView groupSale;
		TextView bt_buy;
		TextView title;
		XImageView imageView;
		XImageView imageViewBg;
		RelativeLayout rl_img;
		LinearLayout linear_news_item_image;
		ImageView news_item_image_bg;
		RelativeLayout ll_gallery2;
		TextView text_price1;
		TextView text_price2;
	}
	/**
	 * HolderView1, HolderView2, HolderView10 and HolderView11 share the same core fields. The
	 * numbered variants differ only in the price and sale-count text views.
	 */
	class HolderView1 {
		LinearLayout llContent;
		TextView address;
		TextView tel;
		TextView title;
		XImageView imageView;
		XImageView imageViewBg;
		RelativeLayout rl_img;
		ImageView img_tel;
		ImageView img_arrow,img_add;
		TextView price,num;
		}
	
	class HolderView2 {
		LinearLayout llContent;
		TextView address;
		TextView tel;
		TextView title;
		XImageView imageView;
		XImageView imageViewBg;
		RelativeLayout rl_img;
		ImageView img_tel;
		ImageView img_arrow,img_add;
		}
	class HolderView10 {
		LinearLayout llContent;
		TextView address;
		TextView tel;
		TextView title;
		XImageView imageView;
		XImageView imageViewBg;
		RelativeLayout rl_img;
		ImageView img_tel;
		ImageView img_arrow,img_add;
		TextView price,num;
		}
	class HolderView11 {
		LinearLayout llContent;
		TextView address;
		TextView tel;
		TextView title;
		XImageView imageView;
		XImageView imageViewBg;
		RelativeLayout rl_img;
		ImageView img_tel;
		ImageView img_arrow,img_add;
		TextView price,num;
		}
	
	/**
	 * News rows for list2, each with an optional picture, a bold title and a time. A click opens
	 * the article.
	 */
	public class GridAdapter0<T extends ImageListBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;

		@SuppressLint("ResourceAsColor")
		public GridAdapter0(Context context, List<T> list) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height = height;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView0 holderView = null;
			if (convertView == null) {
				holderView = new HolderView0();
				convertView=inflater.inflate(R.layout.new_news_list_item_1, null);
				holderView.title = (TextView) convertView.findViewById(zmj.view.R.id.news_item_title);

				holderView.imageView = (XImageView) convertView.findViewById(zmj.view.R.id.news_item_image);
				holderView.time = (TextView) convertView.findViewById(zmj.view.R.id.news_item_time);
				holderView.linear_news_item_image = (LinearLayout) convertView.findViewById(R.id.linear_news_item_image);
				// Sizing and text colours are applied once, when a row is first inflated. Recycled
				// rows keep them.
				UIResize.setRelativeResizeUINew2(holderView.imageView, 110, 110);
				holderView.toline = (ImageView) convertView.findViewById(tsou.lib.R.id.toline);
				holderView.bg_list_item_framelayout = (FrameLayout) convertView.findViewById(tsou.lib.R.id.bg_list_item_framelayout);
				holderView.bg_list_item_framelayout.setBackgroundColor(Color.TRANSPARENT);
				holderView.title.getPaint().setFakeBoldText(true);
				holderView.title.setTextColor(convertView.getResources().getColor(R.color.news_title_color));
				holderView.time.setTextColor(convertView.getResources().getColor(R.color.news_time_color));
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView0) convertView.getTag();
			}
			// The row at position 2, the third row, hides its divider line.
			if (position == 2) {
				holderView.toline.setVisibility(GONE);
			}
			// A logo of "0.gif" means the item has no picture. The image column is then hidden and
			// collapsed to width 0 so the text takes the full row. A recycled view is shown again
			// at its own width first.
			holderView.linear_news_item_image.setVisibility(View.VISIBLE);
			holderView.linear_news_item_image.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
			if(!list2.get(position).getLogo().equals("0.gif")) {
				holderView.imageView.setVisibility(View.VISIBLE);
				holderView.imageView.setImageURL(list2.get(position).getLogo());
			} else {
				holderView.linear_news_item_image.setVisibility(View.GONE);
				holderView.linear_news_item_image.getLayoutParams().width = 0;
			}
			// An empty title leaves whatever text the view already had.
			if (!TextUtils.isEmpty(list2.get(position).getTitle())) {
				holderView.title.setText(list2.get(position).getTitle());
			}
			// Shows only the first 19 characters of regtime. A shorter string throws
			// StringIndexOutOfBoundsException.
			holderView.time.setText(list2.get(position).getRegtime().substring(0, 19));
			Log.w("111111111111111111",holderView.time + "");
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads list2 directly rather than through getItem. This matches only because
					// onPostExecute builds this adapter from list2.
					String mChid = list2.get(position).getIid();
					new Skip(mContext).skipToNewsContentActivity(mChid, TypeConstant.NEWS, "2", "",list2.get(position));	
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Product grid for list4. Each card shows price1, unlike the feed cards, which show price2. A
	 * click opens the product page.
	 */
	public class GridAdapter3<T extends ImageListBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;

		public GridAdapter3(Context context, List<T> list) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height = height;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView11 holderView = null;
			if (convertView == null) {
				holderView = new HolderView11();
				convertView=inflater.inflate(R.layout.multi_item6, null);
				holderView.imageView = (XImageView) convertView.findViewById(R.id.image_item);
				holderView.title = (TextView) convertView.findViewById(zmj.view.R.id.title);
				holderView.price = (TextView)convertView.findViewById(zmj.view.R.id.price);
				holderView.num = (TextView)convertView.findViewById(zmj.view.R.id.num);
				ImageView bottom_bg=(ImageView)convertView.findViewById(R.id.bottom_bg);
				// The bottom background is sized only when the card is first inflated.
				UIResize.setRelativeResizeUINew2(bottom_bg, 292, 120);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView11) convertView.getTag();
			}
			
			holderView.imageView.setImageURL(list4.get(position).getLogo());
			holderView.title.setText(list4.get(position).getTitle());
			holderView.price.setText("￥" + list4.get(position).getPrice1());
			holderView.num.setText(list4.get(position).getNumsale() + "人购买");
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String mChid = list4.get(position).getIid();
					new Skip(mContext).skipToProductContentActivity(mChid, "product", "0", "",list4.get(position),list4.get(position));	
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Watches touches on the scroll view. When a touch ends with the content scrolled to its very
	 * bottom, it requests the next product page.
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				new PauseOnScrollListener(mImageLoader, true, true);
				break;
				
			case MotionEvent.ACTION_UP:
				// The scroll offset plus the visible height equals the child's measured height
				// only at the exact bottom. A touch ending even one pixel short loads nothing.
				int scrollY = v.getScrollY();
				int height = v.getHeight();
				int scrollviewMeasureHeight = lazyscrollview.getChildAt(0).getMeasuredHeight();

				// At the top the listener stops here, and no page is loaded.
				if(scrollY == 0)
				{
					System.out.println(scrollY + "YYYYY");
					System.out.println("top"); 
					break;
				}
				// reached the bottom of the scroll content: load the next page
				if((scrollY + height) == scrollviewMeasureHeight)
				{
					Log.e("sumpage", sumPageNum+"");
						LoadMore(nowpage);
						Log.e("nowpage", nowpage+"");
						nowpage++;
				}
				break;
			}
			
			// Returning false lets the scroll view handle every touch normally.
			return false;
		}
	}
	
	/**
	 * Fixed six-tile category grid. The images come from local drawables, and clicks map to the
	 * first six sub-channels in cb1s.
	 */
	public class MyGridAdapter extends BaseAdapter {
		private Context context;
		public MyGridAdapter(Context context){
			this.context = context;
		}
		/**
		 * The array length sets getCount, so the grid always has six tiles whatever cb1s holds.
		 */
		int[] images = { R.drawable.classify71, R.drawable.classify72,
				R.drawable.classify73, R.drawable.classify74,
				R.drawable.classify75, R.drawable.classify76, };

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public ChannelBean getItem(int position) {
			// Needs at least six entries in cb1s. subList throws IndexOutOfBoundsException
			// otherwise. cb1s is read only when a tile is clicked.
			return cb1s.subList(0, 6).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView2 holderView=new HolderView2();
			if (convertView == null) {
				convertView=View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView.findViewById(zmj.view.R.id.item_image);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView2) convertView.getTag();
			}
			// The tile picture is the drawable at the same position, not a downloaded logo.
			holderView.imageView.setImageResource(images[position]);
			UIResize.setLinearResizeUINew2(holderView.imageView, 214, 252);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChannelBean bean=getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}

	}

	
	/**
	 * Entry point for the channel data. It starts the background fetch first, then builds the
	 * category grid and the three-page channel pager from result.list.
	 */
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
		// The list must hold at least twelve channels, because the pager takes sublists 0 to 4, 4
		// to 8 and 8 to 12.
		channelBeans = (List<ChannelBean>)result.list;
		DetailInfo detialinfo  =  new DetailInfo();
		// Runs on a background thread. Its results are bound in onPostExecute after this method
		// has returned.
		detialinfo.execute();
		
		hot_gridview.setSelector(new BitmapDrawable(mContext.getResources()));
		hot_gridview.setAdapter(new MyGridAdapter(mContext));
		List<View> viewlist = new ArrayList<View>();
		// The sub-channels of the third channel supply the category tiles' click targets.
		ChannelBean cb1 = channelBeans.get(2);
		cb1s = cb1.getSon();
	    View view1 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
	    MyGridView gv_normal = (MyGridView) view1.findViewById(R.id.gv_normal);
	    gv_normal.setNumColumns(4);
		gv_normal.setSelector(new BitmapDrawable(getContext().getResources()));
		// subList(0, 4) takes items 0 to 3. Each pager page shows four channels in one row of four
		// columns.
		gv_normal.setAdapter(new GridAdapter(getContext(), channelBeans.subList(0, 4)));
	    viewlist.add(view1);
		
	    View view0 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
	    MyGridView gv_normal0 = (MyGridView) view0.findViewById(R.id.gv_normal);
	    gv_normal0.setNumColumns(4);
	    gv_normal0.setSelector(new BitmapDrawable(getContext().getResources()));
	    gv_normal0.setAdapter(new GridAdapter(getContext(), channelBeans.subList(4, 8)));
		viewlist.add(view0);

	    View view01 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
	    MyGridView gv_normal01 = (MyGridView) view01.findViewById(R.id.gv_normal);
	    gv_normal01.setNumColumns(4);
	    gv_normal01.setSelector(new BitmapDrawable(getContext().getResources()));
	    // The third page uses GridAdapter11, so its fourth tile opens a web page.
	    gv_normal01.setAdapter(new GridAdapter11(getContext(), channelBeans.subList(8, 12)));
		viewlist.add(view01);
		
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewlist);
		viewPager.setAdapter(viewPagerAdapter);		
		// Page 0 is shown first, but the indicators are changed only by onPageSelected, so their
		// starting state comes from the layout.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// The selected page's indicator gets the tb2 drawable and the other two get tb1.
				switch (arg0) {
				case 0:
					tb1.setBackgroundResource(R.drawable.tb2);
					tb2.setBackgroundResource(R.drawable.tb1);
					tb3.setBackgroundResource(R.drawable.tb1);
					break;
				case 1:
					tb1.setBackgroundResource(R.drawable.tb1);
					tb2.setBackgroundResource(R.drawable.tb2);
					tb3.setBackgroundResource(R.drawable.tb1);
					break;
				case 2:
					tb1.setBackgroundResource(R.drawable.tb1);
					tb2.setBackgroundResource(R.drawable.tb1);
					tb3.setBackgroundResource(R.drawable.tb2);
					break;
				default:
					break;
				}
			}
		});
	}
	

}
