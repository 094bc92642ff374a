/*
 * A set of four shared instances, each rendering as DFish. followed by its name; the constructor
 * is protected, so only this package or subclasses can create more.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

/**
 * 在前端脚本生成后，转为 DFish.GET_VALUE 或者 DFish.SET_VALUE GET_VALUE,SET_VALUE
 */
public class FieldOperationType extends JSBase {

	private String name;

	protected FieldOperationType(String name) {
		this.name = name;
	}

	@Override
	protected void buildJS(StringBuilder result) {
		result.append("DFish.").append(name);
	}

	public static final FieldOperationType GET_VALUE = new FieldOperationType("GET_VALUE");
	public static final FieldOperationType SET_VALUE = new FieldOperationType("SET_VALUE");
	public static final FieldOperationType DISABLE = new FieldOperationType("DISABLE");
	public static final FieldOperationType HIDDEN = new FieldOperationType("HIDDEN");
}
