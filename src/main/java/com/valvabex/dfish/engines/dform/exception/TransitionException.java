package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception raised when a form value cannot be converted to the requested type.
 */
public class TransitionException extends Exception {

	private static final long serialVersionUID = 3348571629120840721L;

	public TransitionException(Throwable cause) {
		super(cause);
	}

	public TransitionException(String message, Throwable cause) {
		super(message, cause);
	}
}
