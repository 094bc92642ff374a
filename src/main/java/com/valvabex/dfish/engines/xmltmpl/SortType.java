package com.valvabex.dfish.engines.xmltmpl;

/**
 * 排序方式
 * 
 * 
 */
public enum SortType {
	/** 文本排序 **/
	text,
	/** 数字排序 **/
	number,
	/** 点击排序 **/
	click
}
