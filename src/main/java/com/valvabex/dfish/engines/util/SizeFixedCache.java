package com.valvabex.dfish.engines.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most a fixed number of entries; putting one more drops the entry that was
 * used least recently.
 */
public class SizeFixedCache<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 4919286937432101276L;

	private final int maxSize;

	public SizeFixedCache(int maxSize) {
		super(16, 0.75f, true);
		this.maxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > maxSize;
	}
}
