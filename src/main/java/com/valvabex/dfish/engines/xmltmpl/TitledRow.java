package com.valvabex.dfish.engines.xmltmpl;

/**
 * 带标题的横向
 * 
 * 
 */
public interface TitledRow extends EventTarget, XMLObject {
	
	
	
	/** 设置标题 **/
	public void setTitle(String title);

	/** 获取标题 **/
	public String getTitle();

	/** 设置是否独立成行 **/
	public void setFullLine(boolean full);

	/** 获取是否独立成行 **/
	public boolean isFullLine();

	/** 设置宽度 **/
	public void setWidth(String width);

	/** 获取宽度 **/
	public String getWidth();

	/** 设置行高 **/
	public void setRowHeight(int rowHeight);

	/** 获取行高 **/
	public int getRowHeight();

	/** 设置是否隐藏 **/
	public void setHidden(boolean hidden);

	/** 获取是否隐藏 **/
	public boolean isHidden();

	/** 设置背景颜色 **/
	public void setBackgroundColor(String backgroundColor);

	/** 获取背景颜色 **/
	public String getBackgroundColor();

}
