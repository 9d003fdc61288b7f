/*
 * Holds app-wide state shared across screens through one static instance reached by getInstance.
 * That state covers the host URL, theme, version and update flags, location, column lists, banners
 * and reflection mappings. It also tracks open activities by name, so backFirstQuene can close all
 * but the two home pages; the base screen's index tile relies on this. Most members are plain
 * getters and setters with no checks.
 */
package com.evvovio.companyshow.util;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.evvovio.companyshow.bean.AppBanner;
import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.ThemeResult;
import com.evvovio.companyshow.bean.net.entity.ApkBase;
import com.evvovio.companyshow.util.pagerefui.BeanRef;
import com.evvovio.companyshow.util.pagerefui.IntentRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
	/**
	 * Activities keyed by name; addQuene overwrites any earlier entry stored under the same name.
	 */
	private Map<String, Activity> quene = new HashMap<String, Activity>();
	private double latitude;
	private double longitude;

	private String themeFilePath;
	

	private ApkBase mUpLoadApp;
	private int mVersionCode;
	private String mVersionName;
	private boolean mHasUpdate = false;
	private boolean mUpdateing = false;
	private boolean show_msg = true;
	private String updateAppFilePath = null;
	private static BaseApplication instance = null;
	private ThemeResult useTheme;
	private String mHostUrl;

	/**
	 * Category lists keyed by parent id, merged by addColumnList and read by
	 * getColumnListByParentId.
	 */
	private Map<String, List<Category>> columnList = new HashMap<String, List<Category>>();
	private List<Category> navColumnList = new ArrayList<Category>();
	private boolean up_load_coordinate = false ; 
	private boolean get_all_push_msg= true;
	private boolean get_my_push_msg= true;
	private boolean isShowNav= false;
	private int companyNumber = 0;
	private BMapManager appMap;
	private LinkedList<AppBanner>  banners = new LinkedList<AppBanner>();
	
	//for reflect ui activity and bean 
	private Map<String,List<BeanRef>> refMap = new HashMap<String,List<BeanRef>>();
	private List<IntentRef> activityRef = new ArrayList<IntentRef>();
	
	
	private BaseApplication() {
	};

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static BaseApplication getInstance() {
		if (instance == null) {
			instance = new BaseApplication();
		}
		return instance;
	}

	public void addQuene(String activityName,Activity activity) {
		quene.put(activityName, activity);
	}
	
	public void minQueneByKey(String key){
		if(quene!=null){
			quene.remove(key);
		}
	}

	public void backFirstQuene() {
		// Iterates a copy because removing from quene while looping over its own key set would
		// throw ConcurrentModificationException.
		Map<String, Activity> queueCopy = new HashMap<String, Activity>();
		queueCopy.putAll(quene);
		for (String key : queueCopy.keySet()) {
			// The two home page keys stay open; every other tracked activity is finished and
			// removed.
			if ("btblisthome_pages".equals(key)
					|| "btbgridhome_pages".equals(key)) {
			} else {
				quene.get(key).finish();
				quene.remove(key);
			}
		}
		queueCopy.clear();
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Map<String, Activity> getQuene() {
		return quene;
	}

	public String getThemeFilePath() {
		return themeFilePath;
	}

	public void setThemeFilePath(String themeFilePath) {
		this.themeFilePath = themeFilePath;
	}

	public ApkBase getmUpLoadApp() {
		return mUpLoadApp;
	}

	public void setmUpLoadApp(ApkBase mUpLoadApp) {
		this.mUpLoadApp = mUpLoadApp;
	}

	public int getmVersionCode() {
		return mVersionCode;
	}

	public void setmVersionCode(int mVersionCode) {
		this.mVersionCode = mVersionCode;
	}

	public String getmVersionName() {
		return mVersionName;
	}

	public void setmVersionName(String mVersionName) {
		this.mVersionName = mVersionName;
	}

	public boolean ismHasUpdate() {
		return mHasUpdate;
	}

	public void setmHasUpdate(boolean mHasUpdate) {
		this.mHasUpdate = mHasUpdate;
	}

	public boolean isShow_msg() {
		return show_msg;
	}

	public void setShow_msg(boolean show_msg) {
		this.show_msg = show_msg;
	}

	public boolean ismUpdateing() {
		return mUpdateing;
	}

	public void setmUpdateing(boolean mUpdateing) {
		this.mUpdateing = mUpdateing;
	}

	public String getUpdateAppFilePath() {
		return updateAppFilePath;
	}

	public void setUpdateAppFilePath(String updateAppFilePath) {
		this.updateAppFilePath = updateAppFilePath;
	}

	public ThemeResult getUseTheme() {
		return useTheme;
	}

	public void setUseTheme(ThemeResult useTheme) {
		this.useTheme = useTheme;
	}

	/**
	 * type selects the map: 0 for home page, 1 for theme style, 2 for material; any other type
	 * returns the initial value unchanged.
	 */
	public String getThemeValue(String key, int type) {
		String returnValue = "";
		switch (type) {
		case 0:
			returnValue = useTheme.getHomepage().get(key);

			break;
		case 1:
			returnValue = useTheme.getTheme_sytle().get(key);
			break;
		case 2:
			returnValue = useTheme.getMaterial().get(key);
			break;
		default:
			break;
		}
		return returnValue;
	}

	public String getmHostUrl() {
		return mHostUrl;
	}

	public void setmHostUrl(String mHostUrl) {
		this.mHostUrl = mHostUrl;
	}

	public Map<String, List<Category>> getColumnList() {
		return columnList;
	}

	public void addColumnList(Map<String, List<Category>> columnList) {
		// putAll replaces the list under a parent id that already exists and keeps all other ids.
		this.columnList.putAll(columnList);
	}

	/**
	 * Returns null when no list was stored for the given parent id.
	 */
	public List<Category> getColumnListByParentId(String parentID) {
		List<Category> result = null;
		if(columnList!=null){
			result = columnList.get(parentID);
		}

		return result;
	}

	public boolean isUp_load_coordinate() {
		return up_load_coordinate;
	}

	public void setUp_load_coordinate(boolean up_load_coordinate) {
		this.up_load_coordinate = up_load_coordinate;
	}

	public boolean isGet_all_push_msg() {
		return get_all_push_msg;
	}

	public void setGet_all_push_msg(boolean get_all_push_msg) {
		this.get_all_push_msg = get_all_push_msg;
	}

	public boolean isGet_my_push_msg() {
		return get_my_push_msg;
	}

	public void setGet_my_push_msg(boolean get_my_push_msg) {
		this.get_my_push_msg = get_my_push_msg;
	}

	public List<Category> getNavColumnList() {
		return navColumnList;
	}

	public void setNavColumnList(List<Category> navColumnList) {
		// Stores the caller's list itself, unlike setBanners, which copies.
		this.navColumnList = navColumnList;
	}

	public boolean isShowNav() {
		return isShowNav;
	}

	public void setShowNav(boolean isShowNav) {
		this.isShowNav = isShowNav;
	}

	public int getCompanyNumber() {
		return companyNumber;
	}

	public void setCompanyNumber(int companyNumber) {
		this.companyNumber = companyNumber;
	}

	public BMapManager getAppMap() {
		return appMap;
	}

	public void setAppMap(BMapManager appMap) {
		this.appMap = appMap;
	}

	public LinkedList<AppBanner> getBanners() {
		return banners;
	}

	/**
	 * Copies into the existing list, so a list obtained earlier from getBanners sees the new
	 * contents.
	 */
	public void setBanners(List<AppBanner> banners) {
		this.banners.clear();
		this.banners.addAll(banners);
	}

	public Map<String, List<BeanRef>> getRefMap() {
		return refMap;
	}

	public void setRefMap(Map<String, List<BeanRef>> refMap) {
		this.refMap = refMap;
	}

	/**
	 * Linear scan that returns the first IntentRef whose source and target both equal the
	 * arguments, or null if none matches.
	 */
	public IntentRef findActivityRefByTarget(Object source,Object target){
		
		if(activityRef!=null){
			for(IntentRef iref:activityRef){
				if(iref.getSource().equals(source)&&iref.getTarget().equals(target)){
					return iref ;
				}
			}
		}
		return null;
	}
	
	public void setActivityRef(List<IntentRef> activityRef) {
		this.activityRef = activityRef;
	}
	
	
}
