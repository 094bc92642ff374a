package com.valvabex.dfish.engines.xmltmpl;

/**
 * Setters return a ResizeBar, so calls can be chained.
 */
public interface ResizeBar extends XMLObject {
	/** 获取 水平可拉伸方向 **/
	public String getHorizontalResize();

	/** 获取 垂直可拉伸方向 **/
	public String getVerticalResize();

	/** 设置 水平可拉伸方向 **/
	public ResizeBar setHorizontalResize(String hResize);

	/** 设置 垂直可拉伸方向 **/
	public ResizeBar setVerticalResize(String vResize);
}
