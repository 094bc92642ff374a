/*
 * Renders the target's script followed by .cmd('name'[, args]), appending each argument after a
 * comma and writing a null argument as the bare literal null.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

public class Cmd extends JSBase {
	String name;
	String[] args;

	@Override
	protected void buildJS(StringBuilder result) {
		targetObject.buildJS(result);
		result.append(".cmd('");
		escapeInQuote(result, name);
		result.append('\'');
		if (args != null) 
			for (String arg : args) {
				result.append(',');
				if (arg == null) {
					result.append("null");
				} else {
					// Arguments containing $ or { are escaped but left unquoted so they stay
					// expressions; e.g. abc becomes 'abc' while x$y is written without quotes.
					if (arg.indexOf('$') >= 0 
							|| arg.indexOf('{') >= 0) {
						// 包含变量名或变量
						escapeInQuote(result,arg);
					} else {
						result.append('\'');
						escapeInQuote(result,arg);
						result.append('\'');
					}
				}
			}
		result.append(")");
	}
	
}
