package com.valvabex.dfish.engines.xmltmpl;

import java.util.Map;

/**
 * 可以绑定事件脚本的组件
 */
public interface EventTarget {

	/**
	 * 设置事件脚本
	 * @param event 事件名称,例如 click
	 * @param script 事件脚本
	 */
	public void setOn(String event, String script);

	/**
	 * 获取组件的所有事件
	 * @return 事件名称到脚本的映射
	 */
	public Map<String, String> getEvents();
}
