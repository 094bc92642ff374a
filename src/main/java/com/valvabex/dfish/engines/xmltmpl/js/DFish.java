/*
 * Emits the bare global name DFish as a chain root, and re-exposes the four FieldOperationType
 * constants so callers can write DFish.GET_VALUE and the like.
 */
package com.valvabex.dfish.engines.xmltmpl.js;

/**
 * 全局DFish常量应定义
 */
public class DFish extends JSBase {

    @Override
    protected void buildJS(StringBuilder result) {
		result.append("DFish");
    }
    
	public static final FieldOperationType GET_VALUE = FieldOperationType.GET_VALUE;
	public static final FieldOperationType SET_VALUE = FieldOperationType.SET_VALUE;
	public static final FieldOperationType DISABLE = FieldOperationType.DISABLE;
	public static final FieldOperationType HIDDEN = FieldOperationType.HIDDEN;

}
