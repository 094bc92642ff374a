/*
 * Writes a JavaScript call as an argjs element with an optional id, an escaped hdl attribute and
 * one a child for each argument, CDATA-escaped, in the order given.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

/**
 *javascript的命令封装
 *
 */
public class ArgJSCommand extends BaseCommand {

	/**
	 * 控件的子级处理函数
	 */
	private String handler;
	/**
	 * 控件的参数
	 */
	private String[] args;

	/**
	 * With no extra arguments, args is an empty array and no a child is written.
	 */
	public ArgJSCommand(String id, String handler, String ... args) {
		this.id = id;
		this.handler = handler;
		this.args = args;
	}
	
	public void buildXML(StringBuilder stringBuffer){
		stringBuffer.append("<argjs");
		if(id!=null){
			// Unlike the other commands, each attribute here closes its own quote.
			stringBuffer.append(" id=\"").append(id).append('"');
		}
		if (null != handler) {
			stringBuffer.append(" hdl=\"");
			escapeAttributNode(stringBuffer, handler);
			stringBuffer.append('"');
		}
		stringBuffer.append('>');
		for (String arg : args) {
			stringBuffer.append("<a>");
			escapeForCDATA(stringBuffer, arg);
			stringBuffer.append("</a>");
		}
		stringBuffer.append("</argjs>");
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}
	
	public String getHandler() {
		return handler;
	}
}
