/*
 * Orders AppBanner objects by ascending num, so sorting with it puts banner 3 before banner 5.
 */
package com.evvovio.companyshow.util;

import com.evvovio.companyshow.bean.AppBanner;

import java.util.Comparator;

public class ComparatorBanner implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		AppBanner app1 = (AppBanner)lhs;
		AppBanner app2 = (AppBanner)rhs;
		int rgv = app1.getNum()<app2.getNum()?-1:(app1.getNum()==app2.getNum()?0:1);
		return rgv;
	}

}
