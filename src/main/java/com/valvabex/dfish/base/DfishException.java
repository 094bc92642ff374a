package com.valvabex.dfish.base;

/**
 * The framework's checked exception, with an optional code such as "DFISH-10004".
 */
public class DfishException extends Exception {
	private static final long serialVersionUID = 1L;

	private String exceptionCode;

	public DfishException(String msg) {
		super(msg);
	}

	public DfishException(String msg, String exceptionCode) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public String getExceptionCode() {
		return exceptionCode;
	}
}
