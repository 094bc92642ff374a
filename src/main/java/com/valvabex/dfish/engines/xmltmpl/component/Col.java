package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Align;

/**
 * Column or cell parameters (ps, style, align, width); width stays null when the three-argument
 * constructor is used.
 */
final class Col {
	String ps;
	String style;
	Align align;
	String width;

	Col(String ps, String style, Align align) {
		this.ps = ps;
		this.style = style;
		this.align = align;
	}

	Col(String ps, String style, Align align, String width) {
		this.ps = ps;
		this.style = style;
		this.align = align;
		this.width = width;
	}
}
