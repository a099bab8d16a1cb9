package tsou.lib.config;

public class TsouConfig {
	/** The root channel that the home lists; none of the app-id special cases match it. */
	public static final String APP_CID = "2300";

	public static class Category {
		public static final String NORMAL = "normal";
	}

	public static final String APP_CATEGORY = Category.NORMAL;

	public static boolean IS_MENU_SEARCH_ALL = false;

	/** List types whose rows show the type's icon from TsouRescourse.drawable.ICON_ARRAY. */
	public static final String[] LISTVIEW_HAS_ICON_TYPE_ARRAY = {};
	public static final boolean LISTVIEW_HAS_DIFFERENT_BG = true;
	public static final boolean LISTVIEW_HAS_BG_INCLUDE_ICON = false;
	public static final boolean LIST_HAS_COLUMN_TITLE = true;
	/** Height to width of a column cell. */
	public static final float BIAN_MIN_SCALE = 1.0f;

	public static final int MULTI_RECOMMEND_GRID_NUM = 3;
	public static final int MULTI_RECOMMEND_NUM = 6;
}
