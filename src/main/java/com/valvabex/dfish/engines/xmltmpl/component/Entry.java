package com.valvabex.dfish.engines.xmltmpl.component;

/**
 * A named value read from a data row: by index from an Object[], or by bean property.
 */
final class Entry {
	int index;
	String name;
	String property;
}
