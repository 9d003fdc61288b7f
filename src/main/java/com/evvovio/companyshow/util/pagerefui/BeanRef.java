/*
 * Describes one field mapping for BeanRefValue: name is the property read from the source, ref the
 * property written on the target, and type the setter's parameter class.
 */
package com.evvovio.companyshow.util.pagerefui;

public class BeanRef {
	private boolean inBundle;
	private boolean isBean;
	private String name;
	private String ref;
	private Class type;

	public String getName() {
		return name;
	}

	public String getRef() {
		return ref;
	}

	public Class getType() {
		return type;
	}

	public boolean isBean() {
		return isBean;
	}

	public boolean isInBundle() {
		return inBundle;
	}

	public void setBean(boolean isBean) {
		this.isBean = isBean;
	}

	public void setInBundle(boolean inBundle) {
		this.inBundle = inBundle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public void setType(Class type) {
		this.type = type;
	}
}
