/*
 * Static helpers for an Android app: stream, file and shell helpers, typed SharedPreferences
 * access, device capability checks, color and theme styling of views, and routing from a
 * Category's tag to an Activity. comparatorActivity and comparatorIntent map the same tags to the
 * same intents, except "index": the first calls backFirstQuene on the application, the second
 * builds a FirstPageActivity intent. setViewBg looks up a view's String tag in the current theme's
 * style map and hands the value to setViewColor, which parses it through getSimpleColor.
 * pressAgainExit keeps its state between presses in the shared static exit object.
 */
package com.evvovio.companyshow.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.ThemeResult;
import com.evvovio.companyshow.ui.ArticleDetailActivity;
import com.evvovio.companyshow.ui.AutoListViewActivity;
import com.evvovio.companyshow.ui.ContactUsActivity;
import com.evvovio.companyshow.ui.FirstPageActivity;
import com.evvovio.companyshow.ui.MoreInfoActivity;
import com.evvovio.companyshow.ui.NavMapActivity;
import com.evvovio.cshlbely.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class Utils {
	public static final int FLAG_DUAL_ACTIVITY = 0x08000000;
	public static int processId = -1;
	/**
	 * 退出
	 */
	public static Exit exit = new Exit();

	/**
	 * Copies byte by byte until read returns -1, so an empty stream gives a zero-length array. The
	 * input stream is left open for the caller to close, and read errors propagate.
	 */
	public static byte[] InputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}

	/**
	 * 读取配置文件
	 */
	public static String ReadPropertisFile(Context context, String key) {
		// Stays "" when the file is missing or unreadable. When the file loads but lacks the key,
		// getProperty sets it to null instead, so callers can get either value.
		String result = "";
		Properties properties = new Properties();
		try {
			InputStream inputStream = context
					.openFileInput("config.properties");
			properties.load(inputStream);
			inputStream.close();
			result = properties.getProperty(key);

		} catch (FileNotFoundException e) {
			Log.e("ReadPropertisFile", "config.properties Not Found Exception",
					e);
		} catch (IOException e) {
			Log.e("ReadPropertisFile", "config.properties IO Exception", e);
		}
		return result;
	}

	/**
	 * 发送短信
	 */
	public static void SendSMS(String phone, String msg) {

		SmsManager smsm = SmsManager.getDefault();
		// divideMessage splits a long text into parts that each fit one SMS, and each part is sent
		// on its own. Null sent and delivery intents mean no result is reported back.
		ArrayList<String> messages = smsm.divideMessage(msg);
		for (String s : messages) {
			smsm.sendTextMessage(phone, null, s, null, null);
		}
	}

	/**
	 * 设置文件权限
	 */
	public static boolean changeFileJurisdiction(File file) {
		boolean result = true;
		try {
			// A file with no parent makes getParentFile null; the resulting exception is caught
			// and the method returns false.
			String command1 = "chmod 755 " + file.getParentFile().getAbsolutePath();
			String command2 = "chmod 755 " + file.getAbsolutePath();
			Runtime runtime = Runtime.getRuntime();
			// exec only starts each chmod and does not wait for it, so true means both commands
			// were launched, not that they succeeded.
			runtime.exec(command1);
			runtime.exec(command2);
		} catch (Exception ex) {
			Log.d("copy", ex.toString());
			result = false;
		}
		return result;
	}

	/**
	 * 流转向.
	 */
	public static void comparatorActivity(Context context, Category category) {
		Log.d("comparatorActivity ", "is null " + (category != null)
				+ " tag " + (category != null ? category.getTag() : null));

		// A null category, or a tag matching none of the branches, leaves intent null, and nothing
		// is started.
		Intent intent = null;
		if (category != null) {

			/* article list */
			if ("list".equals(category.getTag())) {
				intent = new Intent(context, AutoListViewActivity.class);
				Bundle bundle = new Bundle();
				// The key is spelled "cagegory" here and in every branch; the receiving Activity
				// must read the same spelling.
				bundle.putSerializable("cagegory", category);
				intent.putExtras(bundle);
				intent.putExtra("res_item_view", 0);
				intent.putExtra("item_bean_type", 0);
				intent.putExtra("data_load_type", 1);

			} else

			/* download list */

			if ("doclist".equals(category.getTag())) {
				intent = new Intent(context, AutoListViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", category);
				intent.putExtras(bundle);
				intent.putExtra("res_item_view", 0);
				intent.putExtra("item_bean_type", 1);
				intent.putExtra("data_load_type", 1);

			} else

			/* on line message */
			if ("book".equals(category.getTag())) {
				intent = new Intent(context, AutoListViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", category);
				intent.putExtras(bundle);
				intent.putExtra("Itemclickable", false);
				intent.putExtra("res_item_view", R.layout.guestbook_item);
				intent.putExtra("item_bean_type", 2);
				intent.putExtra("data_load_type", 1);

			} else

			/* contact us */
			if ("nav".equals(category.getTag())) {

				// When getCompanyNumber is 1, "nav" opens ContactUsActivity directly; any other
				// value shows a list using the about_us_item layout with item_bean_type 3.
				if (1 != BaseApplication.getInstance()
						.getCompanyNumber()) {
					intent = new Intent(context, AutoListViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cagegory", category);
					intent.putExtras(bundle);
					intent.putExtra("res_item_view", R.layout.about_us_item);
					intent.putExtra("item_bean_type", 3);
					intent.putExtra("data_load_type", 1);
				} else {
					intent = new Intent(context, ContactUsActivity.class);
				}
			} else

			if ("map".equals(category.getTag())) {
				intent = new Intent(context, NavMapActivity.class);
				intent.putExtra("data_load_type", 1);
			} else

			if ("index".equals(category.getTag())) {
				// Builds no intent, so the startActivity step below is skipped for this tag.
				BaseApplication.getInstance().backFirstQuene();
			} else

			if ("content".equals(category.getTag())) {
				intent = new Intent(context, ArticleDetailActivity.class);
				intent.putExtra("data_load_type", 2);
				intent.putExtra("content", category.getDes());
				intent.putExtra("title", category.getCatename());
			} else

			if ("more".equals(category.getTag())) {
				intent = new Intent(context, MoreInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", category);
				intent.putExtras(bundle);
			}
			// 转向新的activity
		    if(intent!=null){
			    context.startActivity(intent);
		    }
		}
	}
	
	/**
	 * 包装转向
	 */
	public   static Intent comparatorIntent(Context context,Category category){
		// Unlike comparatorActivity, category is dereferenced without a null check, and the caller
		// must start the returned intent. An unknown tag returns null.
		Intent intent = null;
		
		/* article list */
		if ("list".equals(category.getTag())) {
			intent = new Intent(context, AutoListViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cagegory", category);
			intent.putExtras(bundle);
			intent.putExtra("res_item_view", 0);
			intent.putExtra("item_bean_type", 0);
			intent.putExtra("data_load_type", 1);
		} else

		/* document list */
		if ("doclist".equals(category.getTag())) {
			intent = new Intent(context, AutoListViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cagegory", category);
			intent.putExtras(bundle);
			intent.putExtra("res_item_view", 0);
			intent.putExtra("item_bean_type", 1);
			intent.putExtra("data_load_type", 1);
		} else

		/* on line message */
		if ("book".equals(category.getTag())) {
			intent = new Intent(context, AutoListViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cagegory", category);
			intent.putExtras(bundle);
			intent.putExtra("Itemclickable", false);
			intent.putExtra("res_item_view", R.layout.guestbook_item);
			intent.putExtra("item_bean_type", 2);
			intent.putExtra("data_load_type", 1);

		} else

		/* contact us */
		if ("nav".equals(category.getTag())) {
			if (1 != BaseApplication.getInstance()
					.getCompanyNumber()) {
				intent = new Intent(context, AutoListViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cagegory", category);
				intent.putExtras(bundle);
				intent.putExtra("res_item_view", R.layout.about_us_item);
				intent.putExtra("item_bean_type", 3);
				intent.putExtra("data_load_type", 1);
			} else {
				intent = new Intent(context, ContactUsActivity.class);
			}
		} else

		 /* 导航地图*/
		if ("map".equals(category.getTag())) {
			intent = new Intent(context, NavMapActivity.class);
			intent.putExtra("data_load_type", 1);
		} else

		/* 公司首页*/
		if ("index".equals(category.getTag())) {
			intent = new Intent(context, FirstPageActivity.class);
		} else

		/* 内容详情*/
		if ("content".equals(category.getTag())) {
			intent = new Intent(context, ArticleDetailActivity.class);
			intent.putExtra("data_load_type", 2);
			intent.putExtra("content", category.getDes());
			intent.putExtra("title", category.getCatename());
		} else

		/* 列表里的子列表 */
		if ("more".equals(category.getTag())) {
			intent = new Intent(context, MoreInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cagegory", category);
			intent.putExtras(bundle);
		}
		return intent;
	}

	/**
	 * 将内容包装成html
	 */
	public static String contentPushInfoBox(String info, float fontSize,
			String color) {

		// info goes into the body unescaped, so it is treated as markup. fontSize is appended with
		// float formatting and no unit: fontSize 16f, color "#333" gives "body {font-size: 16.0;
		// font-family: "Arial"; color: #333;text-align:justify;}".
		StringBuffer htmlBox = new StringBuffer();
		htmlBox.append("<html> \n");
		htmlBox.append("<head> \n");
		htmlBox.append("<style type=\"text/css\"> \n");
		htmlBox
				.append("body {font-size: "
						+ fontSize
						+ "; font-family: \"Arial\"; color: "
						+ color
						+ ";text-align:justify;"
						+ "}\n");
		htmlBox.append("</style> \n");
		htmlBox.append("</head> \n");
		htmlBox.append("<body>" + info + "</body> \n");
		htmlBox.append("</html>");
		return htmlBox.toString();
	}

	public static void deleteFile(File dirOrFile) {
		// Recurses depth-first and deletes children before their directory, because File.delete
		// does not remove a non-empty directory.
		if (dirOrFile.isDirectory()) {
			File[] files = dirOrFile.listFiles();
			for (File file : files) {
				Utils.deleteFile(file);
			}
			dirOrFile.delete();
		} else {
			dirOrFile.delete();
		}
	}

	/**
	 * 屏幕尺寸缩放
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to nearest: density 2.0 and
		// 10.3dp give 20.6 + 0.5 = 21.1, so 21 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static String exec(String[] command) {
		String result = "";
		InputStream ins = null;
		InputStream inputStream = null;
		ProcessBuilder pb = new ProcessBuilder(command);
		// 错误输出并入标准输出,避免一个管道写满而阻塞
		pb.redirectErrorStream(true);
		Process process = null;
		try {
			process = pb.start();
			// With redirectErrorStream(true), stderr is merged into getInputStream and this stream
			// hits end of input at once. The result therefore starts with the '\n' written below,
			// followed by the combined output.
			ins = process.getErrorStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int errByte = 0;
			int outByte = 0;

			while ((errByte = ins.read()) != -1) {
				baos.write(errByte);
			}

			baos.write('\n');
			inputStream = process.getInputStream();

			// Reads until the process closes its output, then destroys it in finally. The exit
			// code is never checked, and any exception leaves result as "".
			while ((outByte = inputStream.read()) != -1) {
				baos.write(outByte);
			}

			byte[] result_byte = baos.toByteArray();
			result = new String(result_byte);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (ins != null) {
					ins.close();
				}

				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		return result;
	}

	public static void fileDelete(String path) {
		try {
			// Exceptions are swallowed; a non-empty directory is not removed because delete only
			// succeeds on empty ones.
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean fileIsExists(String strFile) {
		File f = new File(strFile);
		return f.exists();
	}

	/**
	 * 获取文件的总大小
	 */
	public static int getFileSize(String soundUrl, String imageUrl) {
		// A null, empty or missing path adds 0, since File.length returns 0 for a missing file.
		// Example: 3000-byte sound plus 500-byte image gives 3500. The cast to int truncates
		// totals above Integer.MAX_VALUE.
		long size = 0;
		try {
			if (soundUrl != null && !"".equals(soundUrl)) {
				File soundFile = new File(soundUrl);
				size = soundFile.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (imageUrl != null && !"".equals(imageUrl)) {
				File imageFIle = new File(imageUrl);
				size += imageFIle.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (int) size;
	}

	/**
	 * 获取imei(手机机器码)
	 */
	public static String getImei(Context context) {

		// Stays null if the telephony call throws, for example without the phone-state permission,
		// or if the device reports no ID.
		String strImei = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			strImei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			Log.e("Get imsi->", "Exception ", e);
		}
		Log.i("Get imei->", "IMEI " + strImei);
		return strImei;
	}

	/**
	 * 获取手机imsi
	 */
	public static String getImsi(Context context) {
		// Returns null when getSubscriberId throws or reports nothing, for example with no SIM.
		String strImsi = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			strImsi = telephonyManager.getSubscriberId();
		} catch (Exception e) {
			Log.e("Get imsi->", "Exception ", e);
		}
		Log.i("Get imsi->", "IMSI " + strImsi);

		return strImsi;
	}

	/**
	 * 将名词转换成类全名
	 */
	public static Class getJavaRefClassByName(String str_item_bean_type) {
		// "string", "int" and "double" map to their wrapper classes. Any other non-empty text is
		// loaded as a fully qualified class name, and an unknown name returns null after the stack
		// trace. Null or "" returns null.
		Class item_bean_type = null;
		if ("string".equals(str_item_bean_type)) {
			item_bean_type = String.class;
		} else if("int".equals(str_item_bean_type)){
			item_bean_type = Integer.class;
		}else if("double".equals(str_item_bean_type)){
			item_bean_type = Double.class;
		}
		else if(!isEmpty(str_item_bean_type)) {
			try {
				item_bean_type = Class.forName(str_item_bean_type);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return item_bean_type;
	}

	/**
	 * 获取系统颜色
	 */
	public static int getSimpleColor(String strColor) {
		int simpleColor = 0;

		int length = strColor.length();
		// Expands shorthand "#RGB" by doubling each digit, e.g. "#f80" becomes "#ff8800". Every
		// other string goes to Color.parseColor unchanged, which throws IllegalArgumentException
		// on text it can't parse; a null strColor throws at length().
		if (strColor.indexOf("#") == 0 && length == 4) {
			StringBuffer buf = new StringBuffer();
			buf.append("#");
			char[] strs = strColor.toCharArray();
			for (int i = 1; i < length; i++) {
				buf.append(strs[i]);
				buf.append(strs[i]);
			}

			simpleColor = Color.parseColor(buf.toString());
		} else {
			simpleColor = Color.parseColor(strColor);
		}

		return simpleColor;
	}

	/**
	 * 获取系统时间
	 */
	public static String getTimeNow() {
		// "hh" gives a 12-hour hour without an AM/PM marker, so 14:05:09 formats as
		// "..._02_05_09", the same as 02:05:09.
		SimpleDateFormat sdf = new SimpleDateFormat("yy_MM_dd_hh_mm_ss");
		Date d = new Date();
		return sdf.format(d).toString();
	}

	public static boolean gettingBoolean(Context context, String key,
			String keyName) {
		// key names the preferences file and keyName the entry. This reader defaults to false when
		// the entry is absent; the readers below default to true, 0 and "".
		return context.getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(keyName, false);
	}

	public static boolean gettingBooleanDefaultTrue(Context context,
			String key, String keyName) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(keyName, true);
	}

	public static int gettingInt(Context context, String key, String keyName) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE).getInt(keyName, 0);
	}

	public static String gettingString(Context context, String key,
			String keyName) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(keyName, "");
	}

	public static boolean isEmpty(Object obj) {
		// "".equals(obj) is true only for an empty String, so an empty StringBuilder counts as not
		// empty. A String argument resolves to the String overload below.
		return obj == null || "".equals(obj);
	}

	public static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}

	/**
	 * 检测是否有蓝牙
	 */
	public static boolean isHaveBlueTooth(Context context) {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// 设备支持蓝牙即可, 无论是否打开
		return bluetoothAdapter != null;
	}

	/**
	 * 检测是否有摄像头
	 */
	public static boolean isHaveCamera() {
		try {
			// Camera.open returns null when there is no back-facing camera, and the release call
			// then throws a NullPointerException, a RuntimeException. That case, a camera in use
			// elsewhere and a missing permission all end up returning false. The camera is
			// released at once so other code can open it.
			Camera.open().release();
		} catch (RuntimeException ex) {
			Log.d("Utils", "camera " + ex.getMessage().toString());
			return false;
		}
		return true;
	}

	/**
	 * 检测是否有定位设备
	 */
	public static boolean isHaveGPS(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// Checks that the GPS provider is enabled, not just present, so a device with GPS
			// switched off returns false.
			if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				return false;
			}
		} catch (Exception ex) {
			Log.d("Utils", "gps " + ex.getMessage().toString());
			return false;
		}
		return true;
	}

	/**
	 * 判断wifi是否连接上
	 */
	public static boolean isHaveWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// True only when the active network is Wi-Fi and fully CONNECTED; a connecting or mobile
		// network gives false.
		return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
				&& activeNetInfo.getState() == NetworkInfo.State.CONNECTED;
	}

	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivity.getActiveNetworkInfo();

		// Accepts any active network type; no active network returns false.
		return info != null ? info.isAvailable() : false;
	}

	/**
	 * 竖屏
	 */
	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * 语言类型是否为中文
	 */
	public static boolean localeLanguageIsZh_Cn() {

		Locale locale = Locale.getDefault();
		String filterStr = String.format("%s-%s", locale.getLanguage(),
				locale.getCountry());
		// Only language "zh" with country "CN" matches; "zh-TW", or "zh" with no country
		// (formatted "zh-"), returns false.
		if ("zh-CN".equals(filterStr)) {

			return true;

		} else {

			return false;

		}

	}

	public static void pressAgainExit(Context context, String classTag) {

		// context must be an Activity, because of the cast. The first call shows a toast and arms
		// exit. A later call, made while exit.isExit() reports true, removes classTag's entry
		// through minQueneByKey and finishes the Activity.
		if (exit.isExit()) {
			BaseApplication.getInstance()
					.minQueneByKey(classTag);
			((Activity) context).finish();
		} else {
			Toast.makeText(context, "再点一次退出", Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: density 1.5 and 31 px give 20.67 + 0.5 =
		// 21.17, so 21 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 区配正则字符串
	 */
	public static String replaceUrlString(String str) {
		String result = null;
		// ajust format...
		if (str != null && !"".equals(str)) {
			// The first replacement turns "<p>" followed by two ideographic spaces into an
			// indented paragraph and drops those spaces. It must run before the plain "<p>"
			// replacement, or the spaces would stay inside the indented paragraph. The last step
			// prefixes every src value with the host URL, e.g. src="/a.png" becomes
			// src="<host>/a.png". Null or "" input returns null.
			result = str.replaceAll("<p>　　", "<p style=\"text-indent: 2em\">")
					.replaceAll("<p>", "<p style=\"text-indent: 2em\">")
					.replaceAll("src=\"",
							"src=\""
									+ BaseApplication.getInstance()
											.getmHostUrl());

		}
		return result;
	}

	/**
	 * An instance method, so it needs a Utils object. It returns true only for MEDIA_MOUNTED, so
	 * read-only media returns false.
	 */
	public boolean IsCanUseSdCard() {

		try {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * 更改文件全限，可读可写
	 */
	public void modifyTheFilePre(String path) {
		try {
			String command = "chmod 777 " + path;
			Runtime runtime = Runtime.getRuntime();
			// Unlike changeFileJurisdiction, waitFor blocks until chmod finishes. Every failure is
			// silently ignored.
			Process proc = runtime.exec(command);
			proc.waitFor();
		} catch (Exception ex) {
		}
	}
	
	public static void setBackgroundOfView(View view,int xy) {

		// RoundRectShape reads the radii as x/y pairs for the four corners, so eight equal values
		// round every corner by xy pixels. No color is set, so the fill uses the Paint's default
		// color.
		float []outerR = new float[] { xy, xy, xy, xy, xy, xy, xy, xy };

		RoundRectShape rr = new RoundRectShape(outerR, null, null);

		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setStyle(Paint.Style.FILL);

		view.setBackgroundDrawable(drawable);
	}
	
	public static void setBackgroundOfView(View view,int xy,String strBgColor) {

		float []outerR = new float[] { xy, xy, xy, xy, xy, xy, xy, xy };

		RoundRectShape rr = new RoundRectShape(outerR, null, null);

		ShapeDrawable drawable = new ShapeDrawable(rr);
		// Accepts the same "#RGB" shorthand and color formats as getSimpleColor, and throws on
		// unparseable text.
		int color = getSimpleColor(strBgColor);
		drawable.getPaint().setColor(color);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		
		view.setBackgroundDrawable(drawable);
	}
	
	public static void setViewBg(View view) {
		// Leaves the view unchanged if there is no current theme or its style map has no value for
		// the tag. The tag is cast to String, so a non-String tag throws ClassCastException.
		if (view != null) {
			
			ThemeResult themeResult =BaseApplication.getInstance().getUseTheme();
			if(themeResult==null){
				return ;
			}
			
		    String tag = (String) view.getTag();

			Map<String, String> map = themeResult.getTheme_sytle();
			String styleValue = map.get(tag);

			if (!Utils.isEmpty(styleValue)) {
				Utils.setViewColor(view, styleValue);
			}
		}
	}

	public static void setViewBg(View view, String defalutColor) {
		// The default color is applied only when a theme exists. With no theme the view keeps its
		// look, and view is not null-checked here.
		ThemeResult themeResult =BaseApplication.getInstance().getUseTheme();
		if (themeResult != null) {
			String tag = (String) view.getTag();
			Map<String, String> map = themeResult.getTheme_sytle();
			String styleValue = map.get(tag);
			if (!Utils.isEmpty(styleValue)) {
				Utils.setViewColor(view, styleValue);
			} else {
				Utils.setViewColor(view, defalutColor);
			}
		}
	}

	public static void setViewColor(View view, String styleValue) {
	
		if (view != null) {
			// TextView subclasses such as Button get a text color; every other view gets a
			// background color.
			if (view instanceof TextView) {
				((TextView) view).setTextColor(Utils.getSimpleColor(styleValue));
			} else {
				view.setBackgroundColor(Utils.getSimpleColor(styleValue));
			}
		}
	}

	public static void settingBoolean(Context context, String key,
			String keyName, boolean bValue) {
		// commit writes to disk synchronously, and its boolean result is ignored. key is the
		// preferences file name, matching the getting readers above.
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		editor.putBoolean(keyName, bValue);
		editor.commit();
	}
	
	public static  void settingInt(Context context, String key,
			String keyName, int nValue) {
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		editor.putInt(keyName, nValue);
		editor.commit();
	}

	public static void settingString(Context context, String key,
			String keyName, String strValue) {

		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		editor.putString(keyName, strValue);
		editor.commit();
	}

}
