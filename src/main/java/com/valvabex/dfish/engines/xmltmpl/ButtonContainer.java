package com.valvabex.dfish.engines.xmltmpl;

import java.util.List;

/**
 * 按钮容器，面板组件可实现此接口，表示可容纳按钮组件
 */
public interface ButtonContainer {

	/**
	 * 向按钮容器中添加按钮
	 * @param button	按钮组件
	 * @return 本容器
	 */
	ButtonContainer addButton(Button button);

	/**
	 * 获取按钮容器中的按钮集合
	 * @return 按钮集合
	 */
	List<Button>  getButtons();

	/**
	 * 向互动区添加分割线
	 * @return 本容器
	 */
	ButtonContainer addSplit();
}
