package com.valvabex.dfish.engines.xmltmpl;

/**
 * 对Widget进行控制的扩行指令接口
 * 
 * 
 */
public interface WidgetControlCommand extends Command {
	/**
	 * Type常量:panel
	 */
	String TYPE_PANEL = "panel";
	/**
	 * Type常量:oper
	 */
	String TYPE_OPER = "oper";
	/**
	 * Type常量:commands
	 */
	String TYPE_COMMANDS = "commands";
	/**
	 * Type常量:parsers
	 */
	String TYPE_PARSERS = "parsers";
	/**
	 * Type常量:formelement
	 */
	String TYPE_FORMELEMENT = "form";
	/**
	 * Type常量:row
	 */
	String TYPE_ROW = "row";

	/**
	 * 取配置类型
	 * 
	 * @return 配置类型
	 */
	String getType();

	/**
	 * 设置配置类型
	 * 
	 * @param type
	 *            已知类型包括TYPE_PANEL、TYPE_OPER、TYPE_COMMANDS、TYPE_PARSERS、TYPE_FORMELEMENT、TYPE_ROW
	 */
	void setType(String type);

	/**
	 * 取模式
	 * 
	 * @return 赋值格式
	 */
	String getTarget();

	/**
	 * 设置赋值模式
	 * 
	 * @param target
	 *            赋值格式，合法值包括：<br>
	 *            elements、operations、commands
	 *            、parsers、tools、beans、events、alias、disabled
	 *            、readonly、editable、hidden、visible、required
	 */
	void setTarget(String target);

	/**
	 * 设置是否解析变量替换(定位符)格式，默认为true<br>
	 * 如果设置为false，则直接将内容作为纯XML片段内容写入节点
	 * 
	 * @param applyVariable
	 *            是否解析变量替换格式
	 */
	void setApplyVariable(boolean applyVariable);
}
