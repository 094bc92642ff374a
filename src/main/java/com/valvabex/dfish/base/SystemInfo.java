/*
 * Reads operating system and JVM details from system properties on each call. Nothing is cached.
 */
package com.valvabex.dfish.base;

/**
 * 操作系统与虚拟机的信息, 取自系统属性
 */
public class SystemInfo {

	public String getOperationSystem() {
		// Name and version are joined with one space.
		return System.getProperty("os.name") + " " + System.getProperty("os.version");
	}

	public String getFileEncoding() {
		return System.getProperty("file.encoding");
	}

	public String getVmName() {
		return System.getProperty("java.vm.name");
	}

	public String getVmVersion() {
		return System.getProperty("java.vm.version");
	}

	public String getVmVendor() {
		return System.getProperty("java.vm.vendor");
	}
}
