/*
 * Common fields of a list item (id, channel, description, flag, thumbnail, date, title). Because
 * the class is Serializable, a whole item can be put in an Intent or Bundle. Document and
 * GoodsBean extend it without adding fields.
 */
package com.evvovio.companyshow.bean;

import java.io.Serializable;

/**
 * 列表项的基本信息，在页面间通过Bundle传递
 */
public class BaseBean implements Serializable {

	/**
	 * Fixed at 1 so that serialized items keep the same version id between builds; changing the
	 * fields without changing it is allowed by serialization as long as the changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private int channel;
	private String description;
	private String flag;
	private String litpic;
	private String pubdate;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
