/*
 * Holds shared constants for the dynamic form designer: template codes, XPath expressions into the
 * edit and template XML, command type names, panel and form ids, script paths and inline
 * JavaScript, permission codes, replacement levels, form element attribute names and wizard step
 * flags. Because this is an interface, every field is implicitly public static final, and the
 * explicit modifiers on some fields change nothing.
 */
package com.valvabex.dfish.engines.dform;

public interface DesignerConstants {
	/** 新建的模板代码 */
	String NEW_TEMPLET_CODE="__NEW_TEMPLET";
	/**
	 * 从本地上传的文件保存到服务器的模式<br>
	 * ❏标签
	 */
	String FORM_XML_NAME="xmlName_";
	/** 显示表单 */
	public static final int FORM_VIEW=0;
	/** 设计 表单 */
	public static final int FORM_DESIGN=1;
	/** 基本信息 权限 设置 关闭属性 */
	String XPATH_EDIT_CODE="/edit/@code";
	/** 基本信息 权限 设置 */
	String XPATH_EDIT_I="/edit/i";
	/** 基本信息 权限 设置 集合*/
	String XPATH_EDIT_EXTEND="/edit/extend";
	/**FORM表单注册*/
	String XPATH_EDIT_MUL_STORE="/edit/extend/mul_store";
	/**默认数据源*/
	String XPATH_EXTEND_DS="/template/extend/store/dx_src[@type='1']";
	/**动态新增表单元素*/
	String XPATH_EXTEND_DX="/template/extend/store/dx_src[@type='2']";
	/**DFISH表单xml默认的数据库链接(形式同下)*/
	String XPATH_EXTEND_DEFAULE_DS="/template/extend/store/dx_src[@type='0']";
	
	
	/** command 命令类型 */
	String CMD_JS="js";
	String CMD_CONFIRM="confirm";
	String CMD_DIALOG="dialog";
	String CMD_AJAX="ajax";
	String CMD_SUBMIT="submit";
	String CMD_INSERT="insert";
	String CMD_UPDATE="update";
	String CMD_DELETE="delete";
	String CMD_CMD="cmd";
	
	
	/** panel id 检索 */
	String ID_PANEL_PLUGIN_BUTTON_1="oper1";
	String ID_PANEL_PLUGIN_BUTTON_2="oper2";
	String ID_PANEL_PLUGIN_COMMAND="cmdsh";
	String ID_PANEL_PLUGIN_FORM="designer";
	String ID_PANEL_POPEDIT_FORM="popedit_panel";
	String ID_PANEL_CMDEDIT_FORM="cmdedit_panel";
	String ID_PANEL_D_FORM="plugin";
	/** 列表框 */
	String ID_FORM_P_MESSAGE="p_message";
	/** 权限控制列表框 */
	String ID_FORM_PERMIT="prm";
	
	/** 设置css */
	String[] CSS={"mx","background:url(js/pl/infp/g/bg.gif);"};
	/** 设置js文件 */
	String JS_SRC_1="js/pl/edt/editor.js";
	String JS_SRC_2="js/pl/infp/infp.js";
	String JS_CODE_ON_BEFORE_LOAD="return 'loading..';";
	/**
	 * The resize and unload scripts expect an editor in this.edt, which the load scripts in
	 * ARRAY_JS_ON_LOAD create.
	 */
	String JS_CODE_ON_RESIZE="this.edt.resize();";
	String JS_CODE_ON_UNLOAD="this.edt.remove();";
	
	String JS_LOAD_EVENT_POP="PL.Infp.f_load(this)";
	String JS_LOAD_EVENT_CMD="PL.Infp.cmd_load(this)";
	String[] ARRAY_JS_SRC={JS_SRC_1,JS_SRC_2};
	/**
	 * The second script passes 'oper1', 'oper2' and 'cmdsh', the same ids as
	 * ID_PANEL_PLUGIN_BUTTON_1, ID_PANEL_PLUGIN_BUTTON_2 and ID_PANEL_PLUGIN_COMMAND, so changing
	 * those ids means editing this literal as well.
	 */
	String[] ARRAY_JS_ON_LOAD={"this.edt = new PL.Infp(this);this.edt.view();","this.edt=new PL.Infp(this,'oper1','oper2','cmdsh');this.edt.init();"};
	
	/** 设置按钮事件 */
	String JS_BUTTON_POP_SAVE="VM(this).cmd('add_column',VM('/hform_temp').f('dyn_oper_code',DFish.GET_VALUE));";
	String JS_BUTTON_CMD_SAVE="PL.Infp.cmd_save(this)";
	String CODE_USER="U";
	String CODE_ROLE="R";
	String CODE_POST="P";
	String CODE_ANOTHER="A";
	
	/** 设置权限Key */
	String ID_READ_ONLY="read_only";
	String ID_WRITABLE="writable";
	
	
	/**
	 * 0:数据源<br>
	 * 1:模式<br>
	 * 2:表名<br>
	 * 3:列名<br>
	 */
	String REPLACE_BY_DATA_SOURCE="0";
	/**
	 * The levels are the strings '0' to '3', not ints, so they must be compared with equals.
	 */
	String REPLACE_BY_SCHEMA="1";
	String REPLACE_BY_TABLE="2";
	String REPLACE_BY_COLUMN="3";
	
	
	
	/**
	 * 表单元素的属性名称
	 */
	enum FormElementType{
		/**
		 * Each constant's name() is its exact spelling as written, so renaming one changes the
		 * attribute name it stands for.
		 */
		hrbas,hrrn,
		inputName,
		tittle,value,graytip,
		rows,size,notNull,readOnly,maxLenght,match,
		br,minSel,maxSel,clk,onclick,onchange,
		downUrl,
		one,controlDelete,dateFormat,
		minValue,maxValue,
		width,
		step,showbtn,
		src,
		showDrop,
		pickerClick,
		ondblClick,
		strict,
		text,
		multiple,
		hidden,
		onSet
	}
	
	/**
	 * 向导步骤标记：标准步骤1
	 */
	static String GUIDE_STEP_ONE="1";
	/**
	 * 向导步骤标记：标准步骤2
	 */
	static String GUIDE_STEP_TWO="2";
	/**
	 * 向导步骤标记：标准步骤3
	 */
	static String GUIDE_STEP_THREE="3";
	/**
	 * 向导步骤标记：向前操作
	 */
	static String GUIDE_WAY_PREVIOUS="0";
	/**
	 * 向导步骤标记：向后操作
	 */
	static String GUIDE_WAY_NEXT="1";
	
	/**
	 * 表单(主) 绑定 默认数据源
	 */
	static String NAME_FORM_DEFAULT_DS="defaultDs";
	
	/**
	 * 表单（主）绑定dq数据源
	 */
	static String NAME_FORM_DQ_DS="dqDs";
	
	/**
	 * 表单数量 名称
	 */
	static String NAME_FORM_XOUNT="xount";
	
	/**
	 * 操作标记：不做额外处理
	 */
	static String TAG_NO_ACTION="0";
	/**
	 * 操作标记：做额外处理
	 */
	static String TAG_ACTION="1";
}
