/*
 * Holds the shared constants of the dynamic form engine: element and attribute names of the
 * template XML document, absolute XPath expressions into it, input type names, and codes for data
 * types, store types, data source types and store modes. Every XPath constant starts at /template,
 * so they only match documents whose root element is template. Several groups pair an int code
 * with a name array that the code indexes. Some constants in different groups share a value, so a
 * value alone does not tell which group it came from.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.framework.FrameworkConstants;

/**
 * Interface fields are implicitly public, static and final, so every constant here is set once
 * when the interface is initialised. The path separator is read from the file.separator system
 * property at that moment, falls back to "/" when the property is absent, and never sees later
 * changes to the property.
 */
public interface Environment {
	/**
	 * 系统自身属性分割符
	 */
	public String SYSTEM_PROPERTY_SEPARATOR = System.getProperty("file.separator", "/");
	
	// 系统内置属性名
	/**
	 * 请求对象属性名
	 */
	public final static String PROPERTY_REQUEST = "request";
	/**
	 * 当前表单对象属性名
	 */
	public final static String PROPERTY_FORM = "form";
    /**
     * 当前是否多实体注册属性名
     */
    public final static String IS_MULTI_REGISTER = "multeity";
    
    /**
     * Distinct from IS_MULTI_REGISTER ("multeity") and ELEMENT_MUL_STORE ("mul_store"); a lookup
     * has to use this exact short string.
     */
    public final static String IS_MULTIPLE = "mul";
    
	/**
	 * 页面父结点名
	 */
	public final static String ELEMENT_EXTEND = "extend";
	
    /*******************数据字典属性名*********************/

    public final static String PROPS_ATTRIB_ID    = "dyn_id";// 表主ID

    /**
     * The data dictionary attribute names all carry the dyn_ prefix, which keeps them apart from
     * the unprefixed pipe attribute names further down.
     */
    public final static String PROPS_ATTRIB_ENAME = "dyn_ename";// 英文名

    public final static String PROPS_ATTRIB_CNAME = "dyn_cname";// 中文名

    public final static String PROPS_ATTRIB_METADATE = "dyn_metadate";

    public final static String PROPS_ATTRIB_VERSION = "dyn_version";// 版本

    public final static String PROPS_ATTRIB_TABLE_PRIMARY = "dyn_table_primary";// 表主键

    public final static String PROPS_ATTRIB_OPER_CODE = "dyn_oper_code";

    public final static String PROPS_ATTRIB_DESC_INFO = "dyn_desc_info";// 描述信息

    public final static String PROPS_ATTRIB_REMARK = "dyn_remark";// 备注
    
    /**
     * Equals "/" + ELEMENT_TEMPLATE + "/" + ELEMENT_FORM_PROPS, but it is written out rather than
     * built from them, so renaming either element means editing this path and XPATH_LAYOUT by
     * hand.
     */
    public final static String XPATH_FORMPROPS = "/template/formprops";
    
    /**
     * 布局页-XPATH定义
     */
	public static final String XPATH_LAYOUT = "/template/layout";

	/**
	 * 结构类型
	 */
    public static final int STRUES = 0;

    /**
     * 结构类型
     */
    public static final int SPRING = 1;
    /********************管道XML定义*********************/
    public static final int SAVE = 0; // 保存

    /**
     * SAVE and UPDATE reuse the values 0 and 1 of STRUES and SPRING, so an int from one pair
     * cannot be told apart from the other pair by value.
     */
    public static final int UPDATE = 1; // 更新

	/**
	 * These pipe attribute names are the strings the XPath constants below read: store_type,
	 * schema, catalog, vector, case and dx_src appear there as attributes of both data_pipe and
	 * form input i elements.
	 */
	public final static String PIPE_ATTRIB_PIPE_ID = "pipe_id";// po库表ID

	public final static String PIPE_ATTRIB_DATA_TYPE = "data_type";// po数据类型

	/**
	 * The catalog, schema, vector and case XPaths keep only elements whose store_type is "db", the
	 * entry at ST_DB in STORE_TYPE_NAMES.
	 */
	public final static String PIPE_ATTRIB_STORE_TYPE = "store_type";// po存储类型
    
	public final static String PIPE_ATTRIB_INPUT_NAME = "input_name";// 参照页面name
	
	public final static String PIPE_ATTRIB_ALIAS = "alias";// 是否取别名
	
