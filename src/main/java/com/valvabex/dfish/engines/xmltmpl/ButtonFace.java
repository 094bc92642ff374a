/*
 * Style choices for a button bar's look; img shows buttons as images.
 */
package com.valvabex.dfish.engines.xmltmpl;

/**
 * 互动区组件风格枚举
 */
public enum ButtonFace {

	classic,
	
	office,
	
	link,

	tab,
	
	stack,
	
	group,
	
	
	/**
	 * 以图片的形式显示按钮
	 */
	img;
}
