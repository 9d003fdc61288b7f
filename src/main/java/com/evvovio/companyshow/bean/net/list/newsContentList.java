/*
 * Pairs a list of Document entries, held as articlelist, with its Pagination inside a
 * BaseResponse.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.Document;
import com.evvovio.companyshow.bean.Pagination;
import com.evvovio.framework.vo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class newsContentList extends BaseResponse {
	private Pagination pageinfo;
	private List<Document> articlelist;

	public List<Document> getArticlelist() {
		return articlelist;
	}

	public Pagination getPageinfo() {
		return pageinfo;
	}

	public void setArticlelist(List<Document> articlelist) {
		this.articlelist = articlelist;
	}

	public void setPageinfo(Pagination pageinfo) {
		this.pageinfo = pageinfo;
	}

	/**
	 * Only articlelist starts as an empty ArrayList; pageinfo has no default and is null until
	 * setPageinfo stores one.
	 */
	public newsContentList() {
		articlelist = new ArrayList<Document>();
	}
}
