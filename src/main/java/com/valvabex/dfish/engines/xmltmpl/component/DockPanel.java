/*
 * Records panels docked at the center or at one of four sides and, on build, turns them into
 * nested VerticalPanel and HorizontalPanel containers. That tree is cached until the items or
 * padding change. Every add method goes through addItem, which keeps at most one center and
 * registers each panel with panelPart. buildXML walks the items from last to first and gathers
 * consecutive north/south or west/east items into one group. A change of direction packs the group
 * into its container with applySizes, and that container becomes the star-sized middle of the next
 * group.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Panel;
import com.valvabex.dfish.engines.xmltmpl.PanelContainer;
import com.valvabex.dfish.engines.xmltmpl.PanelContainerPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 四方停靠面板 <br>
 * 
 * 
 * 
 */
public class DockPanel extends BasePanel implements PanelContainer {
	/**
	 * Holds the docked panels for lookup, replacement and removal, while items holds the same
	 * panels together with their side and size.
	 */
	private PanelContainerPart panelPart;
	/** 停靠项，side: 0中 1北 2南 3西 4东 */
	private List<Slot> items = new ArrayList<Slot>();
	/** 再次编译时的缓存 */
	private Panel builtPanel;

	private String paddingClass;

	private String paddingStyle;

	/**
	 * When above 0, a separate HtmlPanel slot of this size goes between each side item and the
	 * inner content.
	 */
	private int padding;

	public DockPanel(String id) {
		super();
		panelPart = new PanelContainerPart();
		panelPart.belongTo = this;
		setId(id);
	}

	public DockPanel(String id, String styleClass, String style,
			int verticalMinus, int horizontalMinus, String paddingClass,
			String paddingStyle, int padding) {
		this(id);
		setStyleClass(styleClass);
		setStyle(style);
		setHorizontalMinus(horizontalMinus);
		setVerticalMinus(verticalMinus);
		this.paddingClass = paddingClass;
		this.paddingStyle = paddingStyle;
		this.padding = padding;
	}


