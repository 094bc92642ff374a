package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;

/**
 * A panel keyed by name, with an order number kept beside it.
 */
final class Slot {
	int order;
	String key;
	Panel panel;
}
