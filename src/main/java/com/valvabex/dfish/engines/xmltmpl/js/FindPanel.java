/*
 * Stands for find(selector) on a parent object and acts as the hub for chained grid and tree
 * operations. Each factory method creates a new operation, points its targetObject at this panel
 * and fills its fields, so rendering walks from the operation through this panel to its parent,
 * e.g. VM('x').find('g').focus(2). No factory changes the panel's own fields, so one panel can
 * yield many operations.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

import java.util.Map;

public class FindPanel extends JSBase {

	String selector;

	/**
	 * Returns a wrapper that renders .data('value') after this panel, calling this panel's buildJS
	 * at build time.
	 */
	public JSBase data(final String data) {
		return new JSBase() {

			@Override
			protected final void buildJS(StringBuilder result) {
				FindPanel.this.buildJS(result);
				result.append(".data('");
				escapeInQuote(result,data);
				result.append("')");
			}
		};
	}

	/**
	 * targetObject must be set before rendering, as VM.find does; if it is null this call throws a
	 * NullPointerException.
	 */
	@Override
	protected void buildJS(StringBuilder result) {
		targetObject.buildJS(result);
		result.append(".find('");
		escapeInQuote(result, selector);
		result.append("')");

	}

	/**
	 * Passes null, which Reload renders as .reload() with no argument.
	 */
	public Reload reload() {
		return reload(null);
	}

	public Reload reload(String name) {
		Reload r = new Reload();
		r.targetObject = this;
		r.name = name;
		return r;
	}

	/**
	 * 在前端脚本生成后，转为reset(name[, value])
	 * 
	 * @param name
	 * @param value
	 * @return
	 */
	public Reset reset(String name, String value) {
		// value may be null, and Reset then emits only the name argument.
		Reset r = new Reset();
		r.targetObject = this;
		r.name = name;
		r.value = value;
		return r;
	}

	/**
	 * 在前端脚本生成后，转为reset(name)
	 * 
	 * @param name
	 * @return
	 */
	public Reset reset(String name) {
		return reset(name, null);
	}

	
	
	/**
	 * The grid helpers differ only in cmdName and in which of data, posInt and posMap they set;
	 * GridRowOperation writes only the non-null ones, so updateRow(row) gives updateRow(<json>).
	 */
	public GridRowOperation updateRow(Map row) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "updateRow";
		o.targetObject = this;
		o.data = row;
		return o;
	}
	
	public GridRowOperation updateRow(Map row, int pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "updateRow";
		o.targetObject = this;
		o.data = row;
		o.posInt = pos;
		return o;
	}
	
	public GridRowOperation updateRow(Map row, Map pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "updateRow";
		o.targetObject = this;
		o.data = row;
		o.posMap = pos;
		return o;
	}
	
	public GridRowOperation insertRow(Map row) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "insertRow";
		o.targetObject = this;
		o.data = row;
		return o;
	}
	
	public GridRowOperation insertRow(Map row, int pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "insertRow";
		o.targetObject = this;
		o.data = row;
		o.posInt = pos;
		return o;
	}
	
	public GridRowOperation insertRow(Map row, Map pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "insertRow";
		o.targetObject = this;
		o.data = row;
		o.posMap = pos;
		return o;
	}
	
	/**
	 * deleteRow, focus and scrollIntoView carry no row data, so the position becomes the first
	 * argument, e.g. deleteRow(4).
	 */
	public GridRowOperation deleteRow(int pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "deleteRow";
		o.targetObject = this;
		o.posInt = pos;
		return o;
	}
	
	public GridRowOperation deleteRow(Map pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "deleteRow";
		o.targetObject = this;
		o.posMap = pos;
		return o;
	}
	
	public GridRowOperation focus(int pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "focus";
		o.targetObject = this;
		o.posInt = pos;
		return o;
	}
	
	public GridRowOperation focus(Map pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "focus";
		o.targetObject = this;
		o.posMap = pos;
		return o;
	}
	
	public GridRowOperation scrollIntoView(int pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "scrollIntoView";
		o.targetObject = this;
		o.posInt = pos;
		return o;
	}
	
	public GridRowOperation scrollIntoView(Map pos) {
		GridRowOperation o = new GridRowOperation();
		o.cmdName = "scrollIntoView";
		o.targetObject = this;
		o.posMap = pos;
		return o;
	}
	
	
	
	/**
	 * Returns a tree reload rather than the plain Reload; open stays null, so with
	 * cascadeAddRemove true TreeOperation writes reload('7',null,true), otherwise reload('7').
	 */
	public TreeOperation reload(String pkId, boolean cascadeAddRemove) {
		TreeOperation o = new TreeOperation();
		o.cmdName = "reload";
		o.targetObject = this;
		o.treeNodePkId = pkId;
		o.synchronize = cascadeAddRemove;
		return o;
	}

	public TreeOperation add(String pkId, boolean cascadeAddRemove) {
		TreeOperation o = new TreeOperation();
		o.cmdName = "add";
		o.targetObject = this;
		o.treeNodePkId = pkId;
		o.synchronize = cascadeAddRemove;
		return o;
	}
	
	public TreeOperation modify(String pkId, boolean cascadeAddRemove) {
		TreeOperation o = new TreeOperation();
		o.cmdName = "modify";
		o.targetObject = this;
		o.treeNodePkId = pkId;
		o.synchronize = cascadeAddRemove;
		return o;
	}
	
	public TreeOperation remove(String pkId, boolean cascadeAddRemove) {
		TreeOperation o = new TreeOperation();
		o.cmdName = "remove";
		o.targetObject = this;
		o.treeNodePkId = pkId;
		o.synchronize = cascadeAddRemove;
		return o;
	}
	
	/**
	 * Leaves open null and the cascade flag off, giving toggle('id').
	 */
	public TreeOperation toggle(String pkId) {
		return toggle(pkId, null, false);
	}
	
	/**
	 * E.g. open=false with cascade off gives toggle('3',false); open=null with cascade on gives
	 * toggle('3',null,true).
	 */
	public TreeOperation toggle(String pkId, Boolean open, boolean cascadeAddRemove) {
		TreeOperation o = new TreeOperation();
		o.cmdName = "toggle";
		o.targetObject = this;
		o.treeNodePkId = pkId;
		o.open = open;
		o.synchronize = cascadeAddRemove;
		return o;
	}
	
	/**
	 * click, focus and open never set open or synchronize, so each renders with the quoted id
	 * alone.
	 */
	public TreeOperation click(String pkId) {
		TreeOperation o = new TreeOperation();
		o.cmdName = "click";
		o.targetObject = this;
		o.treeNodePkId = pkId;
		return o;
	}
	
	public TreeOperation focus(String pkId) {
		TreeOperation o = new TreeOperation();
		o.cmdName = "focus";
		o.targetObject = this;
		o.treeNodePkId = pkId;
		return o;
	}
	
	public TreeOperation open(String pkId) {
		TreeOperation o = new TreeOperation();
		o.cmdName = "open";
		o.targetObject = this;
		o.treeNodePkId = pkId;
		return o;
	}

}
