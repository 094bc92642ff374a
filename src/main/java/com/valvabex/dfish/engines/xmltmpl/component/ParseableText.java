/*
 * Represents a list field whose value is rendered through a named parser, and writes it as an `<i
 * tp="rich">` element. The element carries the parser name, the title, the node name, and optional
 * full-line, hidden and background flags. The original XML text is written unchanged as the
 * element content. Setters adjust each part before buildXML runs, and setOn keeps an event map on
 * the side.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.TitledRow;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于列表上显示增加了解析器的字段值
 *
 */
public final class ParseableText extends XMLFrag implements TitledRow{
	private String title; //显示的名称
	private String name; //生成的xml上的节点名
	private String originXML; //原始的未经解析器转换前的XML文本
	private String parser; //解析器名称
	private int rowHeight; //行高度
	private boolean fullLine;//是否独占一行
	private boolean hidden;//是否隐藏
	private String backgroundColor;//该行的背景色
	protected Map<String,String> events;

    /**
     * Consructor method for the ParseableText class
	 * @param id 对应xml中的id
	 * @param title 显示的名称
	 * @param normalXML 原始的未经解析器转换前的XML文本
	 * @param parserId 解析器名称
	 */
	public ParseableText(String id, String title, String normalXML, String parserId) {
		super();
		this.name = id;
		this.title = title;
		this.originXML = normalXML;
		this.parser = parserId;
	}

	public final void buildXML(StringBuilder xml) {
		// A null parser is written as the text null. The title is escaped with escapeAttributNode.
		xml.append("<i tp=\"rich\" ps=\"").append(parser).append("\" t=\"");
		escapeAttributNode(xml, title);
		xml.append("\" n=\"").append(name);
		if (fullLine) {
			xml.append("\" fu=\"").append("1");
		}
		if (hidden) {
			xml.append("\" hdn=\"").append("1");
		}
		if (backgroundColor != null) {
			xml.append("\" bg=\"").append(backgroundColor);
		}
		xml.append("\">");
		// The original XML is appended unescaped, so it must already be a well-formed fragment.
		if(originXML != null){
			xml.append(originXML);
		}
		xml.append("</i>");
	}

	/**
	 * @param id
	 */
	public final void setName(String id) {
		this.name = id;
	}

	/**
	 * @param normalXML
	 */
	public final void setOriginXML(String normalXML) {
		this.originXML = normalXML;
	}

	/**
	 * @param parserId
	 */
	public final void setParser(String parserId) {
		this.parser = parserId;
	}

	/**
	 * @param title
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setFullLine(boolean fullLine) {
		this.fullLine = fullLine;
	}
	public final String getTitle() {
		return title;
	}

	public final boolean isFullLine() {
		return fullLine;
	}

	/**
	 * Width is not stored: this always returns null, and setWidth ignores its argument.
	 */
	public final String getWidth() {
		return null;
	}

	public final void setWidth(String width) {
	}

	public final int getRowHeight() {
		return rowHeight;
	}

	public final void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	/**
	 * The map is created on first use, even when the call only removes. A null or empty cmd
	 * removes the key instead of storing it.
	 */
	public final void setOn(String key,String cmd){
		if(events == null){
			events = new HashMap<String, String>();
		}
		if(cmd != null && !cmd.equals("")){
			events.put(key, cmd);
		}else{
			events.remove(key);
		}
	}
	public final Map<String,String> getEvents(){
		return events;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public final String getBackgroundColor() {
		return backgroundColor;
	}

	public final void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

}
