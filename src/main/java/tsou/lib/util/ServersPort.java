package tsou.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Paths of the server's API, relative to NetworkConstant.sPortServe(). */
public class ServersPort {

	private static final ServersPort instance = new ServersPort();

	public static ServersPort getInstance() {
		return instance;
	}

	public String Adv_List() {
		return "Adv_List";
	}

	public String News_List(String id, int size) {
		// Ids go in unencoded, unlike the texts passed through encode below.
		return "News_List?id=" + id + "&size=" + size;
	}

	public String Blog_List(String id) {
		return "Blog_List?id=" + id;
	}

	public String Pro_List(String id, int page) {
		return "Pro_List?id=" + id + "&page=" + page;
	}

	/** Every product of the channel, unpaged. */
	public String Pro_List1(String id) {
		return "Pro_List1?id=" + id;
	}

	public String Channel_List(String id) {
		return "Channel_List?id=" + id;
	}

	/** The list of a channel of the given type, such as News_List for news. */
	public String Type_List(String type, String id, int page) {
		return kind(type) + "_List?id=" + id + "&page=" + page;
	}

	public String Search_List(String keyword, int page) {
		// The keyword is UTF-8 percent-encoded, and a space becomes "+".
		return "Search_List?key=" + encode(keyword) + "&page=" + page;
	}

	/** An item's page, such as News_Page?id= for news. */
	public String Type_Page(String type, String id) {
		return kind(type) + "_Page?id=" + id;
	}

	public String User_Login(String name, String pwd) {
		return "User_Login?name=" + encode(name) + "&pwd=" + encode(pwd);
	}

	public String Cart_Add(String uid, String gid, String isGroup) {
		// isGroup goes in unencoded.
		return "Cart_Add?uid=" + encode(uid) + "&gid=" + encode(gid) + "&isgroup=" + isGroup;
	}

	private static String kind(String type) {
		// Only the first letter is raised: "news" becomes "News". An empty type stays empty, so
		// the path starts "_List"; a null type throws.
		return type.length() == 0 ? type : Character.toUpperCase(type.charAt(0)) + type.substring(1);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is not reached.
			throw new IllegalStateException(e);
		}
	}
}
