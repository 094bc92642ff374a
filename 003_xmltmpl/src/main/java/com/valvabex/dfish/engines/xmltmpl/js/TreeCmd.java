package com.valvabex.dfish.engines.xmltmpl.js;

import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;

/**
 * Builds tree commands as JSCommand strings on VmCmd.a(gridId, viewName); the constructor is
 * package-private.
 */
public class TreeCmd {
	TreeCmd() {
	}

	private static String quoteText(String s) {
		if (s == null) {
			return null;
		}
		// Eight extra chars give headroom for escapes; the buffer grows if more are needed.
		StringBuilder sb = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\u003c"); break;
			case '>': sb.append("\\u003e"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Unlike add, modify and remove, reload always writes the flag: params false gives
	 * .reload('id',false).
	 */
	public JSCommand reload(String id, String gridId,String viewName,String pkId, boolean params) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.a(gridId,viewName));
		if (params) {
			sb.append(".reload('").append(quoteText(pkId)).append("',true)");
			return new JSCommand(id, sb.toString());
		}
		// params is false here, so this appends ,false.
		sb.append(".reload('").append(quoteText(pkId)).append("',").append(params).append(")");
		return new JSCommand(id, sb.toString());
	}

	/**
	 * With params false the flag is omitted, giving .add('id'); true gives .add('id',true).
	 */
	public JSCommand add(String id, String gridId,String viewName, String pkId, boolean params) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.a(gridId,viewName));
		if (params) {
			sb.append(".add('").append(quoteText(pkId)).append("',true)");
			return new JSCommand(id, sb.toString());
		}
		sb.append(".add('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand modify(String id, String gridId,String viewName, String pkId, boolean params) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.a(gridId,viewName));
		if (params) {
			sb.append(".modify('").append(quoteText(pkId)).append("',true)");
			return new JSCommand(id, sb.toString());
		}
		sb.append(".modify('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand remove(String id, String gridId,String viewName, String pkId, boolean params) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.a(gridId,viewName));
		if (params) {
			sb.append(".remove('").append(quoteText(pkId)).append("',true)");
			return new JSCommand(id, sb.toString());
		}
		sb.append(".remove('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand focus(String id, String gridId,String viewName, String pkId) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.a(gridId,viewName)).append(".focus('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand click(String id, String gridId,String viewName, String pkId) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.a(gridId,viewName)).append(".click('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

	public JSCommand open(String id, String gridId,String viewName, String pkId) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.a(gridId,viewName)).append(".open('").append(quoteText(pkId)).append("')");
		return new JSCommand(id, sb.toString());
	}

}
