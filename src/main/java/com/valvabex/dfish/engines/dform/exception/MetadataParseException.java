package com.valvabex.dfish.engines.dform.exception;

/**
 * Checked exception for a failure while reading template metadata.
 */
public class MetadataParseException extends Exception {

	private static final long serialVersionUID = 8167520448037402251L;
}
