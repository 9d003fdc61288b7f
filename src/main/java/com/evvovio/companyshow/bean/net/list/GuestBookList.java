/*
 * Pairs a list of GuestBook entries with the Pagination describing that page, inside a
 * BaseResponse.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.GuestBook;
import com.evvovio.companyshow.bean.Pagination;
import com.evvovio.framework.vo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GuestBookList extends BaseResponse {
	private Pagination pageinfo;
	private List<GuestBook> guestbooklist;

	public List<GuestBook> getGuestbooklist() {
		return guestbooklist;
	}

	public Pagination getPageinfo() {
		return pageinfo;
	}

	public void setGuestbooklist(List<GuestBook> guestbooklist) {
		this.guestbooklist = guestbooklist;
	}

	public void setPageinfo(Pagination pageinfo) {
		this.pageinfo = pageinfo;
	}

	/**
	 * The list starts empty rather than null, but pageinfo gets no default and stays null until
	 * setPageinfo runs.
	 */
	public GuestBookList() {
		guestbooklist = new ArrayList<GuestBook>();
	}

}
