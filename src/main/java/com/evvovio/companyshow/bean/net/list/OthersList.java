/*
 * Pairs a list of Document entries, held as stylelist, with its Pagination inside a BaseResponse.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.Document;
import com.evvovio.companyshow.bean.Pagination;
import com.evvovio.framework.vo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OthersList extends BaseResponse {
	private Pagination pageinfo;
	private List<Document> stylelist;

	public Pagination getPageinfo() {
		return pageinfo;
	}

	public List<Document> getStylelist() {
		return stylelist;
	}

	public void setPageinfo(Pagination pageinfo) {
		this.pageinfo = pageinfo;
	}

	public void setStylelist(List<Document> stylelist) {
		this.stylelist = stylelist;
	}

	/**
	 * Only stylelist gets an empty ArrayList; pageinfo remains null until it is set, so reading it
	 * first needs a null check.
	 */
	public OthersList() {
		stylelist = new ArrayList<Document>();
	}
}
