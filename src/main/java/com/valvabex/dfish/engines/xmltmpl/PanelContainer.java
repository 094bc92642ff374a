package com.valvabex.dfish.engines.xmltmpl;

import java.util.ArrayList;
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
	 * 依次添加多个子面板
	 * 
	 * @param panels
	 *            panels
	 */
	public default PanelContainer addSubPanel(Panel... panels) {
		for (Panel panel : panels) {
			addSubPanel(panel);
		}
		return this;
	}

	/**
	 * 删除全部子面板
	 */
	public default void removeAllPanel() {
		for (Panel panel : new ArrayList<Panel>(getSubPanels())) {
			removePanelById(panel.getId());
		}
	}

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
