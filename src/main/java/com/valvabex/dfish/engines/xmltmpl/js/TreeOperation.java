/*
 * Renders .cmdName('id'[,open][,true]) after the target's script; a null id is written as the text
 * null between the quotes.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

/**
 * 例如reload('treeNodePkId' [,open][, synchronize])
 * 
 */
public class TreeOperation extends JSBase {

	protected String treeNodePkId;
	protected Boolean open;
	protected boolean synchronize;
	protected String cmdName;

	@Override
	protected void buildJS(StringBuilder result) {
		targetObject.buildJS(result);
		result.append('.').append(cmdName).append('(');
		result.append('\'');
		if (treeNodePkId == null) {
			result.append(treeNodePkId);
		} else {
			escapeInQuote(result, treeNodePkId);
		}
		result.append('\'');
		if (open != null) {
			if (open) {
				result.append(",true");
			} else {
				result.append(",false");
			}
		} else if (synchronize) {
			result.append(",null");
		}
		if (synchronize) {
			result.append(",true");
		}
		result.append(")");
	}
}
