/*
 * Renders a tree panel as a frame element. The frame holds the shared tree settings from
 * TreePubInfo, a button bar, and a tree element with an optional root src and the top-level
 * TreeItem nodes in insertion order. Most getters and setters simply forward to the single
 * TreePubInfo instance, while the node methods work on the list of root items.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonContainer;

import java.util.ArrayList;
import java.util.List;

public class TreePanel extends BasePanel implements ButtonContainer {

	/**
	 * Shared settings for every node; buildXML writes them before the button bar.
	 */
	private TreePubInfo pubInfo = new TreePubInfo();

	/** 树 子项目 */
	private List<TreeItem> items;

	/** 树 根结点 */
	private String rootSrc;

	/** 树的菜单按钮 */
	private ButtonBarPart buttonBar;

	/**
	 * Starts with an empty root list and an empty button bar; the id is stored without any check.
	 */
	public TreePanel(String id) {
		super();
		this.id = id;
		buttonBar = new ButtonBarPart();
		buttonBar.belongTo = this;
		items = new ArrayList<TreeItem>();
	}

	/**
	 * 构造方法
	 * 
	 * @param id nether be null or the empty string
	 * @param clazz
	 * @param style
	 * @param longMinus 长度上的微调
	 * @param wideMinus 宽度上的微调
	 */
	public TreePanel(String id, String clazz, String style, int longMinus, int wideMinus) {
		this(id);
		this.styleClass = clazz;
		this.style = style;
		this.verticalMinus = longMinus;
		this.horizontalMinus = wideMinus;
	}
	
	/**
	 * Null is silently ignored here, whereas TreeItem.addTreeItem logs a warning.
	 */
	public TreePanel addTreeItem(TreeItem sub) {
		if (sub != null) {
			items.add(sub);
		}
		return this;
	}

	public void setRootSrc(String rootSrc) {
		this.rootSrc = rootSrc;
	}

	/**
	 * @return 获得用于设置公共属性的组件
	 */
	@Deprecated
	public TreePubInfo pub() {
		return pubInfo;
	}
	
	@Deprecated
	public TreePubInfo getPub() {
		return pubInfo;
	}

	/**
	 * add all subtrees of the given node as root items of this panel,
	 * only the direct "TreeItem" children will be added in
	 * useful to make a root Node which has many many sub nodes
	 * 
	 * @param subTree.
	 *            which node's children to be added
	 * @return return the current panel
	 */
	public TreePanel addAllSubTree(TreeItem subTree) {
		// The same child node objects are added, so later changes to them appear in both places; a
		// null subTree throws NullPointerException.
		if (subTree.getSubTreeItems() != null) {
			items.addAll(subTree.getSubTreeItems());
		}
		return this;
	}

	public TreePanel addTreeItem(String pkid, String text, String src, String action, String icon, String openedIcon,
			String onContextMenu) {
		// Null or empty arguments are left off the new node, because TreeItem.setProperty drops
		// them.
		items.add(new TreeItem(pkid, text, src, action, icon, openedIcon, onContextMenu));
		return this;
	}

	public TreeItem findByPkid(String pkid) {
		// Roots are searched in order, each subtree depth-first; a null pkid returns the first
		// node that has no pk.
		for (TreeItem ti : items) {
			TreeItem t = ti.findByPkid(pkid);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	public void buildXML(StringBuilder sb) {
		// Output order is fixed: base properties inside the fr start tag, then the shared
		// settings, the button bar, and the tree with its root nodes.
		sb.append("<fr type=\"sh");
		buildBaseProp(sb);
		sb.append("\">");
		pubInfo.buildXML(sb);
		buttonBar.buildXML(sb);
		sb.append("<tree");
		// The src attribute is written only when setRootSrc was given a non-null value, and that
		// value is escaped.
		if (rootSrc != null) {
			sb.append(" src=\"");
			escapeAttributNode(sb, rootSrc);
			sb.append('"');
		}

		sb.append('>');
		for (TreeItem t : items) {
			t.buildXML(sb);
		}
		sb.append("</tree>");
		sb.append("</fr>");
	}

	/** 增加按钮的方法 */
	public TreePanel addButton(Button button) {
		buttonBar.addButton(button);
		return this;
	}

	/**
	 * @return 根下的树结点
	 */
	public List<TreeItem> getSubTreeItems() {
		// Returns the live list, so edits made to it change what buildXML writes.
		return items;
	}

	/**
	 * 清除子结点
	 * 
	 * @return
	 */
	public TreePanel clearSubTreeItem() {
		// Empties the list in place, so a list obtained earlier from getSubTreeItems is emptied
		// too.
		items.clear();
		return this;
	}

	/** 按钮条中增加分割线 按钮分割线 */
	public TreePanel addSplit() {
		buttonBar.addSplit();
		return this;
	}

	public List<Button> getButtons() {
		return buttonBar.getButtons();
	}

	public void addDefaultComboboxSupport() {
		pubInfo.addDefaultComboboxSupport();
	}

	public void addDefaultOnlineboboxSupport() {
		pubInfo.addDefaultOnlineboboxSupport();
	}

	public String getCustomXML() {
		return pubInfo.getCustomXML();
	}

	public String getDragIcon() {
		return pubInfo.getDragIcon();
	}

	public String getDragSupportOrderSrc() {
		return pubInfo.getDragSupportOrderSrc();
	}

	public String getDragSupportSrc() {
		return pubInfo.getDragSupportSrc();
	}

	public String getFocus() {
		return pubInfo.getFocus();
	}

	public String getItemFilter() {
		return pubInfo.getItemFilter();
	}

	public boolean isMultiSelection() {
		return pubInfo.isMultiSelection();
	}

	public boolean isShowLine() {
		return pubInfo.isShowLine();
	}

	public boolean isShowSelectorAsRadio() {
		return pubInfo.isShowSelectorAsRadio();
	}

	public void setComboboxSupport(String valueField, String textField, String searchField) {
		pubInfo.setComboboxSupport(valueField, textField, searchField);
	}

	public void setCustomXML(String customXml) {
		pubInfo.setCustomXML(customXml);
	}

	public void setDefaultOn(String event, String js) {
		pubInfo.setDefaultOn(event, js);
	}

	public void setDefaultValue(String key, String value) {
		pubInfo.setDefaultValue(key, value);
	}

	public void setDragIcon(String dragIcon) {
		pubInfo.setDragIcon(dragIcon);
	}

	public void setDragSupportSrc(String dragSupportSrc) {
		pubInfo.setDragSupportSrc(dragSupportSrc);
	}

	public void setDragSupportOrderSrc(String dragSupportOrderSrc) {
		pubInfo.setDragSupportOrderSrc(dragSupportOrderSrc);
	}

	public void setDragSupprot(String dragSupportSrc, String dragIcon) {
		pubInfo.setDragSupprot(dragSupportSrc, dragIcon);
	}

	public void setDragSupprot(String dragSupportSrc, String dragIcon, String dragSupportOrderSrc) {
		pubInfo.setDragSupprot(dragSupportSrc, dragIcon, dragSupportOrderSrc);
	}

	public void setFocus(String focus) {
		pubInfo.setFocus(focus);
	}

	public void setItemFilter(String itemFilter) {
		pubInfo.setItemFilter(itemFilter);
	}

	public void setMultiSelection(boolean multiSelection) {
		pubInfo.setMultiSelection(multiSelection);
	}

	public void setShowLine(boolean showLine) {
		pubInfo.setShowLine(showLine);
	}

	public void setShowSelectorAsRadio(boolean showSelectorAsRadio) {
		pubInfo.setShowSelectorAsRadio(showSelectorAsRadio);
	}

	public void setButtonPlace(String buttonPlace) {
		// Written directly into the button bar's field rather than through a setter.
		buttonBar.operPlace = buttonPlace;
	}
}
