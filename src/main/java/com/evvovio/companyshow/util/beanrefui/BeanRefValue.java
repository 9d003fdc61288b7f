/*
 * Copies values between objects by reflection, following a list of BeanRef mappings: each entry's
 * name picks the public getter called on the source, and its ref and type pick the setter called
 * on the target.
 */
package com.evvovio.companyshow.util.beanrefui;

import com.evvovio.companyshow.util.pagerefui.BeanRef;

import java.lang.reflect.Method;
import java.util.List;

public class BeanRefValue {
	/**
	 * 从实体类获取值
	 */
	private Object getFieldValueByName(String srcName, Object srcBean) {
		Object resultobj = null;
		try {
			// Capitalises only the first letter, so "title" becomes "getTitle"; an empty name
			// throws here and the method returns null.
			String getName = "get"
					+ srcName.substring(0, 1).toUpperCase()
					+ srcName.substring(1);
			Method getMethod = srcBean.getClass().getMethod(getName);
			resultobj = getMethod.invoke(srcBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultobj;
	}

	/**
	 * 向实体类赋值
	 */
	private void setFieldValueByName(String srcName, Object srcBean,
			Object value, Class type) {
		try {
			String setName = "set"
					+ srcName.substring(0, 1).toUpperCase()
					+ srcName.substring(1);
			// Matched by exact parameter type, so an int setter needs int.class, not
			// Integer.class.
			Method setMethod = srcBean.getClass().getMethod(setName, type);
			setMethod.invoke(srcBean, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object getFiledsInfo(Object srcBean, Object bean, List<BeanRef> list) {
		for (BeanRef data : list) {
			Object obj = getFieldValueByName(data.getName(), srcBean);
			// A failed read hands null to the setter; each failure is printed and skipped, so
			// later entries still copy.
			setFieldValueByName(data.getRef(), bean, obj, data.getType());
		}
		return bean;
	}
}
