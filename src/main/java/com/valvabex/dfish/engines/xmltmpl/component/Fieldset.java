/*
 * Writes a set element with its title, event attributes and any name, cols, class, style and open
 * status, followed by each child element's XML. It acts as a form element that holds no value:
 * setValue ignores its argument and getValue returns null.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

/**
 * 字段集<br>
 * 多个input的集合，多个元素组合。<br>
 * 操作时一般以集合为单元进行操作
 * 
 */
public final class Fieldset extends BaseFormElementContainer<Fieldset>
		implements FormElement {

	// _ALWAYS_OPEN:一直打开 _OPEN:默认打开 _CLOSED:默认隐藏
	public static final String OPEN_STATUS_ALWAYS_OPEN = null;

	public static final String OPEN_STATUS_OPEN = "1";

	public static final String OPEN_STATUS_CLOSED = "0";

	/**
	 * Written as given as op, and null, which is OPEN_STATUS_ALWAYS_OPEN, leaves op out.
	 */
	private String openStatus;

	/** 标题 */
	private String title;
	/** 别名 */
	private String name;

	private String styleClass;

	private String style;

	/**
	 * 新建一个Fieldset
	 * 
	 * @param title
	 *            字段标题
	 */
	public Fieldset(String title) {
		super();
		this.title = title;
	}

	/**
	 * 输出Fieldset XML
	 * 
	 * @param xml
	 *            用来保存XML的StringBuilder
	 */
	@Override
	public final void buildXML(StringBuilder xml) {
		// Each optional attribute below begins by closing the open value with a quote, and the
		// final "\">" closes the last one.
		xml.append("<set t=\"");
		escapeAttributNode(xml, title);
		super.appendEventXML(xml);
		if (name != null) {
			xml.append("\" n=\"");
			escapeAttributNode(xml, name);
		}
		if (cols != null) {
			xml.append("\" cols=\"");
			escapeAttributNode(xml, cols);
		}
		if (styleClass != null) {
			xml.append("\" class=\"");
			escapeAttributNode(xml, styleClass);
		}
		if (style != null) {
			xml.append("\" style=\"");
			escapeAttributNode(xml, style);
		}
		if (openStatus != null) {
			xml.append("\" op=\"").append(openStatus);
		}
		xml.append("\">");
		// subElements and cols come from the container base class, and children are written in the
		// order held there.
		for (XMLObject xmlObject : subElements) {
			xmlObject.buildXML(xml);
		}
		xml.append("</set>");
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final void setValue(Object value) {
		// 空的，不需要使用
	}

	public final String getOpenStatus() {
		return openStatus;
	}

	public final void setOpenStatus(String openStatus) {
		this.openStatus = openStatus;
	}

	@Override
	public final Object getValue() {
		return null;
	}

	public final String getStyleClass() {
		return styleClass;
	}

    @Override
	public final void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public final String getStyle() {
		return style;
	}

    @Override
	public final void setStyle(String style) {
		this.style = style;
	}

}
