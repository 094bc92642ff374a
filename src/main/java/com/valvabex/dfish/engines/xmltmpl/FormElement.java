/*
 * A form field in the XML template with a settable value, and a name set through setName.
 */
package com.valvabex.dfish.engines.xmltmpl;

public interface FormElement extends com.valvabex.dfish.engines.xmltmpl.XMLObject {

	/**
	 * 手动设置表单元素的数据
	 * @param data
	 */
	public void setValue(Object data);
	public Object getValue();
	
	/**
	 * 手动设置表单的ID
	 * @param id
	 */
	public void setName(String id);
	public String getName();

}
