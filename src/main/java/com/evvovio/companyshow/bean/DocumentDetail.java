/*
 * Carries one document's title, body, channel, picture data and publish time as set by callers.
 * Only the publish time is transformed: it is stored as a string of epoch seconds and turned into
 * date-time text each time getPubdate is called.
 */
package com.evvovio.companyshow.bean;

import com.evvovio.companyshow.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DocumentDetail {

	private String body;
	private int channel;
	private String[] font_ary;
	private String litpic;
	private String[] pic_ary;
	private String pubdate;
	private String title;

	public String getBody() {
		return body;
	}

	public int getChannel() {
		return channel;
	}

	public String[] getFont_ary() {
		return font_ary;
	}

	public String getLitpic() {
		return litpic;
	}

	public String[] getPic_ary() {
		return pic_ary;
	}

	/**
	 * Multiplies the seconds by 1000 for Date's milliseconds and formats them in the default time
	 * zone, so "0" gives 1970-01-01 00:00:00 in UTC. A value that Utils.isEmpty reports empty
	 * returns ""; non-numeric text makes Long.parseLong throw NumberFormatException.
	 */
	public String getPubdate() {
		return Utils.isEmpty(pubdate)?"":new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(pubdate) * 1000));
	}

	public String getTitle() {
		return title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setFont_ary(String[] font_ary) {
		this.font_ary = font_ary;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setPic_ary(String[] pic_ary) {
		this.pic_ary = pic_ary;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
