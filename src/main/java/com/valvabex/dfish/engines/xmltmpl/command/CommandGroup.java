/*
 * A command that holds other commands in order and writes them as children of one cmd element,
 * with optional path, delay and repeat attributes. A lookup by id checks the group first and then
 * goes depth first through nested containers. The cancel branch of CommandContainer is not
 * supported here.
 */
package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.CommandContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能组，按顺序执行其中的功能<br>
 * 输出为 &lt;cmd id path delay repeat&gt;子功能&lt;/cmd&gt;
 */
public class CommandGroup extends BaseCommand implements CommandContainer {

	/**
	 * 组中的功能，按加入顺序执行
	 */
	protected List<Command> cmds = new ArrayList<Command>();

	/**
	 * 执行路径
	 */
	private String path;

	/**
	 * 延迟执行的毫秒数，未设置时为null
	 */
	private Integer delay;

	/**
	 * 重复执行的间隔毫秒数，未设置时为null
	 */
	private Integer repeatInterval;

	public CommandGroup(String id) {
		this.id = id;
	}

	public CommandGroup(String id, Command... cmds) {
		this.id = id;
		// A null array leaves the group empty; otherwise the commands keep the order they were
		// given in.
		if (cmds != null) {
			Collections.addAll(this.cmds, cmds);
		}
	}

	@Override
	public void buildXML(StringBuilder buff) {
		buff.append("<cmd");
		if (id != null) {
			buff.append(" id=\"").append(id).append('"');
		}
		if (path != null) {
			buff.append(" path=\"");
			escapeAttributNode(buff, path);
			buff.append('"');
		}
		// delay and repeatInterval are Integer fields so that unset means no attribute is written;
		// setDelay(0) still writes delay="0".
		if (delay != null) {
			buff.append(" delay=\"").append(delay).append('"');
		}
		if (repeatInterval != null) {
			buff.append(" repeat=\"").append(repeatInterval).append('"');
		}
		buff.append('>');
		// Children are written inside the element in the order they were added.
		for (Command cmd : cmds) {
			cmd.buildXML(buff);
		}
		buff.append("</cmd>");
	}

	public CommandGroup add(Command cmd) {
		cmds.add(cmd);
		return this;
	}

	/**
	 * 添加点击取消后执行的功能，只有确认框有取消分支
	 */
	public CommandContainer addNoCommand(Command cmd) {
		// This always throws, whatever cmd is passed.
		throw new UnsupportedOperationException("only a confirm command runs commands on cancel");
	}

	/**
	 * 点击取消后执行的功能，普通功能组没有
	 */
	public List<Command> getNocommands() {
		// The empty list is immutable, so it cannot be used to add cancel commands.
		return Collections.emptyList();
	}

	/**
	 * Finds this group or a command inside it, searching nested containers depth first.
	 */
	public Command getCommandById(String id) {
		if (id == null) {
			return null;
		}
		// The group matches its own id before it looks at its children.
		if (id.equals(this.id)) {
			return this;
		}
		return findCommandById(cmds, id);
	}

	/**
	 * Finds a command of the list by its id, searching nested containers depth first.
	 */
	protected static Command findCommandById(List<Command> cmds, String id) {
		for (Command cmd : cmds) {
			// Example: for children [a, g] where g holds b, asking for b checks a, then g's own
			// id, and then finds b inside g.
			if (id.equals(cmd.getId())) {
				return cmd;
			} else if (cmd instanceof CommandContainer) {
				Command c = ((CommandContainer) cmd).getCommandById(id);
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * The live list is returned, so changes made through it alter what buildXML writes.
	 */
	public List<Command> getCommands() {
		return cmds;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setRepeatInterval(int repeatInterval) {
		this.repeatInterval = repeatInterval;
	}
}
