/*
 * Reads the servlet specification version and the disk path of the web root once, at construction,
 * from the ServletContext. The getters return those stored values.
 */
package com.valvabex.dfish.base;

import javax.servlet.ServletContext;

/**
 * 当前 Servlet 容器的信息
 */
public class ServletInfo {
	private final String servletVersion;
	private final String servletRealPath;

	public ServletInfo(ServletContext context) {
		servletVersion = context.getMajorVersion() + "." + context.getMinorVersion();
		// getRealPath gives null when the container cannot map the web root to a disk directory.
		servletRealPath = context.getRealPath("/");
	}

	/** Servlet 规范版本, 如 3.1 */
	public String getServletVersion() {
		return servletVersion;
	}

	/** 应用根目录在磁盘上的路径 */
	public String getServletRealPath() {
		return servletRealPath;
	}
}
