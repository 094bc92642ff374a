/*
 * Renders .ext('name') after the target's script, adding a second argument only when value is
 * non-null; a value containing $ or { stays unquoted as an expression, any other is quoted.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

/**
 * 前端脚本生成后，转为ext(name[, value])
 */
public class ExtraPropertyOperation extends JSBase {
	String name;
	String value;

	@Override
	protected void buildJS(StringBuilder result) {
		targetObject.buildJS(result);
		result.append(".ext('");
		escapeInQuote(result, name);
		result.append('\'');
		if (value != null) {
			if (value.indexOf('$') >= 0 
					|| value.indexOf('{') >= 0) {
				result.append(',');
				escapeInQuote(result,value);
			} else {
				result.append(',');
				result.append('\'');
				escapeInQuote(result,value);
				result.append('\'');
			}
		}
		result.append(")");
	}

}
