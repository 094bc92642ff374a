package com.valvabex.dfish.engines.xmltmpl;

import java.util.List;

/**
 * 表单组件容器，表单元素可以向此容器中添加元素
 * @see com.valvabex.dfish.engines.xmltmpl.panel.FormPanel
 */
public interface FormElementContainer extends XMLObject {
	/**
	 * 向容器中添加表单元素
	 * @param fe	表单元素
	 * @return		本容器
	 */
	public FormElementContainer add(FormElement fe);

	/**
	 * 向容器中添加多个表单元素
	 * @param fe	表单元素
	 */
	void add(FormElement... fe);

	/**
	 * 根据组件name属性获取容器中组件
	 * @param name 组件name属性
	 * @return	组件
	 */
	FormElement findSingleElementByName(String name);

	/**
	 * 表单组件集合
	 * @return	组件集合
	 */
	List<XMLObject> getElements();

	/**
	 * 获取默认行高，改属性统设定在该容器加载的所有子元素中
	 * @return 默认行高
	 */
	int getDefaultRowHeight();

	/**
	 *设置默认行高，改属性会在子元素中被录入和统一调用
	 * @param defaultRowHeight	默认行高
	 */
	void setDefaultRowHeight(int defaultRowHeight);
}