	public final static String PIPE_ATTRIB_SCHEMA = "schema";// 用户名

	/**
	 * This is the attribute that XPATH_DX_SRC compares against its $n placeholder
	 * (SYMBOL_DS_NAME). The placeholder occurs in both branches of that union, so a substitution
	 * has to replace every occurrence for both branches to be filtered.
	 */
	public final static String PIPE_ATTRIB_DXSRC = "dx_src";// 数据源ID

	public final static String PIPE_ATTRIB_CATALOG = "catalog";// 目录

	public final static String PIPE_ATTRIB_CASE = "case";// 大小写：activeCase=0,小写；1,大写；2默认

	public final static String PIPE_ATTRIB_VECTOR = "vector";// 运算表达式

	public final static String PIPE_ATTRIB_DATA_ATTRIB = "data_attrib";// 管道类型
	

	/**
	 * 旧版中属性名
	 */
	public final static String INPUT_ATTRIB_NAME = "n";//name=id
	/**
	 * Short legacy attribute names; nothing here maps them to longer names, so a lookup must use
	 * these exact strings.
	 */
	public final static String INPUT_ATTRIB_NAME_1 = "n1";//name
	public final static String INPUT_ATTRIB_VALUE_PIPE = "vp";//v存放的数据管道ID
	public final static String INPUT_ATTRIB_VALUE_PIPE_1 = "vp1";
	public final static String INPUT_ATTRIB_TITTLE = "t";//提示信息
	public final static String INPUT_ATTRIB_READONLY = "rdn";//只读属性
	/**
	 * "v" is also the value of PLUGIN_ELEMENT_VALUE, so the same name serves both as an input
	 * attribute and as a plugin element.
	 */
	public final static String INPUT_ATTRIB_VALUE = "v";//值
    public final static String INPUT_ATTRIB_VALUE_1 = "v1";
	public final static String INPUT_ATTRIB_ICON = "ic";//图标
	public final static String INPUT_ATTRIB_OPTION_PIPE = "op";
	public final static String INPUT_ATTRIB_OPTION_ITEM = "oi";
	public final static String INPUT_ATTRIB_CHECKED = "checked";
    public final static String INPUT_ATTRIB_CHECKED_TITTLE = "ct";
    public final static String INPUT_ATTRIB_DATE_FORMAT = "df";
    public final static String INPUT_ATTRIB_TYPE = "tp";
	/**
	 * 插件Element―ExtName
	 */
	public final static String PLUGIN_ELEMENT_EXT = "ext";
	/**
	 * 插件Element―Value
	 */
	public final static String PLUGIN_ELEMENT_VALUE = "v";
	
    
    /**
     * 数据库目录
     */
	public final static String XPATH_CATALOG = 
			"/template/form/i[@store_type='db']/@catalog|/template/datastore/data_pipe[@store_type='db']/@catalog";

    /**
     * 数据库用户
     */
	public final static String XPATH_SCHEMA = 
			"/template/form/i[@store_type='db']/@schema|/template/datastore/data_pipe[@store_type='db']/@schema";

    /**
     * 数据库表
     */
	public final static String XPATH_VECTOR = 
			"/template/form/i[@store_type='db']/@vector|/template/datastore/data_pipe[@store_type='db']/@vector";

    /**
     * 数据库大小写判断
     */
	public final static String XPATH_CASE = 
			"/template/form/i[@store_type='db']/@case|/template/datastore/data_pipe[@store_type='db']/@case";

    /**
     * 数据管道-XPATH定义
     */
	public static final String XPATH_DATA_PIPE = "/template/datastore/data_pipe";
	
    /**
     * 获取DX_SRC所有的数据源，用于验证ID重复性
     */
	public static final String XPATH_MUL_SOURCE = "/template/extend/source/dx_src[@type='1']";
	
    
    /**
     * 根据DX_SRC筛选数据源，用定义于查询
     */
	public static final String XPATH_DX_SRC = "/template/datastore/data_pipe[@dx_src='$n']|/template/form/i[@dx_src='$n']";
		
    /********************可配置属性XML定义*********************/
	/**
	 * XML文档根节点
	 */
	public static final String ELEMENT_TEMPLATE = "template";
	/**
	 * 布局界面需要Element
	 */
	public static final String ELEMENT_LAYOUT = "layout";

