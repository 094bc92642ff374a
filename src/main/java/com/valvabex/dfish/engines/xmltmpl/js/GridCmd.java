/*
 * Each method builds one grid call as text: the expression from VmCmd.findExpr, then .method(,
 * then the row serialised by JSCommands.jsonEscape, then an optional position, and wraps the
 * result in a new JSCommand. A position is either an Integer written as a plain number or a Map
 * serialised to JSON, matching the GridRowOperation chain reached through FindPanel. The class
 * keeps no fields, so each call stands alone.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;

import java.util.Map;

/**
 * Builds grid commands as plain JSCommand script strings prefixed by VmCmd.findExpr(viewName, gridId); id
 * is passed to JSCommand unchanged.
 */
public class GridCmd {
	/**
	 * JSCmdLib holds the shared instance.
	 */
	public GridCmd() {
	}

	/**
	 * A null pos drops the second argument, so passing null yields the same text as the
	 * four-argument overload.
	 */
	public JSCommand updateRow(String id, String gridId,String viewName,Map row, Integer pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".updateRow(").append(JSCommands.jsonEscape(row))
				.append(pos == null ? "" : new StringBuilder(",").append(pos).toString())
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	public JSCommand updateRow(String id, String gridId,String viewName,Map row) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".updateRow(").append(JSCommands.jsonEscape(row))
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	/**
	 * The Map position is JSON-serialised as well, e.g. updateRow(<row json>,<pos json>).
	 */
	public JSCommand updateRow(String id, String gridId,String viewName,Map row, Map pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".updateRow(").append(JSCommands.jsonEscape(row))
			.append(pos == null ? "" : new StringBuilder(",").append(JSCommands.jsonEscape(pos)).toString())
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}

	/**
	 * Argument handling matches the updateRow overloads; only the method name differs.
	 */
	public JSCommand insertRow(String id, String gridId,String viewName,Map row, Integer pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".insertRow(").append(JSCommands.jsonEscape(row))
				.append(pos == null ? "" : new StringBuilder(",").append(pos).toString())
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	public JSCommand insertRow(String id, String gridId,String viewName,Map row) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".insertRow(").append(JSCommands.jsonEscape(row))
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	public JSCommand insertRow(String id, String gridId,String viewName,Map row, Map pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".insertRow(").append(JSCommands.jsonEscape(row))
			.append(pos == null ? "" : new StringBuilder(",").append(JSCommands.jsonEscape(pos)).toString())
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}

	/**
	 * The Map form always writes the serialised position as the sole argument.
	 */
	public JSCommand deleteRow(String id, String gridId,String viewName,Map pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".deleteRow(").append(JSCommands.jsonEscape(pos))
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	/**
	 * The Integer is appended directly, and StringBuilder writes a null Integer as the text null,
	 * giving deleteRow(null).
	 */
	public JSCommand deleteRow(String id, String gridId,String viewName,Integer pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".deleteRow(").append(pos)
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	/**
	 * focus and scrollIntoView take only a position, in Map or Integer form, with no row data.
	 */
	public JSCommand focus(String id, String gridId,String viewName,Map pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".focus(").append(JSCommands.jsonEscape(pos))
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	public JSCommand scrollIntoView(String id, String gridId,String viewName,Map pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".scrollIntoView(").append(JSCommands.jsonEscape(pos))
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	/**
	 * Unlike the updateRow and insertRow Integer overloads, a null pos here is not dropped but
	 * written as null.
	 */
	public JSCommand focus(String id, String gridId,String viewName,Integer pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".focus(").append(pos)
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	
	public JSCommand scrollIntoView(String id, String gridId,String viewName,Integer pos) {
		StringBuilder sb = new StringBuilder();
		sb.append(VmCmd.findExpr(viewName,gridId)).append(".scrollIntoView(").append(pos)
				.append(")").toString();
		return new JSCommand(id, sb.toString());
	}
	

}
