/*
 * Models one node of a tree that is rendered to XML. Each node holds a key/value attribute map,
 * optional event scripts and an ordered list of child nodes, and buildXML writes the node and its
 * subtree recursively as nested d elements. Lookup, path, replace and remove all walk the subtree
 * depth-first and match nodes by the pk attribute; a null key matches a node that has no pk.
 * Children can be added one by one, copied from another node, or built from flat rows with
 * addTrees. fixBoxCheckStatus reconciles checkbox states between parents and children.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.EventTarget;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 树形结构的组件
 * 
 *
 */
public final class TreeItem extends XMLFrag implements EventTarget {

	public TreeItem(){
		super();
		
	}
	/**
	 * 方便构造用的构造函数
	 * 
	 * @param pk 主健
	 * @param text 名称
	 * @param src
	 * @param action 点击标题时执行的操作
	 */
	public TreeItem(String pk, String text, String src, String action){
		// Null or empty arguments leave their key absent, because setProperty removes such values
		// instead of storing them.
		super();
		setProperty(KEY_PRIMARY_KEY, pk);
		setProperty(KEY_TEXT, text);
		setProperty(KEY_SRC, src);
		setProperty(KEY_ACTION, action);
	}

	/**
	 * 方便构造用的构造函数
	 * 
	 * @param pk 主健
	 * @param text 名称
	 * @param src
	 * @param action 点击标题时执行的操作
	 * @param icon 点击之前的图标
	 * @param openedIcon 点击之后的图标
	 * @param onContextMenu 右键菜单,可以通过右键菜单展开
	 */
	public TreeItem(String pk, String text, String src, String action, String icon, String openedIcon, String onContextMenu){
		super();
		setProperty(KEY_PRIMARY_KEY, pk);
		setProperty(KEY_TEXT, text);
		setProperty(KEY_SRC, src);
		setProperty(KEY_ICON, icon);
		setProperty(KEY_OPENED_ICON, openedIcon);
		setProperty(KEY_ACTION, action);
		setProperty(KEY_ON_CONTEXT_MENU, onContextMenu);
	}

	/**
	 * Checkbox state values stored under KEY_CHECKBOX_STATE; fixBoxCheckStatus gives "2" to a
	 * parent whose children's states are mixed.
	 */
	public static final String BOXCHECKED_YES = "1";

	public static final String BOXCHECKED_NO = "0";

	public static final String BOXCHECKED_PART = "2";

	/**
	 * Short attribute names that buildXML writes verbatim into the d element; for example,
	 * KEY_TEXT becomes a t attribute.
	 */
	public final static String KEY_PRIMARY_KEY = "pk";
	public final static String KEY_TEXT = "t";
	public final static String KEY_SRC = "src";
	public final static String KEY_ICON = "ic";
	public final static String KEY_OPENED_ICON = "oic";
	public final static String KEY_ACTION = "act";
	public final static String KEY_DOUBLE_CLICK = "dbl";
	public final static String KEY_ON_CONTEXT_MENU = "menu";
	public final static String KEY_CHECKBOX_NAME = "bn";
	public final static String KEY_CHECKBOX_STATE = "bc";
	public final static String KEY_CHECKBOX_READONLY = "br";
	public final static String KEY_CHECKBOX_VALUE = "bv";
	public final static String KEY_CHECKBOX_ONCLICK = "bo";
	public final static String KEY_OPEN_AT_ONCE = "op";// 是否立即展开

	/**
	 * 主要存放树节点的所有属性
	 * 
	 * @see #KEY_PRIMARY_KEY
	 * @see #KEY_TEXT
	 * @see #KEY_ICON
	 * @see #KEY_OPENED_ICON
	 * @see #KEY_ACTION
	 * @see #KEY_ON_CONTEXT_MENU
	 * @see #KEY_CHECKBOX_NAME
	 * @see #KEY_CHECKBOX_READONLY
	 * @see #KEY_CHECKBOX_VALUE
	 * @see #KEY_CHECKBOX_ONCLICK
	 */
	private HashMap<String, Object> properties = new HashMap<String, Object>();

	/** 子树节点列表 */
	private ArrayList<TreeItem> subItems;

	/**
	 * Attributes follow HashMap iteration order, so their order in the output is not fixed. A null
	 * child list gives a self-closing element, while an empty list gives an open tag and a close
	 * tag with nothing between them.
	 */
	public final void buildXML(StringBuilder sb) {
		sb.append("<d");
		for (Map.Entry<String, Object> e : properties.entrySet()) {
			sb.append(' ').append(e.getKey()).append("=\"");
			toString(sb, e.getValue());
			sb.append('"');
		}
		appendEventXML(sb);
		if (subItems == null) {
			sb.append("/>");
		} else {
			sb.append('>');
			for (TreeItem item : subItems) {
				item.buildXML(sb);
			}
			sb.append("</d>");
		}
	}

