package com.valvabex.dfish.engines.xmltmpl;

/**
 * 此接口表明该组件可以具有ID，即可以被ID索引到
 */
public interface HasId {

	/**
	 * 为组件设置ID
	 * @param id ID
	 */
	public void setId(String id);

	/**
	 * 获取组件的ID
	 */
	public String getId();
}
