package com.valvabex.dfish.engines.xmltmpl;

/**
 * 垂直方向对齐方式
 * 
 * 
 */
public enum VAlign {
	/** 上对齐 **/
	top,
	/** 居中 **/
	middle,
	/** 下对齐 **/
	bottom
}
