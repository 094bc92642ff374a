/*
 * Describes removing content from a widget and writes it as a self-closing delete element. Type is
 * always present, and id, target, where and appvar appear only when set.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.engines.xmltmpl.WidgetControlCommand;

import java.util.Map;

public class DeleteCommand extends BaseCommand implements 
	WidgetControlCommand {
	//target为要删除的内容

	private String target;
	private String type;
	private String where;
	private boolean applyVariable;

	public DeleteCommand(String id) {
		this.id = id;
	}

	public String getTarget() {
		return target;
	}

	public String getType() {
		return type;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void buildXML(StringBuilder stringBuffer) {
		// Type is always written, so it must be set before building; a null type is appended as
		// the text null.
		stringBuffer.append("<delete type=\"").append(type);
		if (id != null) {
			stringBuffer.append("\" id=\"").append(id);
		}
		if (target != null) {
			stringBuffer.append("\" target=\"").append(target);
		}
		if(where!=null){
			stringBuffer.append("\" where=\"").append(where);
		}
		// Written only as 1; false leaves appvar out.
		if(applyVariable){
			stringBuffer.append("\" appvar=\"1");
		}
		stringBuffer.append("\"/>");
	}
	public boolean isApplyVariable() {
		return applyVariable;
	}
	public void setApplyVariable(boolean applyVariable) {
		this.applyVariable = applyVariable;
	}
	/**
	 * The map is converted to its string form once, when set, so later changes to the map do not
	 * reach the output.
	 */
	public void setWhere(Map<String,String> where){
		this.where=UpdateCommand.transferWhereToString(where);
	}
	
}
