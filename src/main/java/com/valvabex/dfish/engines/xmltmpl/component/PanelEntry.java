package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;

/**
 * A panel with the icon and text of its button; the constructor never sets onclick, so it stays
 * null until assigned.
 */
final class PanelEntry {

	String icon;
	String text;
	Panel panel;
	String onclick;

	PanelEntry(String icon, String text, Panel panel) {
		this.icon = icon;
		this.text = text;
		this.panel = panel;
	}

}
