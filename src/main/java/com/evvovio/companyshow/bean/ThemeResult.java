/*
 * Describes a theme as a name, version text and number, a zip string, and three string-to-string
 * maps named homepage, material and theme_sytle. The getters return the stored map itself, so
 * entries a caller puts into it change this object, and the setters keep the passed reference.
 */
package com.evvovio.companyshow.bean;

import java.util.HashMap;
import java.util.Map;

public class ThemeResult {
	/**
	 * Each map starts as an empty HashMap, so lookups before any setter call find no entries
	 * instead of failing on null.
	 */
	private Map<String, String> homepage = new HashMap<String, String>();
	private Map<String, String> material = new HashMap<String, String>();
	private String name;
	private Map<String, String> theme_sytle = new HashMap<String, String>();
	private String theme_zip;
	private String version;
	private int versionCode;

	public Map<String, String> getHomepage() {
		return homepage;
	}

	public Map<String, String> getMaterial() {
		return material;
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getTheme_sytle() {
		return theme_sytle;
	}

	public String getTheme_zip() {
		return theme_zip;
	}

	public String getVersion() {
		return version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setHomepage(Map<String, String> homepage) {
		this.homepage = homepage;
	}

	public void setMaterial(Map<String, String> material) {
		this.material = material;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTheme_sytle(Map<String, String> theme_sytle) {
		this.theme_sytle = theme_sytle;
	}

	public void setTheme_zip(String theme_zip) {
		this.theme_zip = theme_zip;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

}
