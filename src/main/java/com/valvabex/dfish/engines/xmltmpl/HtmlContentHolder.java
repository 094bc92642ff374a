/*
 * Component with a boolean filter flag; setFilter returns the holder for chaining.
 */
package com.valvabex.dfish.engines.xmltmpl;

public interface HtmlContentHolder {
	public HtmlContentHolder setFilter(boolean filter);
	public boolean getFilter();
}
