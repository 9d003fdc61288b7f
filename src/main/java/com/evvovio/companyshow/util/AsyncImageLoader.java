/*
 * Loads images asynchronously and hands each one to a callback, checking an in-memory
 * soft-reference cache first, then a file cache on disk, then the network. A memory hit calls back
 * at once on the caller's thread. Otherwise a new thread loads the image, stores it in memory and
 * posts it through a Handler, so the callback runs on the thread that called loadDrawable.
 */
package com.evvovio.companyshow.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	
	/**
	 * Soft references let the system reclaim cached drawables under memory pressure; an entry that
	 * has been cleared falls through to a reload.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
		
		public void loadDrawable(final String imageUrl, final ImageCallback callback){  
	        if (imageCache.containsKey(imageUrl)) {  
	            SoftReference<Drawable> softReference = imageCache.get(imageUrl);  
	            if (softReference.get() != null) {  
	                callback.imageLoaded(softReference.get());  
	                return;
	            }  
	        }  

	        // Created on the calling thread, which must have a Looper because the Handler binds to
	        // it.
	        final Handler handler = new Handler(){  
	            @Override  
	            public void handleMessage(Message msg) {//这个方法会在UI线程中执行
	                callback.imageLoaded((Drawable) msg.obj);  
	            }  
	        };  
	        new Thread(){
	            @Override  
	            public void run() {  
	                Drawable drawable = loadImageFromUrl(imageUrl);  
	                if(drawable != null){
	                	imageCache.put(imageUrl, new SoftReference<Drawable>(drawable)); 
	                }
	            
	                // Sent even when drawable is null, so the callback always fires and must
	                // handle a failed load.
	                handler.sendMessage(handler.obtainMessage(0, drawable));  
	            }  
	        }.start();  
	    }  
		   
		public interface ImageCallback{  
	        public void imageLoaded(Drawable bitmap);
		}

	   private Drawable loadImageFromUrl(String url){  
		   System.gc();
		 
			// The name keeps its leading slash: for a URL ending in /a/b.png it is /b.png, which
			// File resolves inside the cache directory.
			String fileName = url.substring(url.lastIndexOf("/"),url.length());
			File sd = new File(DBGrobalVars.chacheFilePath);
			if(!sd.exists())
			{
				sd.mkdirs();
			}
			File cacheFImg = new File(DBGrobalVars.chacheFilePath, fileName);
			if (cacheFImg.exists() && cacheFImg.isFile()) {
				Drawable drawable = Drawable.createFromPath(cacheFImg.getAbsolutePath());
				return drawable;
			} else {
				try {
					URL netUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					// Any status other than 200, or any I/O error, ends at the final return null.
					if (conn.getResponseCode() == 200) {
						// 从一个URL加载一个image
						InputStream is = conn.getInputStream();
						// 先写入临时文件,下载完整后再改名为缓存文件
						File tmpImg = new File(DBGrobalVars.chacheFilePath, fileName + ".tmp");
						FileOutputStream fos = new FileOutputStream(tmpImg);
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						is.close();
						fos.close();
						tmpImg.renameTo(cacheFImg);
						Drawable drawable = Drawable.createFromPath(cacheFImg.getAbsolutePath());
						return drawable;
					}

				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
	    }
	   
}
