package com.valvabex.dfish.engines.xmltmpl;

import java.util.List;

/**
 * 面板容器
 * 
 * 
 */
public interface PanelContainer {
	/**
	 * 添加一个子面板
	 * 
	 * @param panel
	 *            panel
	 */
	public PanelContainer addSubPanel(Panel panel);

	/**
	 * 根据Id查找子面板
	 * 
	 * @param id
	 *            id
	 */
	public Panel findPanelById(String id);

	/**
	 * 根据Id删除子面板
	 * 
	 * @param id
	 *            id
	 */
	public void removePanelById(String id);

	/**
	 * 更换子面板
	 * 
	 * @param panel
	 *            panel
	 */
	public boolean replacePanelById(Panel panel);

	/**
	 * 获取子面板
	 */
	public List<Panel> getSubPanels();
}
