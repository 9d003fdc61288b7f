/*
 * Runs the app's startup sequence as a small state machine, then opens the home screen that the
 * theme selects. intoStep acts on mStatus: a local check either advances mStatus and calls
 * intoStep again, or a network step starts an HttpAnsyncTask or worker thread whose result comes
 * back through onSucess/resultStep, onFailure or a Handler message that sets the next status. The
 * run order is storage check, network check, self-update check, base theme request, theme package
 * download, banner list, category list, parsing of the local reference XML, and finally the
 * launch. Fetched data is stored in the BaseApplication singleton, and the final step reads it
 * back from there. A failed check sets STATUS_PAUSE and remembers the step in mPreStatus, so
 * onResume can retry it after the user returns from settings.
 */
package com.evvovio.companyshow.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.evvovio.companyshow.bean.Category;
import com.evvovio.companyshow.bean.ThemeResult;
import com.evvovio.companyshow.bean.net.entity.ApkBase;
import com.evvovio.companyshow.bean.net.entity.BaseThemeBean;
import com.evvovio.companyshow.bean.net.list.BannerList;
import com.evvovio.companyshow.bean.net.list.ColumnsList;
import com.evvovio.companyshow.net.getAppThemeData;
import com.evvovio.companyshow.service.BootMsgService;
import com.evvovio.companyshow.ui.win.Window8Cube11Activity;
import com.evvovio.companyshow.ui.win.Window8Cube6Activity;
import com.evvovio.companyshow.ui.win.Window8Cube9Activity;
import com.evvovio.companyshow.util.BaseApplication;
import com.evvovio.companyshow.util.ComparatorBanner;
import com.evvovio.companyshow.util.ComparatorCate;
import com.evvovio.companyshow.util.DBGrobalVars;
import com.evvovio.companyshow.util.FileUtils;
import com.evvovio.companyshow.util.UpdateManager;
import com.evvovio.companyshow.util.Utils;
import com.evvovio.companyshow.util.ZipUtil;
import com.evvovio.companyshow.util.beanrefui.SaxXmlHandler;
import com.evvovio.companyshow.util.pagerefui.PageSaxXmlHandler;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class SplashActivity extends Activity implements HttpReqCallBackHandler
{
    /**
     * Current step of the sequence. intoStep, resultStep and onFailure all switch on it, so it
     * must be set before each intoStep call and left alone while a request is in flight, or a
     * response would be handled as the wrong bean type.
     */
    private int mStatus;
    /**
     * Step to retry once a pause ends. It is set only when the storage or network check fails, and
     * onResume copies it back into mStatus.
     */
    private int mPreStatus;
    
    /**
     * Ids of the dialogs raised by the storage and network checks. mCheckHandler appends to it on
     * the main thread.
     */
    private ArrayList<Integer> mDialogListIds = new ArrayList<Integer>();
    /**
     * Set in onDestroy so that mCheckHandler drops messages that worker threads post after the
     * activity is gone, instead of showing dialogs on a dead window.
     */
    private boolean mOnDestroyed = false;
    
    private String appName = "";
    
    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog. They are a separate
     * numbering from the MSG_ codes, even though the values overlap.
     */
    private static final int DIALOG_NET_UNCONNECTED = 3;
    private static final int DIALOG_REQUEST_FAIL = 4;
    private static final int DIALOG_SDCARDEXIST = 5;
    private static final int DIALOG_SDCARD_USED = 6;
    
    /**
     * The numeric order is not the run order: the banner step (8) runs before the category list
     * (6) and refInfo (7). onResume relies only on PAUSE and CHECK_SDCANUSED being the two lowest
     * values.
     */
    private static final int STATUS_PAUSE = 0;
    private static final int STATUS_CHECK_SDCANUSED = 1;
    private static final int STATUS_CHECK_NETWORK = 2;
    private static final int STATUS_GET_Self_Update = 3;
    private static final int STATUS_GET_Theme_base = 4;
    private static final int STATUS_GET_Theme_Update = 5;
    private static final int STATUS_GET_Cate_List= 6;
    private static final int STATUS_GET_refInfo= 7;
    private static final int STATUS_GET_Banner = 8;
    private static final int STATUS_OVER = 100;
    
    /**
     * Message codes for mCheckHandler, posted from intoStep, worker threads and onFailure.
     */
    private static final int MSG_NET_UNCONNECTED = 3;
    private static final int MSG_NET_SDCARDEXIST = 4;
    private static final int MSG_REQUEST_FAIL = 5;
    
    /**
     * Message codes sent to mHandler by worker threads when a download or parse ends.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_ZIP_FINISH = 3;
    private static final int DOWNLOAD_REF_FINISH = 4;
    private static final int DOWNLOAD_REF_Failed = 5;
    
    /**
     * Theme data URL taken from the base theme response in resultStep. The STATUS_GET_Theme_Update
     * thread reads it.
     */
    private String xmlPath;
    private static final int style_win8 = 0;
    private static final int style_wincube = 1;
    private static final int style_gridview = 2;
    
    /**
     * 下载类型：apk
     */
    private static final int Type_Download_App = 1;
    /**
     * 下载类型：主题
     */
    private static final int Type_Download_Theme = 2;
    
    /**
     * Field initializers run during construction on the main thread, so this Handler is bound to
     * the main looper and worker threads can raise dialogs through it. Unlike the other two cases,
     * MSG_REQUEST_FAIL is not recorded in mDialogListIds.
     */
    private Handler mCheckHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (!mOnDestroyed)
            {
                switch (msg.what)
                {
                    case MSG_NET_UNCONNECTED:
                    {
                        // Showing a dialog on a finishing activity is skipped because its window
                        // may already be going away. The id is still recorded.
                        if (!isFinishing())
                        {
                            showDialog(DIALOG_NET_UNCONNECTED);
                        }
                        
                        mDialogListIds.add(DIALOG_NET_UNCONNECTED);
                        
                        break;
                    }
                    case MSG_NET_SDCARDEXIST:
                    {
                        if (!isFinishing())
                        {
                            showDialog(DIALOG_SDCARDEXIST);
                        }
                        
                        mDialogListIds.add(DIALOG_SDCARDEXIST);
                        
                        break;
                    }
                    case MSG_REQUEST_FAIL:
                    {
                        if (!isFinishing())
                        {
                            showDialog(DIALOG_REQUEST_FAIL);
                        }
                        
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
        }
    };
    
    /**
     * 处理下载及加载结果
     */
    private Handler mHandler = new Handler()
    {
        // Runs on the main thread and resumes the sequence after a worker thread finishes, by
        // setting mStatus and calling intoStep.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DOWNLOAD_FINISH:
                    //下载安装后结束程序
                    UpdateManager updateManager = new UpdateManager(SplashActivity.this);
                    // The path arrives in msg.obj from downloadApkThread. The activity finishes
                    // right after the install starts, so the sequence ends here without reaching
                    // the home screen.
                    updateManager.installApk((String) msg.obj);
                    finish();
                    break;
                case DOWNLOAD_ZIP_FINISH:
                    // The theme step is done, whether the zip was installed or skipped, so the
                    // sequence moves on to banners.
                    mStatus = STATUS_GET_Banner;
                    intoStep();
                    break;
                    
                case DOWNLOAD_REF_FINISH:
                    // Both reference maps are loaded, which is the last data step, so STATUS_OVER
                    // picks and launches the home screen.
                    mStatus = STATUS_OVER;
                    intoStep();
                    break;
                    
                case DOWNLOAD_REF_Failed:
                    Toast.makeText(SplashActivity.this, R.string.uiref_bean_failed, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        };
    };
    
    /**
     * Worker thread that downloads the new APK into the app cache. It reports success to mHandler
     * and failure to mCheckHandler.
     */
    private class downloadApkThread extends Thread
    {
        final String apkUrl;
        
        public downloadApkThread(String apkUrl)
        {
            super();
            this.apkUrl = apkUrl;
        }
        
        @Override
        public void run()
        {
            try
            {
               
                    // The directory and file name are fixed, so each download overwrites the
                    // previous APK.
                    File fileDir = new File(getCacheDir().getAbsolutePath() + File.separator + "cacheApk");
                    
                    if (!fileDir.exists())
                    {
                        fileDir.mkdirs();
                    }
                    File file = new File(fileDir.getAbsolutePath() + File.separator + "cacheApk.apk");
                    URL url = new URL(apkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    // InputStream.read returns -1 at end of stream, so numread <= 0 ends the copy.
                    // With this 1024-byte buffer, a 2500-byte file is written as 1024, 1024 and
                    // 452 bytes.
                    byte[] buf = new byte[1024];
                    do
                    {
                        int numread = is.read(buf);
                        if (numread <= 0)
                        {
                            
                            break;
                        }
                        fos.write(buf, 0, numread);
                    }
                    while (true);
                    fos.close();
                    is.close();
                    // Hands the absolute path to the main thread, where the install is started.
                    mHandler.obtainMessage(DOWNLOAD_FINISH, file.getAbsolutePath()).sendToTarget();
                
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
                // A URL or I/O error ends in the request-fail dialog, whose only button finishes
                // the activity.
                mCheckHandler.sendEmptyMessage(MSG_REQUEST_FAIL);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                mCheckHandler.sendEmptyMessage(MSG_REQUEST_FAIL);
            }
        }
    };
    
    /**
     * Returns true when either the Wi-Fi or the mobile network info reports CONNECTED.
     * getNetworkInfo returns null for a network type the device lacks, and the null checks treat
     * that case as not connected.
     */
    private boolean ConnectionCheck()
    {
        boolean wifiIsConnect = false;//wifi网络
        boolean moblieIsConnect = false;//移动网络
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiIsConnect = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && NetworkInfo.State.CONNECTED == cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null)
        {
            moblieIsConnect = NetworkInfo.State.CONNECTED == cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }
        if (wifiIsConnect)
        {
            return true;
        }
        else if (moblieIsConnect)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Performs the action for mStatus. The storage and network checks advance and recurse at once.
     * Each later step only starts an HTTP request or a thread and returns, and the sequence
     * resumes from onSucess, onFailure or mHandler.
     */
    private void intoStep()
    {
        switch (mStatus)
        {
            case STATUS_CHECK_SDCANUSED:
            {
                // The dialog is posted through mCheckHandler rather than shown here. Its only
                // button finishes the activity.
                if (!FileUtils.IsCanUseSdCard())
                {
                    mPreStatus = STATUS_CHECK_SDCANUSED;
                    mStatus = STATUS_PAUSE;
                    mCheckHandler.sendEmptyMessage(MSG_NET_SDCARDEXIST);
                }
                else
                {
                    mStatus = STATUS_CHECK_NETWORK;
                    intoStep();
                }
                
                break;
            }
            case STATUS_CHECK_NETWORK:
            {
                if (!ConnectionCheck())
                {
                    // 无网络时暂停并提示设置网络
                    mPreStatus = STATUS_CHECK_NETWORK;
                    mStatus = STATUS_PAUSE;
                    // The dialog's settings button opens Wi-Fi settings. On return, onResume sees
                    // STATUS_PAUSE, restores this step and checks again.
                    mCheckHandler.sendEmptyMessage(MSG_NET_UNCONNECTED);
                }
                else
                {
                    mStatus = STATUS_GET_Self_Update;
                    intoStep();
                }
                
                break;
            }
            case STATUS_GET_Self_Update:
                // The ApkBase response is handled in resultStep while mStatus is still
                // STATUS_GET_Self_Update.
                checkUpdate();
                break;
                
            case STATUS_GET_Theme_base:
                //检查并下载主题数据
                
                showDownloadDialog(DBGrobalVars.G_T_Base_theme_url, getString(R.string.downloading), Type_Download_Theme);
                break;
                
            // Uses its own thread because getAppThemeData.connectUrl and the zip download both do
            // network I/O. No HttpAnsyncTask callback is involved in this step.
            case STATUS_GET_Theme_Update:
                Thread thread = new Thread(){
                    public void run() {
                        getAppThemeData appMode = new getAppThemeData(xmlPath);
                        int result = appMode.connectUrl();
                        
                        int version = Utils.gettingInt(SplashActivity.this, "comshow", "themeVerCode");
                        
                        ThemeResult themeResult = BaseApplication.getInstance().getUseTheme();
                        // The download happens only when connectUrl returns 0 and the stored theme
                        // version differs from the fetched one. For example, stored 2 and fetched
                        // 3 downloads the zip, while stored 3 and fetched 3 goes straight to
                        // banners.
                        if( result ==0 && version !=themeResult.getVersionCode()){
                            String zipUrl = BaseApplication.getInstance().getUseTheme().getTheme_zip();
                        
                            try
                            {
                                File fileDir = new File(getCacheDir().getAbsolutePath() + File.separator + "cacheZip");
                                
                                if (!fileDir.exists())
                                {
                                    fileDir.mkdirs();
                                }
                                File file = new File(fileDir.getAbsolutePath() + File.separator + "themeZip.zip");
                                // The zip path from the theme is relative and is appended to the
                                // host URL set in onCreate.
                                URL url = new URL(BaseApplication.getInstance().getmHostUrl()+zipUrl);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.connect();
                                InputStream is = conn.getInputStream();
                                FileOutputStream fos = new FileOutputStream(file);
                                byte[] buf = new byte[1024];
                                do
                                {
                                    int numread = is.read(buf);
                                    if (numread <= 0)
                                    {
                                        
                                        break;
                                    }
                                    fos.write(buf, 0, numread);
                                }
                                while (true);
                                fos.close();
                                is.close();

                                // Unzips on this worker thread before posting DOWNLOAD_ZIP_FINISH,
                                // so the banner step starts only after the skin files are in
                                // place.
                                setUpSkin(file.getAbsolutePath());

                                mHandler.obtainMessage(DOWNLOAD_ZIP_FINISH).sendToTarget();
                            }
                            catch (MalformedURLException e)
                            {
                                e.printStackTrace();
                                mCheckHandler.sendEmptyMessage(MSG_REQUEST_FAIL);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                                mCheckHandler.sendEmptyMessage(MSG_REQUEST_FAIL);
                            }
                        
                        }
                        
                        else{
                            // A failed connectUrl and an unchanged version both skip the download
                            // and continue with banners.
                            mHandler.obtainMessage(DOWNLOAD_ZIP_FINISH).sendToTarget();
                        }
                    };
                };
                thread.start();

                
                break;
            case STATUS_GET_refInfo:
                // Parses two XML files from the app's assets on a worker thread, beanref.xml and
                // then pageref.xml, and stores their maps in BaseApplication. Any parser or I/O
                // error posts DOWNLOAD_REF_Failed, which shows a toast and finishes the activity.
                Thread loadRefThread = new Thread(){
                  public void run() {

                    try {
                    	
                    	InputStream beanRefStream = SplashActivity.this.getAssets().open("beanref.xml");
                		
                		SaxXmlHandler beanhandle = new SaxXmlHandler();
                		
                		SAXParserFactory.newInstance().newSAXParser().parse(beanRefStream, beanhandle);
                		beanRefStream.close();

                		BaseApplication.getInstance().setRefMap(beanhandle.getHashMap());
                		
                		
                		InputStream pageRefStream = SplashActivity.this.getAssets().open("pageref.xml");
                		
                		PageSaxXmlHandler pghandel = new PageSaxXmlHandler();
                		
                		SAXParserFactory.newInstance().newSAXParser().parse(pageRefStream, pghandel);
                		pageRefStream.close();

                		BaseApplication.getInstance().setActivityRef(pghandel.getIntentRef());
                		

        				mHandler.obtainMessage(DOWNLOAD_REF_FINISH).sendToTarget();
    				} catch (ParserConfigurationException e) {
    					e.printStackTrace();
    					mHandler.obtainMessage(DOWNLOAD_REF_Failed).sendToTarget();
    				} catch (SAXException e) {
    					e.printStackTrace();
    					mHandler.obtainMessage(DOWNLOAD_REF_Failed).sendToTarget();
    				} catch (IOException e) {
    					e.printStackTrace();
    					mHandler.obtainMessage(DOWNLOAD_REF_Failed).sendToTarget();
    				}
                    };
                };
                
                //读取局部内部ref文件
                loadRefThread.start();
                
                break;
			case STATUS_GET_Cate_List:
				// parentid 0 asks for the top-level categories. setCateList stores them under key
				// "0", which STATUS_OVER reads back for the win8 layout.
				Map<String, String> categoryParams = new HashMap<String, String>();
				categoryParams.put("parentid", "0");
				try {
					// The ColumnsList response is handled in resultStep STATUS_GET_Cate_List. An
					// exception while starting the task shows a toast and finishes the activity.
					new HttpAnsyncTask("JSON", this).execute(
							DBGrobalVars.G_T_Base_category_list_url, "GET",
							categoryParams, null, ColumnsList.class);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SplashActivity.this, R.string.net_error,
							Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			case STATUS_GET_Banner:
				try {
					// The banner request takes no parameters. Its BannerList response is sorted
					// and stored in resultStep.
					new HttpAnsyncTask("JSON", this).execute(
							DBGrobalVars.G_T_Base_home_banner_url, "GET", null,
							null, BannerList.class);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SplashActivity.this, R.string.net_error,
							Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
				
            case STATUS_OVER:
                Intent intent = null;

                ThemeResult themeResult = BaseApplication.getInstance().getUseTheme();

                // FirstPageActivity is the default. It stays when the theme or its homepage map is
                // null, or when layoutstyle matches none of the names below.
                intent = new Intent(SplashActivity.this, FirstPageActivity.class);

                if (themeResult != null && themeResult.getHomepage() != null) {
                    String homeStyle = themeResult.getHomepage().get("layoutstyle");
               
                    if ("float_square".equals(homeStyle))
                    {
                        intent = new Intent(SplashActivity.this, FloatGridViewActivity.class);
                    }else if ("fullscreen_table".equals(homeStyle))
                    {
                        intent = new Intent(SplashActivity.this, FullScreenGridViewActivity.class);
                    }
                    else if ("image_cube".equals(homeStyle))
                    {
                        intent = new Intent(SplashActivity.this, CubeImageViewActivity.class);
                    }
                    else if ("custom_cube".equals(homeStyle))
                    {
                        intent = new Intent(SplashActivity.this, CubeColorViewActivity.class);
                    }
                    else if ("vertical_table".equals(homeStyle))
                    {
                        intent = new Intent(SplashActivity.this, VerticalGridViewActivity.class);
                    }
                    else if ("parallel_graph".equals(homeStyle))
                    {
                        intent = new Intent(SplashActivity.this, ColumnListActivity.class);
                    }
                    else if("column_listview".equals(homeStyle)){
                    	intent = new Intent(SplashActivity.this, OrdinaryListActivity.class);
                    }
                    else if("news_listview".equals(homeStyle)){
                    	intent = new Intent(SplashActivity.this, NewsListActivity.class);
                    }
                    else if("gridview_nav_home".equals(homeStyle)){
                    	intent = new Intent(SplashActivity.this, MainTabHostActivity.class);
                    }else if("gridview_nav_home".equals(homeStyle)){
                    	intent = new Intent(SplashActivity.this, FirstPageActivity.class);
                    	intent.putExtra("parametersItem", "itemFillet");
                    }else if("win8_fixed_num_home".equals(homeStyle)){
                       // The win8 layout is picked by the number of top-level categories: 6, 9 or
                       // 11 choose the matching cube screen. Any other count, such as 7, keeps
                       // FirstPageActivity.
                       List<Category> cateList = BaseApplication.getInstance().getColumnListByParentId("0");
                       if(cateList.size()==6){
                       	intent = new Intent(SplashActivity.this, Window8Cube6Activity.class);
                        }
                       else if(cateList.size()==9){
                         	intent = new Intent(SplashActivity.this, Window8Cube9Activity.class);
                          }
                       else if(cateList.size()==11){
                         	intent = new Intent(SplashActivity.this, Window8Cube11Activity.class);
                        }
                    }
                }
                startActivity(intent);
                // Finishing the splash screen keeps Back from returning to it.
                finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * Only sets the first step. The sequence itself starts in onResume, which runs after onCreate
     * and reads the host URL stored here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        startService(new Intent(this, BootMsgService.class));
        
        
        mStatus = STATUS_CHECK_SDCANUSED;
       BaseApplication.getInstance().setmHostUrl(getString(R.string.host_url));
    }
    
    /**
     * showDialog calls this once per id. Every dialog is non-cancelable, so the user must press a
     * button, and every button except the Wi-Fi settings one finishes the activity.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        
        switch (id)
        {
            case DIALOG_NET_UNCONNECTED:
            {
                dialog = new AlertDialog.Builder(this).setIcon(R.drawable.dialog_warn_icon)
                    .setTitle(R.string.dialog_network_unconnected_title)
                    .setMessage(R.string.dialog_network_unconnected_msg)
                    .setPositiveButton(R.string.dialog_setup, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            // Leaves the sequence paused. Returning from settings triggers
                            // onResume, which retries the network check.
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
                
                break;
            }
            case DIALOG_REQUEST_FAIL:
            {
                dialog = new AlertDialog.Builder(this).setIcon(R.drawable.dialog_warn_icon)
                    .setTitle(R.string.dialog_request_fail_title)
                    .setMessage(R.string.dialog_request_fail_msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
                
                break;
            }
            case DIALOG_SDCARDEXIST:
            {
                dialog = new AlertDialog.Builder(this).setIcon(R.drawable.dialog_warn_icon)
                    .setTitle(R.string.dialog_sdcardexist_title)
                    .setMessage(R.string.dialog_sdcardexist_msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
                break;
            }
            case DIALOG_SDCARD_USED:
            {
                dialog = new AlertDialog.Builder(this).setIcon(R.drawable.dialog_warn_icon)
                    .setTitle(R.string.dialog_sdcardexist_title)
                    .setMessage(R.string.dialog_sdcardexist_msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
                break;
            }
            default:
            {
                break;
            }
        }
        
        return dialog;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mOnDestroyed = true;
    }
    
    /**
     * Refreshes the installed version in BaseApplication on every resume, since checkUpdate sends
     * it. The sequence restarts only when mStatus is STATUS_PAUSE or STATUS_CHECK_SDCANUSED, so
     * resuming mid-sequence does not repeat any network step.
     */
    @Override
    protected void onResume()
    {
        
        super.onResume();
        
        appName = getPackageName();
        getVersionByPackage(appName);
        if (mStatus <= STATUS_CHECK_SDCANUSED)
        {
            if (mStatus == STATUS_PAUSE)
            {
                // 从设置页面返回后重新检查暂停时的步骤
                mStatus = mPreStatus;
            }
            // If no host URL has been set, startup does not begin. A toast is shown and
            // killBackgroundProcesses is called for this package.
            String mHostUrl = BaseApplication.getInstance().getmHostUrl();
            if (mHostUrl != null)
            {
                intoStep();
            }
            else
            {
                Toast.makeText(this.getApplicationContext(), R.string.init_app_failed, Toast.LENGTH_SHORT).show();
                ActivityManager activityManager =(ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.killBackgroundProcesses(this.getPackageName());
            }
            
        }
        
    }
    
    @Override
    public void onBegin()
    {
    }
    
    /**
     * HttpAnsyncTask success callback. It is routed by the current mStatus, because every request
     * in the sequence uses this activity as its handler.
     */
    @Override
    public void onSucess(Object result)
    {
        resultStep(result);
    }
    
    /**
     * A base theme failure shows the server message and skips the theme steps to go to banners. A
     * failure while mStatus is STATUS_GET_Theme_Update finishes the activity. Any other failure
     * raises the request-fail dialog.
     */
    @Override
    public void onFailure(String message)
    {
        if(mStatus == STATUS_GET_Theme_Update){
        	Toast.makeText(SplashActivity.this, R.string.net_error,
					Toast.LENGTH_SHORT).show();
			finish();
        }else{
        	 if (mStatus==STATUS_GET_Theme_base)
             {
                 Toast.makeText(SplashActivity.this, message, Toast.LENGTH_SHORT).show();
                 
                 mStatus = STATUS_GET_Banner;
                 intoStep();
             }
             else
             {
                 mCheckHandler.sendEmptyMessage(MSG_REQUEST_FAIL); 
             }
        }
        
    }
    
    @Override
    public void onProgressUpdate(Integer progress)
    {
    }
    
    /**
     * Casts the result to the bean type of the request started for the current step, stores what
     * it needs, advances mStatus and calls intoStep.
     */
    private void resultStep(Object result)
    {
        switch (mStatus)
        {
            case STATUS_GET_Self_Update:
                ApkBase apk = (ApkBase) result;
                int version = BaseApplication.getInstance().getmVersionCode();
               
                // For example, installed 5 and server new_version 6 starts the APK download, and
                // the sequence stops until mHandler installs the APK and finishes.
                if (version < apk.getNew_version())
                {
                	
                    showNoticeDialog(apk.getIsMust(), apk.getUpdateDesc(), apk.getDownloadurl());
                }
                else
                {
                    // The "newest" toast appears only for an OK result, but a non-OK result still
                    // continues to the theme step.
                    if (apk.getResult() == HttpAnsyncTask.HTTP_RESP_OK)
                    {
                        Toast.makeText(this, R.string.now_the_newest, Toast.LENGTH_LONG).show();
                    }

                    mStatus = STATUS_GET_Theme_base;
                    intoStep();
                 
                }
                break;
                
            case STATUS_GET_Theme_base:
                
                BaseThemeBean baseTheme = (BaseThemeBean) result;
                
                // A non-OK base theme result skips both theme steps and goes to banners.
                if (baseTheme.getResult() == HttpAnsyncTask.HTTP_RESP_OK)
                {
                    mStatus = STATUS_GET_Theme_Update;

                    xmlPath = baseTheme.getThemeurl();
                    
                    BaseApplication.getInstance().setCompanyNumber(baseTheme.getCompanyNumber());
                   
                }else{
					mStatus = STATUS_GET_Banner;
				}
                
                intoStep();
                break;
            case STATUS_GET_Cate_List:
            	setCateList(result);
            	mStatus = STATUS_GET_refInfo;
            	intoStep();
            	break;
			case STATUS_GET_Banner:
				BannerList bannerList = (BannerList) result;
				// The raw list is sorted in place by ComparatorBanner before it is stored.
				List banners = bannerList.getBanners();
				Collections.sort(banners, new ComparatorBanner());
				BaseApplication.getInstance().setBanners(banners);
				mStatus = STATUS_GET_Cate_List;
				intoStep();
				break;
            default:
                break;
        }
        
    }
    /**
     * Splits the categories by disposition: "middle" ones are stored as the column list under key
     * "0" and all others as the navigation list, each sorted with ComparatorCate. A null or empty
     * list shows a toast and finishes the activity.
     */
    private void setCateList(Object result) 
    {
    	ColumnsList columnsList = (ColumnsList) result;
		Map<String, List<Category>> columnMap = new HashMap<String, List<Category>>();
		List<Category> categorylist = columnsList.getCategorylist();
		ComparatorCate comparator = new ComparatorCate();

		if (categorylist != null && categorylist.size() > 0) {
			List<Category> middleList = new ArrayList<Category>();
			List<Category> navList = new ArrayList<Category>();
			for (Category category : categorylist) {
				if ("middle".equals(category.getDisposition())) {
					middleList.add(category);
				} else {
					navList.add(category);
				}
			}
			Collections.sort(middleList, comparator);
			Collections.sort(navList, comparator);
			columnMap.put("0", middleList);
			BaseApplication.getInstance().addColumnList(columnMap);
			BaseApplication.getInstance().setNavColumnList(navList);

		} else {
			Toast.makeText(SplashActivity.this,R.string.net_dataisnull, Toast.LENGTH_SHORT)
					.show();
			finish();
		}
    }
    
    /**
     * 函数名称 : showDownloadDialog
     * 功能描述 : 下载 apk 或请求主题数据
     * 
     */
    private void showDownloadDialog(String url, String title, int type)
    {
        // The app type downloads on its own thread. The theme type sends an HTTP request whose
        // BaseThemeBean response returns to resultStep.
        if (type == Type_Download_App)
        {
            downloadApkThread downloadthread = new downloadApkThread(url);
            downloadthread.start();
        }
        else
        {
            try
            {
                new HttpAnsyncTask("JSON", this).execute(url, "GET", null, null, BaseThemeBean.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(SplashActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    
    /**
     * 函数名称 : showNoticeDialog
     * 功能描述 : 有新版本时直接下载 apk
     * 
     */
    private void showNoticeDialog(int necessary, String desc, String url)
    {
        showDownloadDialog(url, getString(R.string.downloading), Type_Download_App);
    }
    
    /**
     * Sends the installed version code as app_version. That value was set by getVersionByPackage
     * in onResume. An exception while starting the task shows a toast and finishes the activity.
     */
    public void checkUpdate()
    {
        
        int versionCode = BaseApplication.getInstance().getmVersionCode();
        Map<String, String> params = new HashMap<String, String>();
        try
        {
            HttpAnsyncTask task = new HttpAnsyncTask("JSON", this);
            params.put("app_version", versionCode + "");
            task.execute(DBGrobalVars.G_T_Base_checkUpdate_url, "GET", params, null, ApkBase.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(SplashActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    
    /**
     * Scans all installed packages for a case-insensitive name match and copies its versionCode
     * and versionName into BaseApplication. If nothing matches, the stored values stay unchanged.
     */
    public void getVersionByPackage(String Pkg)
    {
        List<PackageInfo> listInstalledPackages = this.getPackageManager().getInstalledPackages(0);
        
        int count = listInstalledPackages.size();
        for (int i = 0; i < count; i++)
        {
            PackageInfo propInfo = listInstalledPackages.get(i);
            String pkgName = propInfo.packageName;
            if (pkgName.equalsIgnoreCase(Pkg))
            {
                BaseApplication.getInstance().setmVersionCode(propInfo.versionCode);
                BaseApplication.getInstance().setmVersionName(propInfo.versionName);
                break;
            }
        }
        
    }
    
    /**
     * Called from the theme worker thread. It unpacks the downloaded zip into cache/themeSkin and
     * records that directory in BaseApplication before unzipping. An I/O error propagates to the
     * caller's catch, which raises the request-fail dialog.
     */
    public void setUpSkin(String paths) throws IOException
    {
    	// 可能在下载线程中调用，提示需在主线程显示
    	runOnUiThread(new Runnable() {
    		public void run() {
    			Toast.makeText(SplashActivity.this, "解压皮肤文件", Toast.LENGTH_SHORT).show();
    		}
    	});
    	
        ZipUtil zipUtil = new ZipUtil();
        String filePath = this.getCacheDir().getAbsolutePath();
        
        File fileTheme = new File(filePath + "/" + "themeSkin");
        
        if (!(fileTheme.exists()))
        {
        	fileTheme.mkdirs();
        }else{
        	// An existing skin directory is deleted and recreated, so files from an earlier theme
        	// do not mix with the new one.
        	Utils.deleteFile(fileTheme);
        	fileTheme = new File(filePath + "/" + "themeSkin");
        	fileTheme.mkdirs();
        }
        
        BaseApplication.getInstance().setThemeFilePath(fileTheme.getAbsolutePath());
        
        zipUtil.unZip(paths, fileTheme.getAbsolutePath());


        runOnUiThread(new Runnable() {
        	public void run() {
        		Toast.makeText(SplashActivity.this, "导入成功", Toast.LENGTH_SHORT).show();
        	}
        });
        
    }
    
}
