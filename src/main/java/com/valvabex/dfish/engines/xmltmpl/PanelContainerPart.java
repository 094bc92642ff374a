/*
 * Holds the child panel list and the owning object for a panel container, so an owner can delegate
 * its child handling here. Adding unwraps a WrappedObject to its original panel, refuses the owner
 * itself and sets the child's parent to belongTo. Find, remove and replace check each direct
 * child's id, then descend into children that are themselves PanelContainers.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 面板容器部分通用实现
 * 
 * 
 */
public final class PanelContainerPart {
	/**
	 * 构造方法
	 */
	public PanelContainerPart() {
		super();
		// Starts with an empty, modifiable list; belongTo stays null until assigned.
		subPanels = new ArrayList<Panel>();
	}

	/**
	 * 子面板
	 */
	public List<Panel> subPanels;

	/**
	 * 属于
	 */
	public XMLObject belongTo;

	/**
	 * 添加一个子面板(可复用)
	 * 
	 * 
	 * @param panel
	 */
	public final void addSubPanel(Panel panel) {
		// A null panel, or a wrapper whose original is null, is ignored silently.
		if (panel == null) return;
		if (panel instanceof WrappedObject) {
			WrappedObject wo = (WrappedObject) panel;
			Panel par = (Panel) wo.getOriginalObject();
			if (par == null) return;
			if (par == belongTo) { throw new IllegalArgumentException(
					"can not add the panel itself as a sub panel"); }
			subPanels.add(par);
			// The parent is set to belongTo as it is at this moment, so belongTo should be
			// assigned before children are added.
			par.setParent(belongTo);
		} else {
			if (panel == belongTo) { throw new IllegalArgumentException(
					"can not add the panel itself as a sub panel"); }
			subPanels.add(panel);
			panel.setParent(belongTo);
		}
	}

	/**
	 * 添加多个个子面板(可复用)
	 * 
	 * 
	 * @param panels
	 */
	public final void addSubPanel(Panel... panels) {
		for (int i = 0; i < panels.length; i++) {
			addSubPanel(panels[i]);
		}
	}

	/**
	 * 按id查找子面板
	 * 
	 * 
	 * @param id
	 * @return null如果未找到
	 */
	public final Panel findPanelById(String id) {

		if (id == null) return null;
		for (Panel o : subPanels) {
			// The first match in list order wins, and a child's own id is checked before searching
			// inside it.
			if (id.equals(o.getId())) return o;
			if (o instanceof PanelContainer) {
				PanelContainer pc = (PanelContainer) o;
				Panel pc2 = pc.findPanelById(id);
				if (pc2 != null) return pc2;
			}
		}

		return null;
	}

	/**
	 * 按id删除子面板
	 * 
	 * 
	 * @param id
	 */
	public final void removePanelById(String id) {
		if (id == null) return;
		for (Iterator<Panel> ite = subPanels.iterator(); ite.hasNext();) {
			Panel o = ite.next();
			// Every direct child with the id is removed and every remaining container is searched
			// too, so matches at all depths go; ite.remove keeps the iteration valid.
			if (id.equals(o.getId())) ite.remove();
			else if (o instanceof PanelContainer) {
				PanelContainer pc = (PanelContainer) o;
				pc.removePanelById(id);
			}
		}
	}

	/**
	 * 根据id更换子面板
	 * 
	 * 
	 * @param panel 新的子面板
	 * @return 是否更换成功
	 */
	public final boolean replacePanelById(Panel panel) {
		if (panel == null || panel.getId() == null) return false;
		String id = panel.getId();
		for (int i = 0; i < subPanels.size(); i++) {
			Panel o = subPanels.get(i);
			if (id.equals(o.getId())) {
				// The id is read from the argument, possibly a wrapper, while the unwrapped panel
				// is stored at the same index and returned true after the first replacement.
				Panel p = panel instanceof WrappedObject ? (Panel) ((WrappedObject) panel).getOriginalObject() : panel;
				if (p == null) return false;
				subPanels.set(i, p);
				p.setParent(belongTo);
				return true;
			} else if (o instanceof PanelContainer) {
				PanelContainer pc = (PanelContainer) o;
				boolean succ = pc.replacePanelById(panel);
				if (succ) return true;
			}
		}
		return false;
	}
}
