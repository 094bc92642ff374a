package com.valvabex.dfish.engines.xmltmpl;

/**
 * 面板接口
 * 
 * 
 */
public interface Panel extends EventTarget, HasId, XMLObject {
	/** 获取父容器 **/
	public XMLObject getParent();

	/** 设置父容器 **/
	public void setParent(XMLObject parent);

	/** 获取视图对象 **/
	public View getView();

	/** 设置视图对象 **/
	public void setView(View parent);

	/** 设置滚动策略 **/
	public void setScroll(Scroll scroll);

	/** 获取滚动策略 **/
	public Scroll getScroll();

	/** 设置Css样式 **/
	public void setStyleClass(String style);

	/** 获取Css样式 **/
	public String getStyleClass();

	/** 设置纵向边框大小 **/
	public void setVerticalMinus(int pixel);

	/** 获取纵向边框大小 **/
	public int getVerticalMinus();

	/** 设置横向边框大小 **/
	public void setHorizontalMinus(int pixel);

	/** 获取横向边框大小 **/
	public int getHorizontalMinus();

	/** 设置自定义Css样式 **/
	public void setStyle(String style);

	/** 获取自定义Css样式 **/
	public String getStyle();
}
