/*
 * Server reply carrying the column list; getCategorylist returns null unless setCategorylist has
 * been called, so callers must check for null.
 */
package com.evvovio.companyshow.bean.net.list;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class ColumnsList extends BaseResponse {
	private List<Category> categorylist;

	public List<Category> getCategorylist() {
		return categorylist;
	}

	public void setCategorylist(List<Category> categorylist) {
		this.categorylist = categorylist;
	}
}
