/*
 * A form element that lays out its child form elements side by side in one row. It writes an i
 * element of type horizontalgroup carrying its name, title, flags, cols and background, with each
 * child's XML nested inside. Value and width are not supported: their setters ignore input and
 * their getters return null. Row height is passed through to the container's default row height.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.Map;

/**
 * 横向分组
 */
public final class Horizontalgroup extends BaseFormElementContainer<Horizontalgroup> implements FormElement, TitledRow {

	/**
	 * Written escaped as the t attribute when it is not null.
	 */
	private String title;
	private String name;
	private boolean fullLine;
	private boolean notnull;
	private boolean hidden;
	private String backgroundColor;

	public Horizontalgroup(String name, String title) {
		this.name = name;
		this.title = title;
	}

	public final void buildXML(StringBuilder builder) {
		builder.append("<i tp=\"horizontalgroup");
		appendEventXML(builder);
		// Each attribute starts by closing the previous quote, and flags that are false are left
		// out entirely.
		if (name != null) {
			builder.append("\" n=\"");
			escapeAttributNode(builder, name);
		}
		if (title != null) {
			builder.append("\" t=\"");
			escapeAttributNode(builder, title);
		}
		if (fullLine) {
			builder.append("\" fu=\"1");
		}
		if (notnull) {
			builder.append("\" ntn=\"1");
		}
		if (hidden) {
			builder.append("\" hdn=\"1");
		}
		// cols is inherited from the container and written escaped when it is not null.
		if (cols != null) {
			builder.append("\" cols=\"");
			escapeAttributNode(builder, cols);
		}
		// The background colour is written without escaping.
		if (backgroundColor != null) {
			builder.append("\" bg=\"");
			builder.append(backgroundColor);
		}
		builder.append("\">");
		// Children are written inside the element in subElements iteration order.
		for (XMLObject o : subElements) {
			o.buildXML(builder);
		}
		builder.append("</i>");
	}

	/**
	 * @see FormElement#getName()
	 *
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @see FormElement#setName(String)
	 *
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @see FormElement#setValue(Object)
	 *
	 */
	public final void setValue(Object v) {
		// donothing
	}

	/**
	 * @see TitledRow#getTitle()
	 *
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @see TitledRow#setTitle(String)
	 *
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置是否占据整行
	 *
	 * @param fullLine 为true时表示占据整行
	 * @see TitledRow#setFullLine(boolean)
	 */
	public final void setFullLine(boolean fullLine) {
		this.fullLine = fullLine;
	}

	/**
	 * @return boolean
	 * @see TitledRow#isFullLine()
	 */
	public final boolean isFullLine() {
		return fullLine;
	}

	/**
	 * @return boolean
	 * @see TitledRow#isNotnull()
	 */
	public final boolean isNotnull() {
		return notnull;
	}

	/**
	 * @see TitledRow#setNotnull(boolean)
	 */
	public final void setNotnull(boolean notnull) {
		this.notnull = notnull;
	}

	/**
	 * @see TitledRow#getWidth()
	 */
	public final String getWidth() {
		return null;
	}

	/**
	 * @see TitledRow#setWidth(String)
	 */
	public final void setWidth(String width) {
		// do nothing
	}

	/**
	 * Reads the container's default row height rather than a field of this class.
	 */
	public final int getRowHeight() {
		return getDefaultRowHeight();
	}

	/**
	 * 设置表单项的高
	 *
	 * @param rowHeight 表单项占据的高
	 */
	public final void setRowHeight(int rowHeight) {
		setDefaultRowHeight(rowHeight);
	}

	/**
	 * 水平分组没有值
	 *
	 * @return Object
	 * @see FormElement#getValue()
	 */
	public final Object getValue() {
		// do nothing
		return null;
	}

	/**
	 * Returns the inherited events map itself, so changes to it show up in appendEventXML output.
	 */
	public final Map<String, String> getEvents() {
		return events;
	}

	/**
	 * 设置是否隐藏该表单项
	 *
	 * @param hidden 为true时表示隐藏
	 */
	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * 获取表单项隐藏状态
	 *
	 * @return boolean
	 */
	public final boolean isHidden() {
		return hidden;
	}

	/**
	 * 设置背景色,输出格式为#rgb或者#rrggbb或者#rrggbbaa
	 *
	 * @param backgroundColor 背景色
	 */
	public final void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * 获取背景色
	 *
	 * @return String 背景色，格式为#rgb或者#rrggbb或者#rrggbbaa，不存在则返回null
	 */
	public final String getBackgroundColor() {
		return backgroundColor;
	}

}
