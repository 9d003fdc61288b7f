/*
 * Groups a source object, a target class and the BeanRef mappings between them; the list starts
 * empty and can be filled through getBeanRef or replaced by setBeanRef.
 */
package com.evvovio.companyshow.util.pagerefui;

import java.util.ArrayList;
import java.util.List;

public class IntentRef {
	private List<BeanRef> beanRef = new ArrayList<BeanRef>();
	private Object source;
	private Class target;
	public List<BeanRef> getBeanRef() {
		return beanRef;
	}
	public Object getSource() {
		return source;
	}
	public Class getTarget() {
		return target;
	}
	public void setBeanRef(List<BeanRef> beanRef) {
		this.beanRef = beanRef;
	}
	public void setSource(Object source) {
		this.source = source;
	}
	public void setTarget(Class target) {
		this.target = target;
	}
	
}
