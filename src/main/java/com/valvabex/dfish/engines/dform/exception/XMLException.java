package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception raised when stored form XML cannot be read or parsed.
 */
public class XMLException extends Exception {

	private static final long serialVersionUID = 7209487612331286205L;

	public XMLException(Throwable cause) {
		super(cause);
	}

	public XMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
