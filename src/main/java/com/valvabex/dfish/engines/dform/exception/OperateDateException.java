package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception raised when form data cannot be read, saved, updated or deleted through its pipes.
 */
public class OperateDateException extends Exception {

	private static final long serialVersionUID = 5261843094470962213L;

	public OperateDateException(Throwable cause) {
		super(cause);
	}

	public OperateDateException(String message, Throwable cause) {
		super(message, cause);
	}
}
