package com.valvabex.dfish.engines.exception;

/**
 * Unchecked wrapper for a failure while accessing data through the JDBC helpers, so the row
 * mappers and callbacks can throw it without declaring it.
 */
public class DataAccessException extends RuntimeException {

	private static final long serialVersionUID = 2389361364522624390L;

	public DataAccessException(Throwable cause) {
		super(cause);
	}

	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
