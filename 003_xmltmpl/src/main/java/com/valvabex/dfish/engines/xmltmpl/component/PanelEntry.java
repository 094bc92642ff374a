package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;

/**
 * A named, titled panel; the constructor never sets extra, so it stays null until assigned.
 */
final class PanelEntry {

	String name;
	String title;
	Panel panel;
	String extra;

	PanelEntry(String name, String title, Panel panel) {
		this.name = name;
		this.title = title;
		this.panel = panel;
	}

}
