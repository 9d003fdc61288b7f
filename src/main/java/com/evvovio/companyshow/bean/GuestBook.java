/*
 * Holds one guestbook message with its author name, text, and the id and title of the document it
 * refers to.
 */
package com.evvovio.companyshow.bean;

import com.evvovio.companyshow.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GuestBook {

	private String aid;// 文档信息, id
	private String dtime;// 日期 格式化
	private String msg;// 留言内容
	private String title;// 文档信息 title
	private String uname;

	public String getAid() {
		return aid;
	}

	/**
	 * Treats dtime as epoch seconds, scales it to milliseconds and formats it as yyyy-MM-dd
	 * HH:mm:ss in the default time zone. Empty dtime, as judged by Utils.isEmpty, yields "", while
	 * non-numeric text throws NumberFormatException.
	 */
	public String getDtime() {
		return Utils.isEmpty(dtime)?"":new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				Long.parseLong(dtime) * 1000));
	}

	public String getMsg() {
		return msg;
	}

	public String getTitle() {
		return title;
	}

	public String getUname() {
		return uname;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
