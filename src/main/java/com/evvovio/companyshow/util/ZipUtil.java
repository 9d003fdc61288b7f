/*
 * Extracts every entry of a zip archive under a target folder, creating directories as needed and
 * copying file entries through one 4096-byte buffer. An entry whose canonical path falls outside
 * the folder stops extraction with an IOException, and entries extracted before it stay on disk.
 */
package com.evvovio.companyshow.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件（含子目录），失败时抛出 IOException
 */
public class ZipUtil {

	public void unZip(String zipFile, String folder) throws IOException {
		// The trailing separator keeps a sibling such as "out2" from passing the prefix test for
		// the folder "out".
		String folderPath = new File(folder).getCanonicalPath() + File.separator;
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry entry;
			byte[] buf = new byte[4096];
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(folder, entry.getName());
				// 只解压到目标目录之内
				if (!file.getCanonicalPath().startsWith(folderPath)) {
					throw new IOException("zip entry outside the folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					int len;
					while ((len = zis.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				}
			}
		}
	}
}
