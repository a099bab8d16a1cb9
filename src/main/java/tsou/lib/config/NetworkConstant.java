package tsou.lib.config;

public class NetworkConstant {

	/** The API base that ServersPort's relative paths resolve against. */
	public static String sPortServe() {
		// Must end in a slash. Against ".../api", "Adv_List" would resolve to "/Adv_List", and
		// Skip's concatenation would run the paths together.
		return "http://app.example/api/";
	}
}
