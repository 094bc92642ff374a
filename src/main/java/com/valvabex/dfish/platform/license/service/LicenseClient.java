package com.valvabex.dfish.platform.license.service;

/**
 * 授权服务客户端
 *
 */
public interface LicenseClient {
	
	/**
	 * 获取最新版本升级码
	 * @return
	 */
	public String updateLicenseCode() throws Exception;
}
