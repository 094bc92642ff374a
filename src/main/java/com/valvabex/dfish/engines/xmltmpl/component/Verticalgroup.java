/*
 * Builds a vertical group element that holds child form elements and writes itself, then each
 * child in insertion order, as one i element of type verticalgroup. It acts as a form element only
 * for layout: setValue and setWidth do nothing, getValue and getWidth return null, and row height
 * goes to the container's default row height.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.BaseFormElementContainer;
import com.valvabex.dfish.engines.xmltmpl.FormElement;
import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;

import java.util.Map;

/**
 * 竖状分组
 * 
 */
@SuppressWarnings("serial")
public final class Verticalgroup extends BaseFormElementContainer<Verticalgroup> implements FormElement,
		TitledRow {

	private String name;
	private String title;
	private boolean fullLine;
	private boolean notnull;
	private boolean hidden;
	private String backgroundColor;

	public Verticalgroup(String name, String title) {
		this.name = name;
		this.title = title;
	}

	public void buildXML(StringBuilder sb) {
		// The attributes follow one pattern: each new attribute starts by closing the previous
		// value's quote. The tp value stays open until the next attribute, and the final quote and
		// bracket close whichever attribute came last.
		sb.append("<i tp=\"verticalgroup");
		// Event attributes go in before n, while the tp quote is still open.
		appendEventXML(sb);
		if (name != null) {
			sb.append("\" n=\"");
			escapeAttributNode(sb, name);
		}
		if (title != null) {
			sb.append("\" t=\"");
			escapeAttributNode(sb, title);
		}
		if (fullLine) {
			sb.append("\" fu=\"1");
		}
		if (notnull) {
			sb.append("\" ntn=\"1");
		}
		if (hidden) {
			sb.append("\" hdn=\"1");
		}
		if (backgroundColor != null) {
			sb.append("\" bg=\"");
			escapeAttributNode(sb, backgroundColor);
		}
		sb.append("\">");
		// Children render inside the element in the order they sit in subElements.
		for (XMLObject obj : subElements) {
			obj.buildXML(sb);
		}
		sb.append("</i>");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		// ignore
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFullLine(boolean fullLine) {
		this.fullLine = fullLine;
	}

	public boolean isFullLine() {
		return fullLine;
	}

	public boolean isNotnull() {
		return notnull;
	}

	public void setNotnull(boolean notnull) {
		this.notnull = notnull;
	}

	public String getWidth() {
		return null;
	}

	public void setWidth(String width) {
		// ignore
	}

	public int getRowHeight() {
		return getDefaultRowHeight();
	}

	public void setRowHeight(int rowHeight) {
		setDefaultRowHeight(rowHeight);
	}

	public Object getValue() {
		return null;
	}

	public Map<String, String> getEvents() {
		return events;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

}
