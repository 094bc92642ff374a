/*
 * Renders .reload('name') after the target's script, or .reload() with no argument when name is
 * null or empty.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

public class Reload extends JSBase {
	String name;

	@Override
	protected void buildJS(StringBuilder result) {
		targetObject.buildJS(result);
		if (name != null && !name.equals("")) {
			result.append(".reload('");
			escapeInQuote(result, name);
			result.append("')");
		} else {
			result.append(".reload()");
		}
	}
}
