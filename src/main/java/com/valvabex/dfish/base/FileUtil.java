/*
 * Writes text files and streams files to a browser as downloads. It also takes the extension off a
 * path. Each method opens and closes its own file stream, and no state is shared between calls.
 */
package com.valvabex.dfish.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 文件读写与下载
 */
public class FileUtil {

	/**
	 * 按给定编码把内容写入文件, 没有的上级目录先建好, 已有的文件被覆盖
	 */
	public static void writeFile(String content, String path, String encoding) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		// Missing parent directories are created first. If they cannot be made, the
		// FileOutputStream below fails with FileNotFoundException.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), encoding);
		try {
			writer.write(content);
		} finally {
			// Closing the writer flushes the encoder's buffered bytes. Without it the tail of the
			// content could be lost.
			writer.close();
		}
	}

	/**
	 * 把文件作为附件发给浏览器, 下载时的文件名为 name
	 */
	public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, File file,
			String name, String contentType) throws IOException {
		response.setContentType(contentType);
		// The name is URL-encoded as UTF-8, so non-ASCII characters reach the header as %XX
		// escapes of their bytes.
		response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(name, "UTF-8"));
		response.setContentLength((int) file.length());
		InputStream in = new FileInputStream(file);
		try {
			// The response stream is flushed but left open, because the servlet container owns it.
			OutputStream out = response.getOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
		} finally {
			in.close();
		}
	}

	/**
	 * 文件的扩展名, 含点号, 如 "a/b.png" 为 ".png"; 没有扩展名时为 ""
	 */
	public static String getFileExtName(String path) {
		// Both separators are checked so Windows and Unix paths work. A dot counts only after the
		// last separator: "dir.v2\file" gives dot 3 and slash 6, so "". ".bashrc" gives dot 0 and
		// slash -1, so ".bashrc".
		int dot = path.lastIndexOf('.');
		int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return dot > slash ? path.substring(dot) : "";
	}
}
