/*
 * A button bar restricted to the group face, which writes an oper fr element carrying a group name
 * and index besides the usual bar attributes, followed by its buttons. The index orders several
 * groups within one bar.
 */
package com.valvabex.dfish.engines.xmltmpl.component;

import com.valvabex.dfish.engines.xmltmpl.Button;
import com.valvabex.dfish.engines.xmltmpl.ButtonFace;

/**
 * 包含各种按钮的按钮条,按钮可以换行的分组 <fr type="oper"> <bt id= text= ico= tip= /> <bt sep=, etc.. </fr>
 * 
 */
public class GroupButtonBarPanel extends ButtonBarPanel {
	private String groupName;
	private int groupIndex;
	/**
	 * 构造一个带按钮组和显示顺序的 分组按钮条
	 * 
	 * @param id 按钮条id
	 * @param groupName 分组名称
	 * @param groupIndex 分组索引
	 */
	public GroupButtonBarPanel(String id,String groupName,int groupIndex) {
		super(id);
		// Goes through the overriding setFace, so its check applies from construction on.
		setFace(ButtonFace.group);
		this.groupName=groupName;
		this.groupIndex=groupIndex;
	}

	/**
	 * 按钮条分组只能包含分组类型按钮
	 */
	@Override
	public GroupButtonBarPanel setFace(ButtonFace buttonFace) {
		// Any face other than group, null included, throws IllegalArgumentException.
		if (buttonFace != ButtonFace.group)
			throw new IllegalArgumentException("error buttonFace " + buttonFace);
		return (GroupButtonBarPanel)super.setFace(buttonFace);
	}


	@Override
	public void buildXML(StringBuilder res) {
		// The type attribute is left open; each later attribute begins with a closing quote.
		res.append("<fr type=\"oper");
		buildBaseProp(res);
		if (bf != null && bf != ButtonFace.office)
			res.append("\" face=\"").append(bf);
		if (buttonClass != null)
			res.append("\" btcls=\"").append(buttonClass);
		if (buttonFocusClass != null)
			res.append("\" btfcls=\"").append(buttonFocusClass);
		if (directionVertical)
			res.append("\" dir=\"v");
		if (bindFilmId != null)
			res.append("\" film=\"").append(bindFilmId);
		if (buttonHeight > 0)
			res.append("\" prh=\"").append(buttonHeight);
		if (moveToAnotherBarId != null)
			res.append("\" move=\"").append(moveToAnotherBarId);
		if(cellpadding>0) res.append("\" padding=\"").append(cellpadding);
		// gi is written only for an index above 0, so 0 and negative values are left out; gn only
		// when a name is set.
		if(groupIndex>0) res.append("\" gi=\"").append(groupIndex);
		if(groupName!=null) res.append("\" gn=\"").append(groupName);
		// Without a button list the element is self-closed; otherwise each button writes itself in
		// list order.
		if (operPart.buttons == null) {
			res.append("\"/>");
		} else {
			res.append("\">");
			for (Button button : operPart.buttons) {
				button.buildXML(res);
			}
			res.append("</fr>");

		}
	}

	/**
	 * 设置分组名
	 * 
	 * @param groupName GroupName
	 */

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * 设置分组索引, 按钮条中多个分组的显示顺序
	 * 
	 * @param index 索引
	 */
	public void setIndex(int index) {
		this.groupIndex = index;
	}

}
