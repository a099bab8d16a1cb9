package tsou.lib.base;

/**
 * A process-wide static. Async's cart request reads it as the uid.
 */
public class AppShareData {
	/** The signed-in user's id; empty while logged out. */
	public static String userId = "";
}
