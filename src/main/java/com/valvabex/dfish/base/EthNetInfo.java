/*
 * Collects the hardware addresses of the host's network interfaces as upper-case hex pairs joined
 * by "-", and getMacAddress takes the first of them. A SocketException while listing interfaces is
 * swallowed, so the result can be partial or empty but is never null.
 */
package com.valvabex.dfish.base;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 本机网卡信息: MAC 地址以大写十六进制、"-" 分隔的形式给出, 如 00-1A-2B-3C-4D-5E
 */
public class EthNetInfo {

	/**
	 * 本机所有有硬件地址的网卡的 MAC 地址
	 */
	public static Set<String> getAllMacAddress() {
		// A LinkedHashSet keeps the order the interfaces are listed in and drops an address
		// reported by more than one interface.
		Set<String> macs = new LinkedHashSet<String>();
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				byte[] mac = nis.nextElement().getHardwareAddress();
				if (mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						if (i > 0) {
							sb.append('-');
						}
						// %02X prints a negative byte unsigned, so (byte) -1 becomes "FF" rather
						// than a sign-extended value.
						sb.append(String.format("%02X", mac[i]));
					}
					macs.add(sb.toString());
				}
			}
		} catch (SocketException e) {
		}
		return macs;
	}

	/**
	 * 本机的一个 MAC 地址, 没有时为 null
	 */
	public static String getMacAddress() {
		Set<String> macs = getAllMacAddress();
		// The first address in listing order, so which one is returned depends on the order the
		// platform reports interfaces in.
		return macs.isEmpty() ? null : macs.iterator().next();
	}
}
