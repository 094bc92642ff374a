package com.valvabex.dfish.engines.xmltmpl.command;

import com.valvabex.dfish.engines.xmltmpl.Command;
import com.valvabex.dfish.engines.xmltmpl.XMLFrag;

/**
 * 功能组件的基类，功能组件以id区分
 */
public abstract class BaseCommand extends XMLFrag implements Command {

	/**
	 * 功能组件的id，即绑定到VM的脚本id
	 */
	protected String id;

	/**
	 * 该功能是否可以被记录到VM中
	 */
	private boolean record;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isRecord() {
		return record;
	}

	public void setRecord(boolean isRecord) {
		this.record = isRecord;
	}

	/**
	 * Two commands are equal when they have the same id. A command without an id equals only
	 * itself.
	 */
	public boolean equals(Command obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || id == null) {
			return false;
		}
		return id.equals(obj.getId());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Command && equals((Command) obj);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
