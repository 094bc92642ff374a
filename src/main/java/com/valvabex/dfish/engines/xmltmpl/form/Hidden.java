/*
 * Keeps a name and value for a hidden form item and writes them as one self-closed element;
 * setters only replace fields, so the output uses the values current when buildXML runs.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

/**
 * Hidden 隐藏提交项
 * 
 * @see InputFrag
 */
public final class Hidden extends XMLFrag implements FormElement {
	private String name;
	private Object value;

	public Hidden(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	/** Hidden实现父类定义的抽象方法 */
	public final void buildXML(StringBuilder sb) {
		// Each append opens with a quote that closes the previous attribute, and the last quote
		// closes v.
		sb.append("<i tp=\"hidden\" n=\"");
		escapeAttributNode(sb, name);
		sb.append("\" v=\"");
		toString(sb, value);
		sb.append("\"/>");
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置值
	 * 
	 * @param value
	 */
	public final void setValue(Object value) {
		this.value = value;
	}

	/**
	 * 获取名称
	 * 
	 * @return name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 获取值
	 * 
	 * @return value
	 */
	public final Object getValue() {
		return value;
	}
}
