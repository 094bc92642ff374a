/*
 * Renders .cmdName(...) after the target's script, writing only the non-null parts in the order
 * data, numeric position, map position, with commas between them.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

import java.util.Map;

public class GridRowOperation extends JSBase {

	protected Map<?,?> data;
	protected Integer posInt;
	protected Map<?,?> posMap;
	protected String cmdName;

	@Override
	protected void buildJS(StringBuilder result) {
		targetObject.buildJS(result);
		result.append('.').append(cmdName).append('(');
		// Tracks whether a comma is needed; e.g. posInt=3 alone gives focus(3), while data plus
		// posInt gives updateRow(<json>,3).
		boolean isFirst=true;
		if(data!=null){
			isFirst=false;
			JSCommands.jsonEscape(result, data);
		}
		if (posInt != null) {
			if (isFirst) {
				isFirst = false;
			} else {
				result.append(',');
			}
			result.append(posInt);
		}
		if (posMap != null) {
			if (isFirst) {
				isFirst = false;
			} else {
				result.append(',');
			}
			JSCommands.jsonEscape(result, posMap);
		}
		result.append(")");
	}
}
