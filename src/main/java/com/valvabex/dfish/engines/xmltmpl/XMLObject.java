package com.valvabex.dfish.engines.xmltmpl;

/**
 * XML对象
 */
public interface XMLObject {
	/**
	 * 为父节点构建XML，请注意方法不能给完整XML用，父节点必须是容器，而且如果控件是容器也不能作为单独的XML
	 * @param sb 构建目标
	 */
	void buildXML(StringBuilder sb);
	/**
	 * 构建XML文档
	 * @return 需要释放成的XML
	 */
	String asXML();
}
