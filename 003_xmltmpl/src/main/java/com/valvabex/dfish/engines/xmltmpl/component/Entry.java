package com.valvabex.dfish.engines.xmltmpl.component;

/**
 * A key and value string, with an order number kept beside it.
 */
final class Entry {
	int order;
	String key;
	String value;
}
