/*
 * Holds the drawable ids the list rows use: an icon per type id, where -1 means none, and the even
 * and odd row backgrounds.
 */
package tsou.lib.config;

import tsou.activity.wuhanshenghuoquan.R;

public class TsouRescourse {

	public static class drawable {
		/** Icon of each type id; -1 means none. */
		public static final int[] ICON_ARRAY = { -1, R.drawable.classify52, R.drawable.time_icon };
		public static final int LIST_VIEW_EVEN_BG = R.drawable.list_even_bg;
		public static final int LIST_VIEW_ODD_BG = R.drawable.list_odd_bg;
	}
}
