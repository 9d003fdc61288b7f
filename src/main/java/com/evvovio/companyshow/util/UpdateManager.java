/*
 * Checks a server for a newer build of the app and, if one exists, downloads the package and opens
 * the system installer. checkUpdate shows a spinner and sends the local version code through an
 * HttpAnsyncTask whose callbacks come back to this object. onSucess compares versions and may open
 * a notice dialog; confirming it opens a progress bar and starts a background download thread.
 * That thread reports progress, completion or failure to mHandler, which updates the bar, starts
 * the install or shows a toast. The field dialog holds the spinner first and the download bar
 * later, so checkUpdate must run before onSucess.
 */
package com.evvovio.companyshow.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvovio.companyshow.bean.net.entity.ApkBase;
import com.evvovio.cshlbely.R;
import com.evvovio.framework.net.http.HttpAnsyncTask;
import com.evvovio.framework.net.http.HttpReqCallBackHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 联网获取软件更新信息，若有，更新本地软件
 * 
 */

public class UpdateManager implements HttpReqCallBackHandler {

	private Context mContext;

	HashMap<String, String> mHashMap;

	ProgressDialog dialog;

	/**
	 * Percentage from 0 to 100, written by the download thread and read by mHandler when a
	 * DOWNLOAD message arrives.
	 */
	private int progress;

	/**
	 * Set by the Cancel button of the download dialog; the download loop tests it after each chunk
	 * it writes.
	 */
	private boolean cancelUpdate = false;
	Map<String, String> params = new HashMap<String, String>();

	HttpAnsyncTask task = null;

	// 进度条与通知ui刷新的msg常量
	private static final int DOWNLOAD = 1;

	private static final int DOWNLOAD_FINISH = 2;

	private static final int DOWNLOAD_FAILED = 3;

	public UpdateManager(Context context) {
		this.mContext = context;
		task = new HttpAnsyncTask("JSON", this);
	}

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates
	 * this object; the download thread's messages are therefore handled there, where the dialog
	 * and toasts are touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// 设置进度条
				dialog.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk((String) msg.obj);
				break;
			case DOWNLOAD_FAILED:
				// 下载失败提示
				Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	public void checkUpdate() {
		dialog = new ProgressDialog(mContext);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(R.string.upload_tishi);
		dialog.setMessage(mContext.getString(R.string.checkloading));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();
		int version = BaseApplication.getInstance().getmVersionCode();
		try {

			// The version is sent as a decimal string, so version code 12 becomes "12".
			params.put("app_version", version + "");

			task.execute(DBGrobalVars.G_T_Base_checkUpdate_url, "GET", params,
					null, ApkBase.class);

		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
			dialog.cancel();
			Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT)
					.show();
		}

	}

	private class downloadApkThread extends Thread {
		final String apkUrl;

		public downloadApkThread(String apkUrl) {
			this.apkUrl = apkUrl;
		}

		@Override
		public void run() {
			try {
				// The package always goes to cacheApk/cacheApk.apk under the app cache directory,
				// replacing any earlier download.
				File fileDir = new File(mContext.getCacheDir().getAbsolutePath()
						+ File.separator + "cacheApk");

				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				File file = new File(fileDir.getAbsolutePath() + File.separator
						+ "cacheApk.apk");

				HttpURLConnection conn = (HttpURLConnection) (new URL(apkUrl))
						.openConnection();
				conn.connect();

				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				FileOutputStream fos = new FileOutputStream(file);
				int count = 0;
				byte buf[] = new byte[1024];

				do {
					int numread = is.read(buf);
					count += numread;
					// Example: with a length of 2048, the first 1024-byte read gives count 1024
					// and progress (1024 / 2048) * 100 = 50.
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWNLOAD);
					// read returns -1 at end of stream, and only that case sends the finish
					// message with the file path, so a cancelled download is never installed.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.obtainMessage(DOWNLOAD_FINISH,
								file.getAbsolutePath()).sendToTarget();
						break;
					}
					fos.write(buf, 0, numread);
				} while (!cancelUpdate);// 点击取消就停止下载.

				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			}
			// 取消下载对话框显示
			dialog.dismiss();
		}
	}

	private void downloadApk(String downloadurl) {
		// 启动新线程下载软件
		new downloadApkThread(downloadurl).start();
	}

	private void showDownloadDialog(String downloadurl) {
		dialog = new ProgressDialog(mContext);
		// Horizontal style with a maximum of 100, matching the percentage that mHandler passes to
		// setProgress.
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle(R.string.upload_tishi);
		dialog.setMessage(mContext.getString(R.string.downloading));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setMax(100);
		dialog.setButton(mContext.getString(R.string.soft_update_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface v, int which) {
						v.dismiss();
						// Stops the thread at its next loop test rather than at once; one more
						// chunk may still be written.
						cancelUpdate = true;
					}
				});
		dialog.show();
		// 下载文件
		downloadApk(downloadurl);

	}

	private void showNoticeDialog(int isMust, String updateDesc,
			final String downloadurl) {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.upload_tishi);
		String message = mContext.getString(R.string.soft_update_info);
		// When isMust is 1, the text says the update is required and no "later" button is added,
		// so the only choice offered is to update.
		if (1 == isMust) {
			message += mContext.getString(R.string.isthemust);
		}
		message += updateDesc;
		builder.setMessage(message);
		// 更新
		builder.setPositiveButton(R.string.update_new,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 显示下载框
						showDownloadDialog(downloadurl);
					}
				});

		// 稍后更新
		if (1 != isMust) {
			builder.setNegativeButton(R.string.update_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}

		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	public void installApk(String path) {
		File apkfile = new File(path);
		if (apkfile.exists()) {
			Utils.changeFileJurisdiction(apkfile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}

	}

	@Override
	public void onFailure(String e) {
		// Casts mContext to Activity, so this callback needs the object to have been built with an
		// Activity; the host screen is closed after the message.
		Toast.makeText(mContext, e, Toast.LENGTH_LONG).show();
		((Activity) mContext).finish();
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onProgressUpdate(Integer values) {

	}

	@Override
	public void onSucess(Object result) {
		// Closes the spinner from checkUpdate; showDownloadDialog later assigns a new dialog.
		dialog.cancel();
		dialog = null;
		// Example: local version 5 and server version 6 opens the notice; server version 5 shows
		// the "newest" toast only when getResult equals HTTP_RESP_OK, and otherwise nothing is
		// shown.
		ApkBase baseApk = (ApkBase) result;

		BaseApplication.getInstance().setmUpdateing(false);

		// 服务器版本比本地新时提示更新, 否则已是最新版本
		if (BaseApplication.getInstance().getmVersionCode() < baseApk.getNew_version()) {
			showNoticeDialog(baseApk.getIsMust(), baseApk.getUpdateDesc(),
					baseApk.getDownloadurl());
		} else if (baseApk.getResult() == HttpAnsyncTask.HTTP_RESP_OK)
			Toast.makeText(mContext, R.string.now_the_newest, Toast.LENGTH_LONG)
					.show();
	}
}
