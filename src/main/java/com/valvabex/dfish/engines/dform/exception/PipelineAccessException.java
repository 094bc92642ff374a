/*
 * Checked exception that carries an optional message and an optional cause; its four constructors
 * pass them straight to Exception.
 */
package com.valvabex.dfish.engines.dform.exception;

public class PipelineAccessException extends Exception{

	private static final long serialVersionUID = -3642600627019265884L;
	
	public PipelineAccessException() {
	}

	public PipelineAccessException(String message) {
		super(message);
	}

	public PipelineAccessException(Throwable cause) {
		super(cause);
	}

	public PipelineAccessException(String message, Throwable cause) {
		super(message, cause);
	}	
}