	/**
	 * 表单Element,该节点由engine定义
	 */
	public static final String ELEMENT_FORM = "form";
	
	/**
	 * 管道Element
	 */
	public static final String ELEMENT_DATA_PIPE = "data_pipe";
	
    /**
     * 多数据源父结点名
     */
	public final static String ELEMENT_MUL_STORE = "mul_store";
    /**
     * 数据源父结点名
     */
	public final static String ELEMENT_SOURCE = "source";
	/**
	 * 数据源Element
	 */
	public static final String ELEMENT_DX_SOURCE = "dx_src";
	/**
	 * 数据源代码Element
	 */
	public static final String ELEMENT_DX_CODE = "dx_code";
	/**
	 * XML Element
	 */
	public static final String ELEMENT_XML = "xml";
    /**
     * Code
     */
	public static final String ELEMENT_CODE = "code";

    /**
     * 外部数据源管道父结点名
     */
	public static final String ELEMENT_DATASTORE = "datastore";

    /**
     * 补充控制信息父结点名
     */
	public static final String ELEMENT_COMMAND = "command";

    /**
     * 表单属性
     */
	public static final String ELEMENT_FORM_PROPS = "formprops";

	/**
	 * 文件类型
	 */
    public static final String ELEMENT_TYPE = "type";

    /**
     * 数据库驱动
     */
    public static final String ELEMENT_DRIVE = "drive";

    /**
     * 数据库URL
     */
    public static final String ELEMENT_URL = "url";

    /**
     * 数据库用户
     */
    public static final String ELEMENT_USER = "user";

    /**
     * 数据库密码
     */
    public static final String ELEMENT_PWD = "pwd";
	/**
	 * 表单输入项Element
	 */
	public static final String ELEMENT_INPUT = "i";
	
	//表单类型
	/**
	 * label
	 */
	public static final String INPUT_TYPE_LABEL ="label";
	/**
	 * text
	 */
	public static final String INPUT_TYPE_TEXT ="text";
	/**
	 * password
	 */
	public static final String INPUT_TYPE_PASSWORD ="password";
	/**
	 * hidden
	 */
	public static final String INPUT_TYPE_HIDDEN ="hidden";
	/*
	 * Textarea
	 */
	public final static String INPUT_TYPE_TEXTATEA = "textarea";
	/**
	 * select
	 */
	public static final String INPUT_TYPE_SELECT ="select";
	/**
	 * xbox
	 */
	public static final String INPUT_TYPE_XBOX ="xbox";
	/**
	 * radio
	 */
	public static final String INPUT_TYPE_RADIO ="radio";
	/**
	 * checkbox
	 */
	public static final String INPUT_TYPE_CHECKBOX ="checkbox";
	/**
	 * spinner
	 */
	public static final String INPUT_TYPE_SPINNER ="spinner";
	/**
	 * plugin
	 */
	public static final String INPUT_TYPE_PLUGIN ="plugin";
	/**
	 * editor 
	 */
	public final static String INPUT_TYPE_EDITOR = "editor";
	/**
	 * 日期
	 */
	public final static String INPUT_TYPE_DATE = "date";
	/**
	 * 日期区间
	 */
	public final static String INPUT_TYPE_DATEPERIOD = "dateperiod";
	/**
	 * combobox
	 */
	public static final String INPUT_TYPE_COMBOBOX ="combobox";
	/**
	 * multipleselect
	 */
	public static final String INPUT_TYPE_MULTIPLE_SELECT ="multipleselect";
	/**
	 * pickbox
	 */
	public static final String INPUT_TYPE_PICKBOX ="pickbox";
	/**
	 *文件组件
	 */
	public static final String INPUT_TYPE_FILE ="file";
	/*
	 * Option
	 */
	public final static String INPUT_TYPE_OPTION = "o";
	/*
	 * button
	 */
	public final static String INPUT_TYPE_BUTTON = "button";


    /**
     * Data source type codes are strings, not ints, so they must be compared with equals. "1" is
     * also the value of MULTI_REGISTER and STORE_MODE_ONE.
     */
    public final static String DX_TYPE_DB_DEFAULT = "0";

    public final static String DX_TYPE_DB_EXTEND = "1";

    public final static String DX_TYPE_XML = "2";

    public final static String MULTI_REGISTER = "1";
    
    /**
     * 单登记存储模式
     */
    public final static String STORE_MODE_ONE = "1";
    
