package com.valvabex.dfish.platform.util.json;

/**
 * 可以获得一个id
 *
 */
public interface IdHolder {

	/**
	 * 获得一个唯一标识符
	 */
	String getId();
}
