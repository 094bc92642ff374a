/*
 * Each method escapes the node id through JSBase.escapeInQuote, wraps it in single quotes, appends
 * the call to the expression VmCmd.findExpr returns and hands the text to a new JSCommand. Nothing
 * is stored between calls, so one instance can serve every caller; the boolean flag decides
 * whether a trailing true argument is added.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;

/**
 * Builds tree commands as JSCommand strings on VmCmd.findExpr(viewName, gridId); JSCmdLib holds
 * the shared instance.
 */
public class TreeCmd {
	public TreeCmd() {
	}

	/**
	 * Escapes without adding quotes, which callers supply; a null id returns null, which
	 * StringBuilder writes as the text null, giving e.g. focus('null').
	 */
	private static String quoteText(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length() + 8);
		JSBase.escapeInQuote(sb, s);
		return sb.toString();
	}

	public JSCommand reload(String id, String gridId,String viewName,String pkId, boolean params) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId));
		// With the flag set the call gets a second argument true, e.g. reload('7',true).
		if (params) {
			sb.append(".reload('").append(quoteText(pkId)).append("',true)");
			return new JSCommand(id, sb.toString());
		}
		// Unlike add, modify and remove, reload keeps the second argument when the flag is false,
		// giving reload('7',false).
		sb.append(".reload('").append(quoteText(pkId)).append("',").append(params).append(")");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand add(String id, String gridId,String viewName, String pkId, boolean params) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId));
		if (params) {
			sb.append(".add('").append(quoteText(pkId)).append("',true)");
			return new JSCommand(id, sb.toString());
		}
		// Without the flag, add, modify and remove take only the id, e.g. add('7').
		sb.append(".add('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand modify(String id, String gridId,String viewName, String pkId, boolean params) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId));
		if (params) {
			sb.append(".modify('").append(quoteText(pkId)).append("',true)");
			return new JSCommand(id, sb.toString());
		}
		sb.append(".modify('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand remove(String id, String gridId,String viewName, String pkId, boolean params) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId));
		if (params) {
			sb.append(".remove('").append(quoteText(pkId)).append("',true)");
			return new JSCommand(id, sb.toString());
		}
		sb.append(".remove('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	/**
	 * focus, click and open have no flag and emit a single quoted id argument.
	 */
	public JSCommand focus(String id, String gridId,String viewName, String pkId) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".focus('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand click(String id, String gridId,String viewName, String pkId) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".click('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand open(String id, String gridId,String viewName, String pkId) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".open('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

}
