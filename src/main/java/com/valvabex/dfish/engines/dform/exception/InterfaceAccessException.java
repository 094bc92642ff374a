package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception for a failure in an interface registered in a template.
 */
public class InterfaceAccessException extends Exception {

	private static final long serialVersionUID = -5083626921417719436L;
}
