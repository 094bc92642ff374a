package com.valvabex.dfish.platform.license.service.impl;

import com.valvabex.dfish.platform.util.json.AbstractExceptionHolder;

/**
 * A licence as LicenseTools reads it from its file: readme (the licence's description, as JSON
 * text), code and sign. Its nested types are the request and response of the licence server's
 * act updateLicenseCode ("/serv/licenseJson").
 */
public class LicenseJsonType {
	private String readme;
	private String code;
	private String sign;

	public String getReadme() {
		return readme;
	}

	public void setReadme(String readme) {
		this.readme = readme;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/** Asks for the current licence code of the machine with this MAC address. */
	public static class updateLicenseRequest {
		private String mac;

		public String getMac() {
			return mac;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}
	}

	/** The signed licence code. */
	public static class updateLicenseResponse extends AbstractExceptionHolder<String> {
	}
}
