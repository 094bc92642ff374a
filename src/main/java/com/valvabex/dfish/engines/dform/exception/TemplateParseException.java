package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception raised when a form template's metadata cannot be parsed.
 */
public class TemplateParseException extends Exception {

	private static final long serialVersionUID = -1830764251129373402L;

	public TemplateParseException(Throwable cause) {
		super(cause);
	}

	public TemplateParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
