/*
 * Writes one entry of a path bar as a self-closing <p> element: t holds the title (or [untitled]
 * when null), clk and src appear only when onclick and openSource are set, and son is 1 or 0.
 */
package com.valvabex.dfish.pluigins.xmltmpl.panel;

import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

public class PathTreeNode extends XMLFrag{
	/**
	 * 标题（显示在路径上的文字）。
	 */
	private String title;
	/**
	 * 点击事件。
	 */
	private String onclick;
	/**
	 * 打开时请求的URL。
	 */
	private String openSource;
	/**
	 * 是否有子节点。
	 */
	private boolean hasSubNode;
	
	
	/**
	 * 输出单个标签。
	 */
	public void buildXML(StringBuilder sb) {
		// Each step opens an attribute value and leaves it open; the next step's leading quote
		// closes it, and son always closes the last one.
		sb.append("<p t=\"");
		escapeAttributNode(sb, title==null?"[untitled]":title);
		if(onclick!=null){
			sb.append("\" clk=\"");
			escapeAttributNode(sb, onclick);
		}
		if(openSource!=null){
			sb.append("\" src=\"");
			escapeAttributNode(sb, openSource);
		}
		sb.append("\" son=\"");
		sb.append(hasSubNode?'1':'0');
		sb.append("\"/>");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getOpenSource() {
		return openSource;
	}

	public void setOpenSource(String openSource) {
		this.openSource = openSource;
	}

	public boolean isHasSubNode() {
		return hasSubNode;
	}

	public void setHasSubNode(boolean hasSubNode) {
		this.hasSubNode = hasSubNode;
	}

	
	
}
