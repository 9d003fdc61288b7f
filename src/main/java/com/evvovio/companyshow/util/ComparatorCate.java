/*
 * Orders categories by ascending sort order, returning -1, 1 or 0; for example, sort orders 2 and
 * 5 give -1.
 */
package com.evvovio.companyshow.util;

import com.evvovio.companyshow.bean.Category;

import java.util.Comparator;

public class ComparatorCate implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Category s1 = (Category) arg0;
		Category s2 = (Category) arg1;
		return s1.getSortorder() < s2.getSortorder()?-1:s1.getSortorder()>s2.getSortorder()?1:0;
	}

}
