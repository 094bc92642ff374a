package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;

/**
 * Column description; extra stays null when the three-argument constructor is used.
 */
final class Col {
	String name;
	String text;
	Align align;
	String extra;

	Col(String name, String text, Align align) {
		this.name = name;
		this.text = text;
		this.align = align;
	}

	Col(String name, String text, Align align, String extra) {
		this.name = name;
		this.text = text;
		this.align = align;
		this.extra = extra;
	}
}
