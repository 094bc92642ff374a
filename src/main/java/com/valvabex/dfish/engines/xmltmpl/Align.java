/*
 * Lists the three alignment modes left, center and right as constants.
 */
package com.valvabex.dfish.engines.xmltmpl;

/**
 * 定义对齐模式
 *
 *
 */
public enum Align {
	left, center, right;
}
