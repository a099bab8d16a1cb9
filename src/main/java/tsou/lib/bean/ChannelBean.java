package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/** A channel: its type and typeid pick the list that opens it; son holds its child channels. */
public class ChannelBean extends TsouBean {
	private String type;
	private String typeid;
	/**
	 * Left null when the JSON has no son key.
	 */
	private List<ChannelBean> son;

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}

	public List<ChannelBean> getSon() {
		return son;
	}
}
