package tsou.lib.config;

public class StaticConstant {
	/** The screen width in pixels, set by AppStart. */
	public static int sWidth;
	/**
	 * Sent as ExtraChid with every search; starts empty.
	 */
	public static String searchChid = "";
	public static String searchType = "";
}