	@Override
	public void buildXML(StringBuilder xml) {
		// builtPanel caches the built tree. Item and padding changes reset it, so the next
		// build reflects them.
		if (builtPanel == null) {
			// 编译
			if (items.size() == 0) {
				// Nothing is cached in this case, so the empty check runs again on every build.
				HtmlPanel.EMPTY.buildXML(xml);
				return;
			}
			DockPanel dock = this;
			Panel lastPanel = HtmlPanel.EMPTY;
			// The center, or HtmlPanel.EMPTY when there is none, fills the star slot of the
			// innermost group.
			for (Slot item : dock.items) {
				if (item.side == 0) {
					lastPanel = item.panel;
				}
			}
			// 0:未分组 1:竖排 2:横排
			int lastType = 0;
			LinkedList<Slot> group = new LinkedList<Slot>();
			// 按反顺序编译
			{
				Slot lastDockItem = new Slot();
				group.add(lastDockItem);
				lastDockItem.size = "*";
				lastDockItem.panel = lastPanel;
			}
			// Walking backwards nests earlier items outside later ones. Example: addNorth(A,"50"),
			// addWest(B,"100"), setCenter(C). B starts the group [B 100, C *]. A changes
			// direction, so that group becomes a HorizontalPanel with cols "100,*". A then joins
			// [A 50, that panel *], which gives rows "50,*" with A on top.
			ListIterator<Slot> it = dock.items
					.listIterator(dock.items.size());
			while (it.hasPrevious()) {
				Slot item;
				switch ((item = it.previous()).side) {
				case 1:
				case 2:
					// 竖排（可能合并入竖排）
					if (lastType != 1) {// 与竖排同级时不转向
						if (lastType == 2) {
							applySizes(lastType, group, (PanelContainer) lastPanel);
							// 清空
							Slot lastDockItem = new Slot();
							group.clear();
							group.add(lastDockItem);
							lastDockItem.size = "*";
							lastDockItem.panel = lastPanel;
						}
						// 更新横向转到竖向的情况
						VerticalPanel vp = new VerticalPanel(null, null);
						lastPanel = vp;
					}
					lastType = 1;
					// The padding slot is added before the item at the same end, so north gives
					// [item, padding, rest] and south gives [rest, padding, item].
					if (dock.padding > 0) {
						addGroupItem(String.valueOf(dock.padding),
								new HtmlPanel(null, null, dock.paddingClass,
										dock.paddingStyle, 0, 0), group,
								1 == item.side);
					}
					addGroupItem(item.size, item.panel, group,
							1 == item.side);
					break;
				case 3:
				case 4:
					// 横排（可能合并入横排）
					if (lastType != 2) {// 与横排同级时不转向
						if (lastType == 1) {
							applySizes(lastType, group, (PanelContainer) lastPanel);
							// 清空
							Slot lastDockItem = new Slot();
							group.clear();
							group.add(lastDockItem);
							lastDockItem.size = "*";
							lastDockItem.panel = lastPanel;
						}
						// 更新竖向转到横向的情况
						HorizontalPanel hp = new HorizontalPanel(null, null);
						lastPanel = hp;
					}
					lastType = 2;
					if (dock.padding > 0) {
						addGroupItem(String.valueOf(dock.padding),
								new HtmlPanel(null, null, dock.paddingClass,
										dock.paddingStyle, 0, 0), group,
								3 == item.side);
					}
					addGroupItem(item.size, item.panel, group,
							3 == item.side);
					break;
				}
			}
			// lastType stays 0 only when the center is the sole item; lastPanel is then that
			// center panel itself and receives the settings below.
			if (lastType != 0) {
				applySizes(lastType, group, (PanelContainer) lastPanel);
			}
			// A center set to the shared EMPTY instance is swapped for a new HtmlPanel so the
			// dock's settings below are not applied to the shared one.
			if (lastPanel == HtmlPanel.EMPTY) {
				lastPanel = new HtmlPanel(null, null);
			}
			// The built root takes over the dock's id, parent, scroll, style, minus sizes and
			// events, so the dock's output is that root's XML.
			lastPanel.setHorizontalMinus(dock.horizontalMinus);
			lastPanel.setId(dock.id);
			lastPanel.setParent(dock.parent);
			lastPanel.setScroll(dock.scroll);
			lastPanel.setStyle(dock.style);
			lastPanel.setStyleClass(dock.styleClass);
			lastPanel.setVerticalMinus(dock.verticalMinus);
			if (dock.events != null && dock.events.size() > 0) {
				for (Map.Entry<String, String> entry : dock.events.entrySet()) {
					lastPanel.setOn(entry.getKey(), entry.getValue());
				}
			}
			dock.builtPanel = lastPanel;
		}
		builtPanel.buildXML(xml);
	}

	/**
	 * North and west slots go to the front of the group and south and east slots to the end, so
	 * sizes read top-to-bottom or left-to-right.
	 */
	private static void addGroupItem(String size, Panel panel,
			LinkedList<Slot> group, boolean first) {
		Slot dockItem = new Slot();
		dockItem.size = size;
		dockItem.panel = panel;
		if (first) {
			group.addFirst(dockItem);
		} else {
			group.add(dockItem);
		}
	}

	/**
	 * Adds each slot's panel in group order and joins the sizes with commas, e.g. "50,*", as rows
	 * or cols. The group always holds a star slot, so the string is never empty.
	 */
	private static void applySizes(int lastType, LinkedList<Slot> group,
			PanelContainer container) {
		StringBuilder sb = new StringBuilder();
		for (Slot addItem : group) {
			container.addSubPanel(addItem.panel);
			sb.append(addItem.size).append(',');
		}
		// 去掉最后的逗号
		String sizes = sb.substring(0, sb.length() - 1);
		if (lastType == 1) {
			((VerticalPanel) container).setRows(sizes);
		} else if (lastType == 2) {
			((HorizontalPanel) container).setCols(sizes);
		}
	}

