package tsou.lib.config;

/** Channel types, and the type ids that pick a list's row layout. */
public class TypeConstant {
	/**
	 * Compared with equals against the server's text, so spelling and case must match it.
	 * ServersPort raises only the first letter, so "news" becomes "News_List".
	 */
	public static final String NEWS = "news";
	public static final String IMAGE = "image";
	public static final String SEARCH = "search";
	public static final String BLOG = "blog";
	public static final String GROUP = "group";
	public static final String PRODUCT = "product";
	public static final String COMPANY = "company";
	/** A channel whose list is its son channels. */
	public static final String COLUMN = "column";

	/**
	 * Type ids stay strings as the server sends them and are compared with equals, not as numbers.
	 */
	public static final String ID_0 = "0";
	public static final String ID_1 = "1";
	public static final String ID_2 = "2";
	public static final String ID_3 = "3";
	public static final String ID_5 = "5";
	public static final String ID_10 = "10";
	public static final String ID_11 = "11";
	public static final String ID_400 = "400";
	public static final String ID_1000 = "1000";
	public static final String ID_1001 = "1001";
}
