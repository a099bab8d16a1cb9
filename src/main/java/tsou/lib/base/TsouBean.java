package tsou.lib.base;

/** The fields every bean of the server shares; Gson fills them from the JSON keys of the same names. */
public class TsouBean {
	/**
	 * id is the bean's own id; Skip opens non-channel items by iid.
	 */
	protected String id;
	protected String iid;
	protected String chid;
	protected String title;
	protected String logo;

	public String getId() {
		return id;
	}

	public String getIid() {
		return iid;
	}

	public String getChid() {
		return chid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
