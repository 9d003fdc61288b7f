/*
 * Carries an article's DocCusDetail and a CustomInfo together in one BaseResponse. Each field
 * stays null until its own setter runs, and the two are set independently.
 */
package com.evvovio.companyshow.bean.net.entity;

import com.evvovio.companyshow.bean.CustomInfo;
import com.evvovio.companyshow.bean.DocCusDetail;
import com.evvovio.framework.vo.BaseResponse;

public class DocCustomInfo extends BaseResponse {
	private DocCusDetail articleinfo;
	private CustomInfo custominfo;

	public DocCusDetail getArticleinfo() {
		return articleinfo;
	}

	public CustomInfo getCustominfo() {
		return custominfo;
	}

	public void setArticleinfo(DocCusDetail articleinfo) {
		this.articleinfo = articleinfo;
	}

	public void setCustominfo(CustomInfo custominfo) {
		this.custominfo = custominfo;
	}

}
