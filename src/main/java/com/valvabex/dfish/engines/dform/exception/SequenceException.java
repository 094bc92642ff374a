package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception for a failure while generating a sequence number.
 */
public class SequenceException extends Exception {

	private static final long serialVersionUID = -2915540331861020617L;
}
