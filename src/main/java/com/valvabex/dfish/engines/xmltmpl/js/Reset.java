/*
 * Renders .reset('name') after the target, or .reset('name','value') when value is non-null; an
 * empty value still adds the argument.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

public class Reset extends JSBase {
	String name;
	String value;

	@Override
	protected void buildJS(StringBuilder result) {
		targetObject.buildJS(result);
		result.append(".reset('");
		escapeInQuote(result, name);
		if (value != null) {
			result.append("','");
			escapeInQuote(result, value);
		}
		result.append("')");
	}

}
