/*
 * Builds a confirm dialog: the escaped question goes into cn, the commands inherited from
 * CommandGroup are written inside yes, and commands added through addNoCommand are written inside
 * an optional no element. getCommandById searches the inherited commands before the cancel list.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.CommandContainer;

import java.util.ArrayList;
import java.util.List;

/**
 *确认提示框封装
 *
 */
public class ConfirmCommand extends CommandGroup {
	/**
	 *确认提示框的提示内容
	 */
	private String question;
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuestion() {
		return question;
	}

	/**
	 * 点击取消后，需要执行的命令
	 */
	protected ArrayList<Command> nocmds=new ArrayList<Command>();
	public ConfirmCommand(String id, String question) {
		super(id);
		this.question = question;
	}
	

	/**
	 * The given commands go to CommandGroup and become the yes branch.
	 */
	public ConfirmCommand(String id,String question, Command... cmds) {
		super(id,cmds);
		this.question = question;
	}

	@Override
	public void buildXML(StringBuilder stringBuffer) {
		stringBuffer.append("<confirm cn=\"");
		escapeAttributNode(stringBuffer, question);
		if (null != id) {
			stringBuffer.append("\" id=\"").append(id);
		}

		stringBuffer.append("\"><yes>");
		for (Command cmd : cmds) {
			cmd.buildXML(stringBuffer);
		}
		stringBuffer.append("</yes>");
		// The no element is left out when no cancel commands were added, while yes is always
		// written, even when empty.
		if(nocmds.size()>0){
			stringBuffer.append("<no>");
			for(Command cmd:nocmds){
				cmd.buildXML(stringBuffer);
			}
			stringBuffer.append("</no>");
		}
		stringBuffer.append("</confirm>");
	}

	@Override
	public CommandContainer addNoCommand(Command cmd) {
		// Returns this so that calls can be chained.
		nocmds.add(cmd);
		return this;
	}
	@Override
	public List<Command> getNocommands() {
		// Returns the list itself, so changes a caller makes to it show up in the next buildXML.
		return this.nocmds;
	}
	@Override
	public Command getCommandById(String id) {
		// This command and those run on confirm first, then those run on cancel.
		Command found = super.getCommandById(id);
		// A null id skips the cancel-command search and returns whatever the parent returned.
		if (found != null || id == null) {
			return found;
		}
		return findCommandById(nocmds, id);
	}
}