	/**
	 * Setting a new center also removes the old center from panelPart, and every call clears the
	 * cached tree.
	 */
	private DockPanel addItem(int side, Panel panel, String size) {
		Slot item = new Slot();
		item.side = side;
		item.size = size;
		item.panel = panel;
		if (item.side == 0) {
			for (Iterator<Slot> iter = items.iterator(); iter.hasNext();) {
				Slot old = iter.next();
				if (old.side == 0) {
					iter.remove();
					panelPart.removePanelById(old.panel.getId());
					break;
				}
			}
		}
		items.add(item);
		panelPart.addSubPanel(panel);
		builtPanel = null;
		return this;
	}

	public DockPanel addWest(Panel panel, String size) {
		return addItem(3, panel, size);
	}

	public DockPanel addEast(Panel panel, String size) {
		return addItem(4, panel, size);
	}

	public DockPanel addNorth(Panel panel, String size) {
		return addItem(1, panel, size);
	}

	public DockPanel addSouth(Panel panel, String size) {
		return addItem(2, panel, size);
	}

	public DockPanel setCenter(Panel panel) {
		return addItem(0, panel, "*");
	}

	/**
	 * 添加一个子面板 <br>
	 * 在多分支容器中，该方法会将待添加面板当作内容填充面板
	 * 
	 * @param panel
	 *            添加的子面板
	 * @return 容器本身
	 */
	public DockPanel addSubPanel(Panel panel) {
		return addItem(0, panel, "*");
	}

	public DockPanel addLeft(Panel panel, String size) {
		return addItem(3, panel, size);
	}
	public DockPanel addRight(Panel panel, String size) {
		return addItem(4, panel, size);
	}
	public DockPanel addTop(Panel panel, String size) {
		return addItem(1, panel, size);
	}
	public DockPanel addBottom(Panel panel, String size) {
		return addItem(2, panel, size);
	}
	/**
	 * 在容器中通过ID查找子面板<br>
	 * 该方法会在内容为多个子面板的情况下查找子面板
	 * 
	 * @param id
	 *            子面板的ID
	 * @return 对应的面板，未找到返回null;
	 */
	@Override
	public Panel findPanelById(String id) {
		return panelPart.findPanelById(id);
	}

	/**
	 * 在其中替换子面板，按面板ID匹配 如果内容中存在当前的面板ID，就进行替换<br>
	 * 可以替换内容为多个的情况：替换匹配到的面板
	 * 
	 * @param panel
	 *            该面板的ID用于匹配需要替换的面板
	 * @return 成功返回true，失败返回false
	 */
	@Override
	public boolean replacePanelById(Panel panel) {
		// Item entries are replaced in place and builtPanel is cleared.
		for (Slot item : items) {
			// The given panel needs a non-null id, because its getId() is dereferenced for each
			// item.
			if (panel.getId().equals(item.panel.getId())) {
				item.panel = panel;
			}
		}
		builtPanel = null;
		return panelPart.replacePanelById(panel);
	}

	/**
	 * 将当前面板中指定ID的面板移除<br>
	 * 可以移除内容为多个的情况：会移除所有匹配的面板
	 * 
	 * @param id
	 *            需要移除的ID
	 */
	@Override
	public void removePanelById(String id) {
		if (id == null) {
			return;
		}
		// Every matching item is removed, not only the first.
		for (Iterator<Slot> iter = items.iterator(); iter.hasNext();) {
			Slot old = iter.next();
			if (id.equals(old.panel.getId())) {
				iter.remove();
			}
		}
		panelPart.removePanelById(id);
		builtPanel = null;
	}

	/**
	 * 得到面板中的所有子面板<br>
	 * 该方法会把所有子面板返回
	 * 
	 * @return List&lt;Panel&gt;
	 */
	@Override
	public List<Panel> getSubPanels() {
		return panelPart.subPanels;
	}

	public void setPadding(int padding) {
		this.padding = padding;
		builtPanel = null;
	}

	public void setPaddingClass(String paddingClass) {
		this.paddingClass = paddingClass;
		builtPanel = null;
	}

	public void setPaddingStyle(String paddingStyle) {
		this.paddingStyle = paddingStyle;
		builtPanel = null;
	}
}
