/*
 * Holds one message as plain fields: an int channel, plus strings for ids, text, type, dates,
 * title, web body and web url. Each field is read and written through direct getters and setters
 * with no conversion. Unlike DocumentDetail and GuestBook, this class stores its dates as strings
 * and returns them exactly as set.
 */
package com.evvovio.companyshow.bean;

public class MsgBody {
    private int channel;
    private String  id;	
    private String itemid;		 
    private String msg;	 
    private String msg_type;
    /**
     * 消息日期
     */
    private String pubdate;	
    private String sendtime;	
    private String title;	
    private String webbody;
    private String weburl;
    
	public int getChannel() {
		return channel;
	}
	public String getId() {
		return id;
	}
	public String getItemid() {
		return itemid;
	}
	public String getMsg() {
		return msg;
	}
	public String getMsg_type() {
		return msg_type;
	}
	/**
	 * Returns the raw stored text with no parsing or formatting, so any date display format is up
	 * to the caller.
	 */
	public String getPubdate() {
		return pubdate;
	}
	/**
	 * sendtime is likewise returned as stored, with no conversion.
	 */
	public String getSendtime() {
		return sendtime;
	}
	public String getTitle() {
		return title;
	}
	public String getWebbody() {
		return webbody;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWebbody(String webbody) {
		this.webbody = webbody;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	} 
    
    
}