    /**
     * 多登记存储模式
     */
    public final static String STORE_MODE_MUL = "2";

    /**
     * 其它存储模式
     */
    public final static String STORE_MODE_OTHER = "3";
 
    //数据类型
    public final static String DATA_TYPE_NAMES[] ={
        "unkown",
        "string",
        "int",
        "long",
        "float",
        "double",
        "boolean",
        "date",
        "file",
        "number"
     };    
    
    /**
     * Each DATA_TYPE_* code is the index of its name in DATA_TYPE_NAMES; e.g. DATA_TYPE_DATE is 7
     * and DATA_TYPE_NAMES[7] is "date". Codes run 0 to 9 against an array of length 10, so a code
     * outside that range has no name.
     */
    public final static int DATA_TYPE_UNKOWN    = 0;
    
    public final static int DATA_TYPE_STRING    = 1;
    
    public final static int DATA_TYPE_INT       = 2;
    
    public final static int DATA_TYPE_LONG      = 3;
    
    public final static int DATA_TYPE_FLOAT     = 4;
    
    public final static int DATA_TYPE_DOUBLE    = 5;
    
    public final static int DATA_TYPE_BOOLEAN   = 6;
    
    public final static int DATA_TYPE_DATE      = 7;
    
    public final static int DATA_TYPE_FILE      = 8;
    
    /**
     * DATA_TYPE_NUMBER (9) has a name in DATA_TYPE_NAMES but no matching DataType constant.
     */
    public final static int DATA_TYPE_NUMBER    = 9;

    /**
     * Ordinals 0 to 8 line up with DATA_TYPE_UNKOWN through DATA_TYPE_FILE; e.g. _date.ordinal()
     * is 7. DataType.values() has nine entries, so looking up index 9 (DATA_TYPE_NUMBER) there
     * throws ArrayIndexOutOfBoundsException.
     */
    public enum DataType {

        unknow,

        _string,

        /**
         * The leading underscore is needed because int, long, float, double and boolean are Java
         * keywords. As a result name() returns "_int", not the "int" in DATA_TYPE_NAMES, and
         * unknow does not match "unkown" either.
         */
        _int,

        _long,

        _float,

        _double,

        _boolean,

        _date,
        
        _file
    }
    
    
    //存储类型
    public final static String STORE_TYPE_NAMES[] ={
        "unkown",
        "db",
        "loc_xml",
        "dict",
        "sql",
        "interface",
        "rein",
        "options",
        "rmi_xml"
     };    
    

    /**
     * Parallel to STORE_TYPE_NAMES: the same index gives the label for the same store type; e.g.
     * ST_SQL (4) selects "sql" there and the SQL statement label here.
     */
    public final static String STORE_TYPE_CN_NAMES[] ={
        "类型不详",
        "数据库存取",
        "本地XML存取",
        "数据字典存取",
        "SQL语句存取",
        "接口存取",
        "数据由后台程序存取",
        "直接手动输入",
        "远程XML存取"
     };
    
    /**
     * ST_* codes index both store type name arrays, which hold nine entries each, so valid codes
     * are 0 to 8 and ST_RMI_XML is the last.
     */
    public final static int ST_UNKOWN           = 0;
    
    public final static int ST_DB               = 1;
    
    public final static int ST_LOC_XML          = 2;
    
    public final static int ST_DICT             = 3;
    
    public final static int ST_SQL              = 4;
    
    public final static int ST_INTERFACE        = 5;
    
    public final static int ST_REIN             = 6;
    
    public final static int ST_OPTIONS          = 7;
    
    public final static int ST_RMI_XML          = 8;


    /**
     * A relative path that ends in a slash, so a file name can be appended directly; it resolves
     * against whatever base directory the caller combines it with.
     */
    public final static String UPLOAD_PATH = "resource/dynUpLoadFlies/"; // 附件上传路径

    /**
     * A single instance shared by every user of the interface. The pattern keeps minutes but drops
     * seconds, so two times that differ only in seconds format to the same text.
     */
    public final static FrameworkConstants.NullAbleDateFormat DEFAULT_DATEFORMAT = new FrameworkConstants.NullAbleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 别名标识符
     */
    public static final String SIGN_INPUT_NAME_ALIAS="__";

    /*********************系统标记********************************/

    /**
     * $n:动态源ID标识符
    */
    public static final String SYMBOL_DS_NAME="$n";
}
