/*
 * Reports whether external storage is in the mounted state.
 */
package com.evvovio.companyshow.util;

import android.os.Environment;

public class FileUtils {

	/**
	 * SD卡是否可用
	 */
	public static boolean IsCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
