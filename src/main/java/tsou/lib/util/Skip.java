/*
 * Builds and starts the intents that move between screens. A ChannelBean opens TsouListActivity
 * with its type, chid, title and type id as extras. Any other bean opens WebViewShow on an
 * absolute page URL made from the API base and the type's Page path. Each typed
 * skipTo…ContentActivity method is a fixed-type shortcut to that same page path.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TypeConstant;

/** Opens the app's screens: a channel's list, or an item's page from the server. */
public class Skip {

	/**
	 * Every intent is started from this context.
	 */
	private final Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public void skipToListActivity(ChannelBean bean) {
		Intent intent = new Intent(mContext, TsouListActivity.class);
		intent.putExtra("ExtraType", bean.getType());
		intent.putExtra("ExtraChid", bean.getChid());
		intent.putExtra("ExtraTitle", bean.getTitle());
		intent.putExtra("ExtraTypeID", bean.getTypeid());
		// ExtraHasBack true makes TitleBar show the back button, which finishes the opened screen.
		intent.putExtra("ExtraHasBack", true);
		mContext.startActivity(intent);
	}

	/** Opens the item's page for the list type; a channel opens its own list. */
	public void skipToContentActivity(String type, String typeID, TsouBean bean) {
		// A channel row, such as a son channel in a column list, opens a new list rather than a
		// page.
		if (bean instanceof ChannelBean) {
			skipToListActivity((ChannelBean) bean);
		} else {
			// The page uses the item's iid, not its id, and the list's type rather than anything
			// in the bean.
			skipToPage(type, bean.getIid(), bean);
		}
	}

	public void skipToNewsContentActivity(String id, String type, String typeID, String extra, TsouBean bean) {
		// Only id and the bean's title are used; the other arguments do not affect the intent.
		skipToPage(TypeConstant.NEWS, id, bean);
	}

	public void skipToBlogContentActivity(String id, String type, String typeID, String extra, TsouBean bean,
			TsouBean item) {
		skipToPage(TypeConstant.BLOG, id, bean);
	}

	public void skipToProductContentActivity(String id, String type, String typeID, String extra, TsouBean bean,
			TsouBean item) {
		skipToPage(TypeConstant.PRODUCT, id, bean);
	}

	public void skipToCompanyContentActivity(String id, String type, String typeID, String extra, TsouBean bean,
			TsouBean item) {
		skipToPage(TypeConstant.COMPANY, id, bean);
	}

	public void skipToGroupContentActivity(String id, String type, String typeID, String extra, TsouBean bean,
			TsouBean item) {
		skipToPage(TypeConstant.GROUP, id, bean);
	}

	public void skipToImageContentActivity(String id, String type, String typeID, String extra, TsouBean bean,
			TsouBean item) {
		skipToPage(TypeConstant.IMAGE, id, bean);
	}

	private void skipToPage(String type, String id, TsouBean bean) {
		Intent intent = new Intent(mContext, WebViewShow.class);
		intent.putExtra("ExtraTitle", bean.getTitle());
		intent.putExtra("ExtraHasBack", true);
		// For example, type "news" and id "7" give the API base followed by "News_Page?id=7".
		intent.putExtra("ExtraWebUrl", NetworkConstant.sPortServe() + ServersPort.getInstance().Type_Page(type, id));
		mContext.startActivity(intent);
	}
}
