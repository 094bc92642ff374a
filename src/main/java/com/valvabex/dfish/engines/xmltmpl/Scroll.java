package com.valvabex.dfish.engines.xmltmpl;

/**
 * 滚动条策略
 * 
 * 
 */
public enum Scroll {
	/**
	 * Renaming a constant changes the strings that name() and valueOf() map to it.
	 */
	hidden,
	/** 自动 **/
	auto,
	/** 滚动条 **/
	scroll,
	/** 交互 **/
	miniscroll
}
