/*
 * Renders option items grouped under headings. Each group row becomes a HeadFrag keyed by its
 * first column. Each item goes to the group whose key equals its third column, otherwise to a
 * catch-all group. Groups are written in their list order and the catch-all group last.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 用于生成下拉列表<br>
 * 本对象支持分组显示的 options.
 * 
 */
public final class TitledOptionsFrag extends XMLFrag {
	private String noCatTitle;
	private List items;
	private List groups;

	/**
	 * <pre>
	 *  构造方法
	 * </pre>
	 * @param items 一共有三列,[0]值,[1]文本,[2]分组值
	 * @param groups 一共有两列,[0]值,[1]分组标题
	 */
	public TitledOptionsFrag(List items,List groups) {
		this.items = items;
		this.groups = groups;
	}

	/**
	 * 没有分组时或者有未分类时使用的title
	 * @param noCatTitle
	 */
	public final void setNoCatTitle(String noCatTitle) {
		this.noCatTitle = noCatTitle;
	}

	@Override
	public final void buildXML(StringBuilder b) {
		HashMap<Object,HeadFrag> cats = new HashMap<Object, HeadFrag>(groups == null ? 0 : groups.size());
		List<HeadFrag> catList = new ArrayList<HeadFrag>(groups == null ? 0 : groups.size());
		if(groups != null){
			for(Iterator iter=groups.iterator();iter.hasNext();){
				// Group and item rows are cast to Object[]; another element type throws
				// ClassCastException.
				Object[] c = (Object[]) iter.next();
				HeadFrag o = new HeadFrag(c);
				// With duplicate keys both groups are written, but items go only to the later one.
				cats.put(c[0], o);
				catList.add(o);
			}
		}
		// The catch-all title defaults to a dash label when none is set.
		String ncTitle = noCatTitle == null ? "[------]" : noCatTitle; 
		HeadFrag c = new HeadFrag(new Object[]{"com",ncTitle});
		if(items!=null){
			for(Iterator iter=items.iterator();iter.hasNext();){
				Object[] arr = (Object[]) iter.next();
				HeadFrag p = cats.get(arr[2]);
				if(p == null){
					c.addRow(arr);
				}else{
					p.addRow(arr);
				}
			}
		}
		for(Iterator<HeadFrag> iter = catList.iterator();iter.hasNext();){
			HeadFrag div = iter.next();
			div.buildXML(b);
		}
		// The catch-all group is written whether or not any item fell into it.
		c.buildXML(b);
	}
}
