/*
 * Plain data holder for one home-page banner: a title, an image address, and two link fields of
 * which banner_type selects the one to use. Unlike BaseBean it is not Serializable, so it cannot
 * go into a Bundle as a Serializable extra.
 */
package com.evvovio.companyshow.bean;

/**
 * 首页广告：banner_type 为 location 时打开文章 value_location，为 http 时打开网页 value_http
 */
public class AppBanner {
	private String title;
	private String imgurl;
	private String banner_type;
	/**
	 * value_location and value_http are independent fields, so both may hold values; only the
	 * reader's check of banner_type decides which one is followed.
	 */
	private String value_location;
	private String value_http;
	/**
	 * channel and num are ints and stay 0 unless a setter is called.
	 */
	private int channel;
	private int num;
	private String pubdate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getBanner_type() {
		return banner_type;
	}

	public void setBanner_type(String banner_type) {
		this.banner_type = banner_type;
	}

	public String getValue_location() {
		return value_location;
	}

	public void setValue_location(String value_location) {
		this.value_location = value_location;
	}

	public String getValue_http() {
		return value_http;
	}

	public void setValue_http(String value_http) {
		this.value_http = value_http;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
}
