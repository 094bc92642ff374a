/*
 * Holds tree-wide settings: focus, item filter, default node attributes and events, line and radio
 * display, multi-selection, combobox fields and drag sources. It turns them into child elements
 * through the PublicInfo hooks it overrides. needBuildExtraXML reports whether any setting differs
 * from its default, and buildExtraXML then writes one element for each value that is set. Many
 * setters return this so calls can be chained.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.PublicInfo;

import java.util.HashMap;
import java.util.Map;

public class TreePubInfo extends PublicInfo<TreePubInfo> {
	/** 树的焦点下标 */
	private String focus;
	private String itemFilter;
	/** 树的默认值 */
	private Map<String, String> defaultValues;
	/** 树的拖动 */
	private String dragSupportSrc; // d树可以被拖动所作用的模型
	private String dragSupportOrderSrc; // d树可以被排序的控件的模型
	private String dragIcon; // 拖动时的图标

	/** 设置下拉框支持所用的值、文本、搜索字段 */
	public TreePubInfo setComboboxSupport(String vf, String tf, String sf) {
		// Only the value field decides whether a combox element is written; buildExtraXML supplies
		// fallbacks for the other two.
		comboValueField = vf;
		comboTextField = tf;
		comboSearchField = sf;
		return this;
	}
	
	/** 默认的下拉树的格式调整 */
	public TreePubInfo addDefaultComboboxSupport() {
		// op and act are the same attribute keys that TreeItem writes on nodes, so these become
		// defaults for every node: op=1 plus an act script.
		setDefaultValue("op", "1");
		setDefaultValue("act", "DFish.completeInputBox(this)");
		return setComboboxSupport("pk", "t", null);
	}
	
	/* 默认的下拉树设置，不设置 op 属性 */
	public TreePubInfo addDefaultOnlineboboxSupport() {
		setDefaultValue("act", "DFish.completeInputBox(this)");
		return setComboboxSupport("pk", "t", null);
	}

	/*
	 * 树形图属性初始化
	 */
	/* 树形图是否显示连接线 */
	private boolean showLine = true;
	/* 是否作为单选出现 */
	private boolean showSelectorAsRadio;
	/* 是否允许多选 */
	private boolean multiSelection;
	/*
	 * 树形的 comboBox功能
	 *设置这三个属性，会使当前树形图自动成为combobox的号码源列表，并支持输入框收索
	 */
	private String comboValueField;
	private String comboTextField;
	private String comboSearchField;

	public TreePubInfo setFocus(String focus) {
		this.focus = focus;
		return this;
	}
	/**
	 * 设置树默认数据值
	 *
	 * @param act
	 *            展开时的行为定义
	 * @param menu
	 *            树上的右键菜单
	 * @param ps
	 *            附带条件
	 * @return 本对象
	 */
	public TreePubInfo setDefaultValue(String act, String menu, String ps) {
		// Each value is stored as given, including null, because setDefaultValue does not remove
		// entries.
		setDefaultValue("act", act);
		setDefaultValue("menu", menu);
		setDefaultValue("ps", ps);
		return this;
	}

	/**
	 * 同时,设置拖动和图标
	 */
	public TreePubInfo setDragSupprot(String src, String icon) {
		dragSupportSrc = src;
		dragIcon = icon;
		return this;
	}

	/**
	 * 同时设置拖动和图标,拖动后的对应url
	 */
	public TreePubInfo setDragSupprot(String src, String icon, String act) {
		dragSupportSrc = src;
		dragIcon = icon;
		dragSupportOrderSrc = act;
		return this;
	}


	public TreePubInfo setDefaultValue(String key, String value) {
		if (defaultValues == null)
			defaultValues = new HashMap<String, String>();
		// Unlike setDefaultOn, a null or empty value is stored rather than removing the key.
		defaultValues.put(key, value);
		return this;
	}


	@Override
	protected boolean needBuildExtraXML(){
		// Returns false only when every setting is at its default: showLine true and all others
		// unset or false. An events map counts as set even when it is empty.
		if(focus==null&&itemFilter==null&&defaultValues==null&&events==null&&dragSupportSrc==null&&!multiSelection&&comboValueField==null&&!showSelectorAsRadio&&showLine)
			return false;
		return true;
	}

	@Override
	protected void buildExtraXML(StringBuilder sb) {
		if (focus != null) {
			sb.append("<focus>");
			escapeTextNode(sb, focus);
			sb.append("</focus>");
		}
		if (itemFilter != null) {
			sb.append("<filter>");
			escapeTextNode(sb, itemFilter);
			sb.append("</filter>");
		}
		// A default element appears when either map exists, even if both are empty; in that case
		// it has no attributes, as in <default/>.
		if (defaultValues != null || events != null) {
			sb.append("<default");
			if (defaultValues != null) {
				for (Map.Entry<String, String> e : defaultValues.entrySet()) {
					sb.append(' ').append(e.getKey()).append('=').append('"');
					escapeAttributNode(sb, e.getValue());
					sb.append('"');
				}
			}
			appendEventXML(sb);
			sb.append("/>");
		}
		// 不显示连接线时才需要输出
		if (!showLine)
			sb.append("<line>0</line>");
		// 是否用单选意义的点来显示当前选中的子项
		if (showSelectorAsRadio) {
			sb.append("<boxradio>1</boxradio>");
		}
		// 是否是给文本框备用的下拉列表辅助
		if (comboValueField != null) {
			// The fallbacks chain: the text field defaults to the value field, and the search
			// field to the text field. So setComboboxSupport("pk", "t", null) writes vf="pk"
			// tf="t" sf="t".
			String tf = comboTextField == null ? comboValueField : comboTextField;
			String sf = comboSearchField == null ? tf : comboSearchField;
			sb.append("<combox vf=\"").append(comboValueField).append("\" tf=\"").append(tf).append("\" sf=\"").append(sf).append("\"/>");
		}
		// 树形的拖动属性
		if (dragSupportSrc != null) {
			// Each optional attribute begins by closing the previous value's quote, so the icon
			// and sort src appear only when set, e.g. <drag src="a" ic="b"/>.
			sb.append("<drag src=\"");
			escapeAttributNode(sb, dragSupportSrc);
			if (dragIcon != null) {
				sb.append("\" ic=\"");
				escapeAttributNode(sb, dragIcon);
			}
			if (dragSupportOrderSrc != null) {
				sb.append("\" sortSrc=\"");
				escapeAttributNode(sb, dragSupportOrderSrc);
			}
			sb.append("\"/>");
		}

		if (multiSelection) {// 允许多选
			sb.append("<one>0</one>");
		}

	}

	/**
	 * Uses the same layout as TreeItem's event attributes but writes them inside the default
	 * element: on="1", then one on_<name> per event.
	 */
	protected void appendEventXML(StringBuilder sb) {
		if (events == null || events.size() == 0)
			return;
		sb.append(" on=\"1\"");
		for (Map.Entry<String, String> e : events.entrySet()) {
			String key = e.getKey();
			String value = e.getValue();
			sb.append(" on_").append(key).append("=\"");
			escapeAttributNode(sb, value);
			sb.append('"');
		}
	}

	/**
	 * @return 是否显示对应的连接线，默认为显示
	 */
	public boolean isShowLine() {
		return showLine;
	}

	/**
	 * 设置是否显示对应的连接线
	 */
	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
	}

	/**
	 * @return 树形拖动后对应的url
	 */
	public String getDragSupportSrc() {
		return dragSupportSrc;
	}

	/**
	 * 设置树形拖动后对应的url
	 *
	 */
	public void setDragSupportSrc(String dragSupportSrc) {
		this.dragSupportSrc = dragSupportSrc;
	}

	public String getDragSupportOrderSrc() {
		return dragSupportOrderSrc;
	}

	public void setDragSupportOrderSrc(String dragSupportOrderSrc) {
		this.dragSupportOrderSrc = dragSupportOrderSrc;
	}

	public String getDragIcon() {
		return dragIcon;
	}

	public void setDragIcon(String dragIcon) {
		this.dragIcon = dragIcon;
	}

	public String getFocus() {
		return focus;
	}

	public String getItemFilter() {
		return itemFilter;
	}

	public void setItemFilter(String itemFilter) {
		this.itemFilter = itemFilter;
	}

	public boolean isMultiSelection() {
		return multiSelection;
	}

	public void setMultiSelection(boolean multiSelection) {
		this.multiSelection = multiSelection;
	}

	/**
	 * A null or empty script removes the event, but the map is still created, and that alone makes
	 * needBuildExtraXML return true.
	 */
	public void setDefaultOn(String event, String js) {
		if (events == null)
			events = new HashMap<String, String>();
		if (js == null || js.equals("")) {
			events.remove(event);
		} else {

			events.put(event, js);
		}
	}
	/**
	 * @return 是否用单选样式显示选中项
	 */
	public boolean isShowSelectorAsRadio() {
		return showSelectorAsRadio;
	}
	/**
	 * 设置是否用单选样式显示选中项
	 */
	public void setShowSelectorAsRadio(boolean showSelectorAsRadio) {
		this.showSelectorAsRadio = showSelectorAsRadio;
	}

	protected Map<String, String> events;
}
