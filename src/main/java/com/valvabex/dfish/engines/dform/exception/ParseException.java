package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception raised while parsing or assembling a form template view.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = -4410937761340283651L;

	public ParseException(Throwable cause) {
		super(cause);
	}

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
