/*
 * Sample response that adds an id, title and body to BaseResponse's status fields, and prints
 * itself through ToStringUtil.
 */
package com.evvovio.framework.android.sample.vo;

import com.evvovio.framework.util.ToStringUtil;
import com.evvovio.framework.vo.BaseResponse;

/**
 * 示例接口 read.php 返回的文章
 */
public class TestClass extends BaseResponse {

	private String id;
	private String title;
	private String body;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public String toString() {
		// The text comes from ToStringUtil.objectToString applied to this object.
		return ToStringUtil.objectToString(this);
	}
}
