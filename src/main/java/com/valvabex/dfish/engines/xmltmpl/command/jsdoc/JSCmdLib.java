package com.valvabex.dfish.engines.xmltmpl.command.jsdoc;

import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.js.GridCmd;
import com.valvabex.dfish.engines.xmltmpl.js.TreeCmd;
import com.valvabex.dfish.engines.xmltmpl.js.VmCmd;

/**
 * 常用前端脚本指令库
 */
public final class JSCmdLib {

	/**
	 * VM指令
	 */
	public static final VmCmd VM = new VmCmd();

	/**
	 * 表格指令
	 */
	public static final GridCmd GRID = new GridCmd();

	/**
	 * 树指令
	 */
	public static final TreeCmd TREE = new TreeCmd();

	private JSCmdLib() {
	}

	/**
	 * 关闭当前对话框
	 *
	 * @param id 命令ID
	 * @return JSCommand
	 */
	public static JSCommand dialogClose(String id) {
		return VM.dialogClose(id);
	}

	/**
	 * Tree树和Xbox联动。使Xbox能加入Tree中选择的项目
	 *
	 * @param id       命令ID
	 * @param xboxid   Xbox的id
	 * @param treeName Tree的vm参数
	 * @param cmdType  加入时候的sh字段，为空时为pk
	 * @return JSCommand
	 */
	public static JSCommand xboxAddByTree(String id, String xboxid, String treeName, String cmdType) {
		return VM.xboxAddByTree(id, xboxid, treeName, cmdType);
	}
}
