/*
 * Builds every server endpoint from one host value: the host, then a fixed script path, then the
 * action name. It also holds the image cache folder on external storage and the screen diagonal in
 * pixels used to bound pinch zoom.
 */
package com.evvovio.companyshow.util;

import android.content.res.Resources;
import android.os.Environment;

/**
 * 全局变量：服务器接口地址（基于 SplashActivity 设置的主机地址，均已带“?”，请求参数以“&key=value”追加）
 */
public class DBGrobalVars {

	/** 服务器主机地址，由 SplashActivity 从 R.string.host_url 设置 */
	private static final String host = BaseApplication.getInstance().getmHostUrl();
	/**
	 * Static fields are evaluated once, when the class is first used, so the host must already be
	 * set on BaseApplication by then; later changes to the host are not seen. For example, with
	 * host H, the branch endpoint is H + "/api/app.php?action=branch".
	 */
	private static final String api = host + "/api/app.php?action=";

	/** 检查更新 */
	public static final String G_T_Base_checkUpdate_url = api + "checkupdate";
	/** 基础主题（配色文件地址、公司数量） */
	public static final String G_T_Base_theme_url = api + "basetheme";
	/** 首页广告 */
	public static final String G_T_Base_home_banner_url = api + "banner";
	/** 栏目列表 */
	public static final String G_T_Base_category_list_url = api + "category";
	/** 文章、商品、橱窗列表及搜索 */
	public static final String G_T_Base_docOrproduct_list_url = api + "list";
	/** 文章、商品、橱窗详情 */
	public static final String G_T_Base_doc_detail_url = api + "detail";
	/** 留言列表 */
	public static final String G_T_Base_guest_book_list_url = api + "guestbook";
	/** 发表留言 */
	public static final String G_T_Base_sendmsg_url = api + "sendmsg";
	/** 意见反馈 */
	public static final String G_T_Base_sendfeedback_url = api + "feedback";
	/** 分支机构 */
	public static final String G_T_Base_company_branch_url = api + "branch";
	/** 关于我们 */
	public static final String G_T_Base_aboutUs_url = api + "aboutus";
	/** 推送消息 */
	public static final String G_T_Base_push_msg_url = api + "pushmsg";

	/** 图片缓存目录 */
	public static final String chacheFilePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/companyshow/imgcache";

	/** 双指缩放时手指距离的最大变化：手机屏幕的对角线长度（像素） */
	public static final float max_length = (float) Math.hypot(Resources.getSystem().getDisplayMetrics().widthPixels,
			Resources.getSystem().getDisplayMetrics().heightPixels);
}