	/**
	 * Writes nothing when there are no events. Otherwise it adds on="1" and then one on_<name>
	 * attribute per event, with the script passed through escapeAttributNode; for example, click
	 * with alert(1) gives on_click="alert(1)".
	 */
	protected final void appendEventXML(StringBuilder sb) {
		if (events == null || events.size() == 0) return;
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
	 * A null or empty string value deletes the key, so an attribute set to null never reaches the
	 * XML; a null key is ignored.
	 */
	public final void setProperty(String key, Object value) {
		if (key == null) {
			return;
		}
		if (value == null || value.equals("")) {
			properties.remove(key);
			return;
		}
		properties.put(key, value);
	}

	protected Map<String, String> events;

	/**
	 * 设置事件脚本,例如:子项默认执行的事件脚本
	 * 
	 * @param event 例如 click
	 * @param value 例如 alert(1)
	 */
	public final void setOn(String event, String value) {
		// The map is created even when the call only removes an entry, so a later getEvents
		// returns an empty map rather than null.
		if (events == null) events = new HashMap<>();
		if (value == null || value.equals("")) {
			events.remove(event);
		} else {
			events.put(event, value);
		}
	}

	/**
	 * @return 组件的所有事件
	 */
	public final Map<String, String> getEvents() {
		// Null until setOn is first called; the live map is returned, so changes made to it show
		// up in the XML.
		return events;
	}

	/**
	 * 查找当前树结构中满意用户指定主键的子树
	 *
	 * @param pkid
	 * @return 如果未找到返回NULL
	 */
	public final TreeItem findByPkid(String pkid) {
		// Pre-order depth-first search: this node first, then each child subtree in list order,
		// returning the first match. A null pkid matches the first node with no pk, such as one
		// built with new TreeItem().
		if (pkid == null && getProperty(KEY_PRIMARY_KEY) == null) {
			return this;
		} else if (pkid != null && pkid.equals(getProperty(KEY_PRIMARY_KEY))) {
			return this;
		} else {
			if (subItems == null) {
				return null;
			}
			for (TreeItem ti : subItems) {
				TreeItem t = ti.findByPkid(pkid);
				if (t != null) {
					return t;
				}
			}
			return null;
		}
	}

	/**
	 * @return 从当前结点到指定主键结点的路径, 未找到时为空列表
	 */
	public final List<TreeItem> findPathByPkid(String pkid) {
		// Stays empty when nothing matches; otherwise it runs from this node to the match, both
		// included.
		LinkedList<com.valvabex.dfish.engines.xmltmpl.component.TreeItem> list = new LinkedList<com.valvabex.dfish.engines.xmltmpl.component.TreeItem>();
		collectPath(list, this, pkid);
		return list;
	}

	private static boolean collectPath(LinkedList<com.valvabex.dfish.engines.xmltmpl.component.TreeItem> path, com.valvabex.dfish.engines.xmltmpl.component.TreeItem tree, String pkid) {
		// Backtracking: the node is pushed before it is tested and popped again when neither it
		// nor any descendant matches. On success the list therefore holds exactly the chain of
		// ancestors down to the match.
		path.add(tree);
		if (pkid == null && tree.getProperty(KEY_PRIMARY_KEY) == null) {
			return true;
		} else if (pkid != null && pkid.equals(tree.getProperty(KEY_PRIMARY_KEY))) {
			return true;
		} else {
			if (tree.subItems == null) {
				path.removeLast();
				return false;
			}
			for (TreeItem ti : tree.subItems) {
				if (collectPath(path, ti, pkid)) {
					return true;
				}
			}
			path.removeLast();
			return false;
		}
	}

	/**
	 * Formats each node as text(pk) joined by " - ", e.g. path:[Root(1) - Child(5)]; a missing
	 * value appears as null.
	 */
	public static String toString(List<TreeItem> path) {
		StringBuilder sb = new StringBuilder();
		sb.append("path:[");
		for (Iterator<TreeItem> it = path.iterator(); it.hasNext();) {
			TreeItem t = it.next();
			sb.append(t.getProperty(KEY_TEXT)).append('(').append(t.getProperty(KEY_PRIMARY_KEY)).append(')');
			if (it.hasNext()) {
				sb.append(" - ");
			}
		}
		sb.append(']');
		return sb.toString();
	}

	/**
	 * 替换当前树的某个层级的某个子树
	 * 
	 * @param sub
	 *            替换后的子树
	 * @return 是否真的做了替换
	 */
	public final boolean replaceTreeItemByPkid(TreeItem sub) {
		// Only descendants are tested, never this node. Each child is checked and then searched
		// recursively before the next sibling is tried. The first match is swapped in place in its
		// parent's list, and its old subtree goes with it.
		if (sub == null) {
			return false;
		}
		// The cast requires the pk value to be a String or null; any other type throws
		// ClassCastException.
		String pkid = (String) sub.getProperty(KEY_PRIMARY_KEY);
		if (subItems != null) {
			for (int i = 0; i < subItems.size(); i++) {
				TreeItem ti = subItems.get(i);
				if (pkid == null && ti.getProperty(KEY_PRIMARY_KEY) == null) {
					subItems.set(i, sub);
					return true;
				} else if (pkid != null && pkid.equals(ti.getProperty(KEY_PRIMARY_KEY))) {
					subItems.set(i, sub);
					return true;
				} else if (ti.replaceTreeItemByPkid(sub)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 删除当前树的某个层级的某个子树
	 *
	 * @param pkid
	 * @return 是否真的做了删除
	 */
	public final boolean removeTreeItemByPkid(String pkid) {
		// Uses the same search order as replaceTreeItemByPkid and removes only the first match
		// together with its whole subtree; this node itself is never removed.
		if (subItems != null) {
			for (int i = 0; i < subItems.size(); i++) {
				TreeItem ti = subItems.get(i);
				if (pkid == null && ti.getProperty(KEY_PRIMARY_KEY) == null) {
					subItems.remove(i);
					return true;
				} else if (pkid != null && pkid.equals(ti.getProperty(KEY_PRIMARY_KEY))) {
					subItems.remove(i);
					return true;
				} else if (ti.removeTreeItemByPkid(pkid)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return 取得节点中某项属性
	 */
	public final Object getProperty(String key) {
		if (key == null || key.equals("")) {
			return null;
		} else {

			if (properties == null) {
				return null;
			}
			return properties.get(key);
		}
	}

	/**
	 * @return the properties
	 */
	public final Map<String,Object> getProperties() {
		// Returns the live map, so edits made through it bypass setProperty's removal of null and
		// empty values.
		return properties;
	}
	
	public final TreeItem getFirstSubTree() {
		if(subItems != null && subItems.size() > 0) {
			return subItems.get(0);
		}
		return null;
	}
	
	/**
	 * add all subtrees of the given node as direct sub nodes of this node,
	 * only the direct "TreeItem" children will be added in
	 * useful to make a root Node which has many many sub nodes
	 * @param subTree. which node's children to be added as subNodes
	 * @return return the current node
	 */
	public final TreeItem addAllSubTree(TreeItem subTree){
		// The list is created even when subTree has no children, which makes buildXML emit an open
		// and a close tag. The child objects are shared with subTree, not copied, and a null
		// subTree throws NullPointerException.
		if(subItems == null) {
			subItems = new ArrayList<TreeItem>();
		}

		if(subTree.subItems != null) {
			subItems.addAll(subTree.subItems);
		}
		return this;
	}
	
	/**
	 * clear all sub tree item nodes of current one
	 * @return
	 */
	public final TreeItem clearAllSubTreeItem() {
		// Set to null rather than an empty list, so buildXML writes this node as a self-closing
		// element.
		subItems = null;
		return this;
	}
	
	/**
	 * copy all nodes from exist TreeItem node, that part is not safe
	 * avoid to use it unless you can ensure that the operation is safe
	 * @param rootTreeItem
	 */
	public final void copyFromAnotherTree(TreeItem rootTreeItem) {
		// Both nodes end up holding the same map and list, so later property or child changes on
		// either one show in the other; events are not copied.
		this.properties = rootTreeItem.properties;
		this.subItems = rootTreeItem.subItems;
	}
	
	/**
	 * Make a Safe Copy from source nodes tree
	 */
	public final void copyFromAnotherTreeSafe(TreeItem rootTreeItem) {
		// clone properties
		this.properties = (HashMap<String, Object>) rootTreeItem.properties.clone();
		
		// clone Sub Tree
		if(rootTreeItem.subItems != null) {
			// HashMap.clone copies the map but not its values. Each child is rebuilt recursively
			// into a new node and appended, so children already on this node are kept; events are
			// not copied.
			for(TreeItem currentItem : rootTreeItem.subItems) {
				TreeItem subItem = new TreeItem();
				subItem.copyFromAnotherTreeSafe(currentItem);
				this.addTreeItem(subItem);
			}
		}
	}
	
	/**
	 * 增加一个或者多个新的子结点
	 * 
	 * @param subs
	 * @return
	 */
	public final TreeItem addTreeItem(TreeItem... subs) {
		// Null entries are skipped with a warning instead of stopping the loop, and the list is
		// created only once a non-null child arrives.
		if(subs == null || subs.length <= 0) {
			return this;
		}
		
		for (int i = 0; i < subs.length; i++) {
			if (subs[i] == null) {
				warning("can not add a null son");
				continue;
			}
			if (subItems == null) {
				subItems = new ArrayList<>();
			}
			subItems.add(subs[i]);
		}
		return this;
	}
	
	/**
	 * 添加一个新的子结点
	 * 
	 * @param sub
	 * @return
	 */
	public final TreeItem addTreeItem(TreeItem sub) {
		// A call with a single argument resolves to this overload rather than the varargs one; a
		// null child is ignored with a warning.
		if (sub == null) {
			warning("can not add a null son");
			return this;
		}
		if (subItems == null) {
			subItems = new ArrayList<>();
		}
		subItems.add(sub);
		return this;
	}

	/**
	 * @return 子结点列表
	 */
	public final List<TreeItem> getSubTreeItems() {
		return subItems;
	}

	/**
	 * 按字段顺序关联子项<br>
	 * 每行数据下标0为本级主键, 下标2为上级主键. 模板中可以用 $数字 引用行中对应下标的字段.
	 * 
	 * @param ls 原始数据
	 * @param pkField 主键模板
	 * @param textField 名称模板
	 * @param actionField 点击时执行的操作模板
	 * @param iconField 图标模板
	 * @param openedIconField 展开后的图标模板
	 * @return 当前结点
	 */
	@Deprecated
	public final TreeItem addTrees(Collection ls, String pkField, String textField, String actionField, String iconField, String openedIconField) {
		// Rows must be Object arrays: index 0 is the row's own key and index 2 its parent key,
		// with a null parent treated as "". Rows are grouped by parent key in first-seen order. A
		// group whose parent key is not any row's own key becomes a top-level group added under
		// this node.
		if (subItems == null) {
			subItems = new ArrayList<>();
		}
		// 先让他们分割成一个个小"集体",每个集体为同一个投影,然后把每个集体加入
		// 分成小集合
		Map<Object, List<Object[]>> group = new HashMap<>();
		List<Object> pfKeys = new ArrayList<Object>(); // 为了保证顺序
		Set<Object> pkKeys = new HashSet<Object>(); // 根部的判定用
		for (Object[] row : (Collection<Object[]>) ls) {
			pkKeys.add(row[0]);
			Object prid = row[2] == null ? "" : row[2];
			List<Object[]> sub = group.get(prid);
			if (sub == null) {
				group.put(prid, sub = new ArrayList<Object[]>());
				pfKeys.add(prid);
			}
			sub.add(row);
		}
		// 将自己和小子树连到自己的子结点中
		Set<String> repeat = new HashSet<String>();
		for (Object prid : pfKeys) {
			// Example: rows {A,x,null} and {B,y,A} give the groups ""->[A] and A->[B]. Since "" is
			// no row's key, A is added here and B is then attached under A.
			if (!pkKeys.contains(prid)) { // 假根连不上,把这个根作为自己的根
				List<Object[]> sub = group.get(prid);
				for (Object[] tree : sub) {
					addTreesRecursive(this, tree, group, pkField, textField, actionField, iconField, openedIconField, repeat);
				}
			}
		}
		return this;
	}

	private void addTreesRecursive(TreeItem upTree, Object[] item, Map<Object, List<Object[]>> group, String pkFlag, String textFlag, String action, String ic, String openedIc, Set<String> repeat) {
		if (subItems == null) {
			subItems = new ArrayList<>();
		}
		String _pkid = formatTemplate(pkFlag, item);
		// The set holds the formatted pk strings already placed, so a repeated key or a parent
		// cycle stops the descent instead of recursing forever; later rows with the same key are
		// dropped.
		if (!repeat.add(_pkid)) {
			return;// 避免死循环影响效率
		}
		// 将自已和子结点放入到父结点中
		TreeItem tree = new TreeItem();
		if (pkFlag != null && !pkFlag.equals("")) {
			tree.setProperty(KEY_PRIMARY_KEY, _pkid);
		}
		if (textFlag != null && !textFlag.equals("")) {
			tree.setProperty(KEY_TEXT, formatTemplate(textFlag, item));
		}
		if (action != null && !action.equals("")) {
			tree.setProperty(KEY_ACTION, formatTemplate(action, item));
		}
		if (ic != null && !ic.equals("")) {
			tree.setProperty(KEY_ICON, formatTemplate(ic, item));
		}
		if (openedIc != null && !openedIc.equals("")) {
			tree.setProperty(KEY_OPENED_ICON, formatTemplate(openedIc, item));
		}
		upTree.addTreeItem(tree);
		// Children are looked up by the raw key object at index 0, not by the formatted pk, so the
		// pk template does not affect how rows are linked.
		List<Object[]> sub = group.get(item[0]);
		if (sub != null) {
			for (Object[] t : sub) {
				addTreesRecursive(tree, t, group, pkFlag, textFlag, action, ic, openedIc, repeat);
			}
		}
	}

	/**
	 * Replaces each $ followed by decimal digits with the string form of that row element and
	 * copies all other characters; for example, "$1-$0" on {"a","b"} gives "b-a". A $ with no
	 * digits makes parseInt throw NumberFormatException, and an index past the row length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String formatTemplate(String templete, Object[] item) {
		if (templete == null) {
			return null;
		}
		char[] cs = templete.toCharArray();
		StringBuilder sb = new StringBuilder(templete.length());
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == '$') {
				i++;
				StringBuilder f = new StringBuilder();
				for (; i < cs.length && cs[i] <= '9' && cs[i] >= '0'; i++) {
					f.append(cs[i]);
				}
				Object col = item[Integer.parseInt(f.toString(), 10)];
				sb.append(col);
				// Steps back so that the loop increment lands on the first non-digit character,
				// which is then copied normally.
				i--;
				continue;
			}
			if (i >= cs.length) {
				break;
			}
			sb.append(cs[i]);
		}
		return sb.toString();
	}

	/**
	 * 修正树上的半选状态
	 */
	public final void fixBoxCheckStatus() {
		if (properties == null) {
			return;
		}
		// A node without a checkbox name is left alone, and so is its whole subtree, since the
		// recursion stops here.
		if (properties.get(KEY_CHECKBOX_NAME) == null) {
			return; // 没有复选框，无需修正
		}
		String bc = (String) properties.get(KEY_CHECKBOX_STATE);
		// A definite 1 or 0 on a parent wins: it is pushed down to every descendant, overwriting
		// their own states.
		if (BOXCHECKED_YES.equals(bc) || BOXCHECKED_NO.equals(bc)) {
			// 父结点确定状态，向下渲染到所有子项
			applyBoxStatusToChildren(bc);
			return;
		}
		if (subItems == null || subItems.size() == 0) {
			// A leaf keeps state 2 only when it has a src attribute; any other leaf state,
			// including none, becomes 0.
			if (!BOXCHECKED_PART.equals(bc) || properties.get(KEY_SRC) == null) {
				properties.put(KEY_CHECKBOX_STATE, BOXCHECKED_NO);
			}
			return; // 无子项，半选状态无意义
		}
		// Children are fixed first so that their states are final before they are counted.
		// Children without a state are ignored, so if none has a state both flags stay true and
		// this node becomes 1.
		boolean areAllChecked = true;
		boolean areAllUnChecked = true;
		for (TreeItem sub : subItems) {
			sub.fixBoxCheckStatus();
			String subBc = sub.properties == null ? null : (String) sub.properties.get(KEY_CHECKBOX_STATE);
			if (subBc == null) {
				continue;
			}
			if (areAllChecked && !BOXCHECKED_YES.equals(subBc)) {
				areAllChecked = false;
			}
			if (areAllUnChecked && !BOXCHECKED_NO.equals(subBc)) {
				areAllUnChecked = false;
			}
		}
		if (areAllChecked) {
			properties.put(KEY_CHECKBOX_STATE, BOXCHECKED_YES);
		} else if (areAllUnChecked) {
			properties.put(KEY_CHECKBOX_STATE, BOXCHECKED_NO);
		} else {
			properties.put(KEY_CHECKBOX_STATE, BOXCHECKED_PART);
		}
	}

	private void applyBoxStatusToChildren(String bc) {
		if (subItems == null || subItems.size() == 0) {
			return;
		}
		for (TreeItem sub : subItems) {
			// Writes the state directly into each descendant's map, including nodes that have no
			// checkbox name.
			sub.properties.put(KEY_CHECKBOX_STATE, bc);
			sub.applyBoxStatusToChildren(bc);
		}
	}
}
