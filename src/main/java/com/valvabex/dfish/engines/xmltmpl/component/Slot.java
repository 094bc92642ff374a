package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;

/**
 * A docked panel: the side it is docked on and its size.
 */
final class Slot {
	int side;
	String size;
	Panel panel;
}
