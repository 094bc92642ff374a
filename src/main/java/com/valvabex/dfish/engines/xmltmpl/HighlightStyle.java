/*
 * Highlight modes, each mapped to an int code: no 0, always 1, toggle 2.
 */
package com.valvabex.dfish.engines.xmltmpl;

public enum HighlightStyle {
	
	always(1),
	
	no(0),
	
	toggle(2);
	
	private int value;
	
	HighlightStyle(int v){
		this.value = v;
	}
	
	public final int getInterValue(){
		return value;
	}
}
