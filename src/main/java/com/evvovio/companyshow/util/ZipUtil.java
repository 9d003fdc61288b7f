package com.evvovio.companyshow.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件（含子目录）
 */
public class ZipUtil {

	public void unZip(String zipFile, String folder) {
		try {
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry;
			byte[] buf = new byte[4096];
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				int len;
				while ((len = zis.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.close();
			}
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
