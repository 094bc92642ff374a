package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception raised when the access rules of a form cannot be read.
 */
public class PermitionAccessException extends Exception {

	private static final long serialVersionUID = -6129851300772315547L;

	public PermitionAccessException(Throwable cause) {
		super(cause);
	}

	public PermitionAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
