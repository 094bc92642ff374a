package com.valvabex.dfish.engines.xmltmpl;

/**
 * XML对象数据的接口
 * 
 * 
 */
public interface View extends CommandContainer, HasId, PanelContainer,
		XMLObject {
	/**
	 * 添加一个Command对象
	 */
	public View addCommand(Command cmd);

	/**
	 * 根据ID获取一个Command对象
	 */
	public Command getCommandById(String id);

	/**
	 * 添加一个Parser对象
	 */
	public View addParser(Parser parser);

	/**
	 * 根据ID获取一个Parser对象
	 */
	public Parser getParserById(String id);

	/**
	 * 添加一个本地化字符串
	 */
	public View addLocale(String key, String name);

	/**
	 * 获取一个本地化字符串
	 */
	public String getLocale(String key);

	/**
	 * 添加一个事件处理
	 * 
	 * 
	 * @param event
	 * @param handler
	 * @return
	 */
	public View addEvent(String event, String handler);

	/**
	 * 设置一个事件处理
	 * 
	 * 
	 * @param event
	 * @param handler
	 * @return
	 */
	public View setEvent(String event, String handler);

	/**
	 * 获取一个事件处理方法
	 * 
	 * 
	 * @param event
	 * @return
	 */
	public String getEvent(String event);

	/**
	 * 添加一个Dialog对象
	 */
	public View addDialogTemplate(DialogTemplate dialog);

	/**
	 * <pre>
	 * 设置Template的源信息.
	 * 主要用于 帮助找错误页面
	 * 这样系统会尽量按照指定路径组件找ftl模板.
	 * </pre>
	 * 
	 * @param source
	 *            源信息,如果是File则使用组件路径FilePath,如果是class则使用类名
	 * @return this
	 */
	public View setTemplateSource(String source);

	/**
	 * 查找表单元素
	 * 
	 * @param name
	 * @return dbedit 或者列表编辑控件
	 */
	public FormElement findFormElementByName(String name);

	/**
	 * 设置rootPanel.
	 */
	public void setRootPanel(Panel rootPanel);

	/**
	 * 获取rootPanel.
	 */
	public Panel getRootPanel();

}
