/*
 * A news entry: the shared fields plus des and regtime.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class NewsListBean extends TsouBean {
	private String des;
	private String regtime;

	public String getDes() {
		return des;
	}

	public String getRegtime() {
		return regtime;
	}
}
