package com.valvabex.dfish.engines.dform;

/**
 * One value read through a pipe, under the key it is stored by (usually the pipe id).
 */
public class KeyValueEntry {

	private final String key;

	private final Object value;

	public KeyValueEntry(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
}
