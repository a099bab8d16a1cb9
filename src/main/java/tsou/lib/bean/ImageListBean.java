package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** An item of a list: a product, a group buy, a company, a picture or a news row. */
public class ImageListBean extends TsouBean {
	private String gid;
	private String des;
	/**
	 * Times stay text; HelpClass.getDateByString reads the yyyy-MM-dd HH:mm:ss form.
	 */
	private String regtime;
	private String endtime;
	/**
	 * Prices and the sales count stay text as sent; nothing here parses them.
	 */
	private String price1;
	private String price2;
	private String numsale;
	private String tel;
	private String address;

	public String getGid() {
		return gid;
	}

	public String getDes() {
		return des;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getNumsale() {
		return numsale;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}
}
