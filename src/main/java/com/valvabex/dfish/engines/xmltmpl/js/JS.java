/*
 * Renders the bare identifier js as a chain root.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

public class JS extends JSBase {

	@Override
	protected void buildJS(StringBuilder result) {
		result.append("js");
	}

}
