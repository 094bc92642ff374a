package com.valvabex.dfish.engines.datasource.dialect;

/**
 * Raised when no dialect exists for a database type.
 */
public class DialectException extends Exception {

	private static final long serialVersionUID = -7342281706620139454L;

	public DialectException(String message) {
		super(message);
	}
}
