/*
 * Wraps a single DocumentDetail in a BaseResponse; getArticleinfo returns null until
 * setArticleinfo stores a value.
 */
package com.evvovio.companyshow.bean.net.entity;

import com.evvovio.companyshow.bean.DocumentDetail;
import com.evvovio.framework.vo.BaseResponse;

public class DocumentInfo extends BaseResponse {
	private DocumentDetail articleinfo;

	public DocumentDetail getArticleinfo() {
		return articleinfo;
	}

	public void setArticleinfo(DocumentDetail articleinfo) {
		this.articleinfo = articleinfo;
	}

}
