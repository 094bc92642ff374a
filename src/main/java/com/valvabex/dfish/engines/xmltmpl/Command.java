/*
 * Contract for script commands bound by id to a VM, declaring equals and hashCode for comparison
 * plus a record flag.
 */
package com.valvabex.dfish.engines.xmltmpl;

/**
 * 功能组件，功能组件不对应于界面元素，功能组件的id是绑定到VM的脚本id
 *
 */
public interface Command extends HasId, XMLObject {

	boolean equals(Command obj);
	
	boolean equals(Object obj);
	
	int hashCode();
	
	/**
	 * 该功能是否可以被记录到VM中
	 * @return
	 */
	boolean isRecord();
	
	/**
	 * 设定该功能是否允许被记录到VM中
	 * @param isRecord
	 */
	void setRecord(boolean isRecord);
	
}
