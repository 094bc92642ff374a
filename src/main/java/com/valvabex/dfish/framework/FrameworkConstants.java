/*
 * Holds shared framework constants: role-type codes with their labels, session attribute keys,
 * config file names, usable flags, date formats, encoding names and the upload folder. The date
 * formats are shared static NullAbleDateFormat objects. Each one wraps a SimpleDateFormat, locks
 * around every use, and passes null or empty input through instead of failing. ENCODING is picked
 * from ENCODINGS by index, so the INT_ENCODING_* numbers have to stay aligned with that array's
 * order.
 */
package com.valvabex.dfish.framework;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FrameworkConstants  {
	
	/**
	 * Returns codes "1", "0" and "2" in that order. Unlike the lists in DfishConstants, the labels
	 * are literal strings rather than message-key lookups.
	 */
	public static List<String[]> getUserStatusList(Locale loc){
		List<String[]> l =new ArrayList<String[]>(2);
		l.add(new String[]{"1","可用"});
		l.add(new String[]{"0","禁用"});
		l.add(new String[]{"2","隐藏"});
		return l;
	}
	
	/**系统用户组类别 * */
	public final static String ROLE_TYPE_SYSTEM = "0";
	/**
	 * Each role type has three constants: the code, a NAME_* type label and a GRID_* label for
	 * names of that type.
	 */
	public final static String NAME_ROLE_TYPE_SYSTEM = "系统角色";
	public final static String GRID_ROLE_TYPE_SYSTEM = "角色名称";

	public final static String ROLE_TYPE_PERSONAL = "1";
	public final static String NAME_ROLE_TYPE_PERSONAL = "个人群组";
	public final static String GRID_ROLE_TYPE_PERSONAL = "群组名称";

	public final static String ROLE_TYPE_ASSIST_LEADER = "2";
	public final static String NAME_ROLE_TYPE_ASSIST_LEADER = "分管群组";
	public final static String GRID_ROLE_TYPE_ASSIST_LEADER = "群组名称";

	public final static String ROLE_TYPE_ORG = "3";
	public final static String NAME_ROLE_TYPE_ORG ="组织机构";
	public final static String GRID_ROLE_TYPE_ORG = "机构名称";

	public final static String ROLE_TYPE_USERBIND = "6";
	public final static String NAME_ROLE_TYPE_USERBIND = "个人绑定群组";
	public final static String GRID_ROLE_TYPE_USERBIND = "群组名称";
	
	@Deprecated
	public final static String ROLE_TYPE_COMUSER = "7";//替换为FREQUENT_CONTACH
	@Deprecated
	public final static String NAME_ROLE_TYPE_COMUSER = "常用人员群组";//替换为FREQUENT_CONTACH
	
	public final static String ROLE_TYPE_FREQUENT_CONTACH = "7";
	public final static String NAME_ROLE_TYPE_FREQUENT_CONTACH = "常用人员群组";
	public final static String GRID_ROLE_TYPE_FREQUENT_CONTACH = "群组名称";
	
	public final static String ROLE_TYPE_PRINCIPALSHIP = "8"; //职务
	public final static String NAME_ROLE_TYPE_PRINCIPALSHIP = "职务";
	public final static String GRID_ROLE_TYPE_PRINCIPALSHIP = "职务名称";

	/**登录用户session标识 ***/
	public final static String LOGIN_USER_KEY = "com.valvabex.dfish.LOGIN_USER_KEY";
	/**验证码session标识 ***/
	public final static String CHECK_CODE_KEY = "com.valvabex.dfish.CHECK_CODE_KEY";
	/**用户区域信息session标识 ***/
	public final static String USER_LOCALE_KEY = "com.valvabex.dfish.USER_LOCALE_KEY";
	
	/** 系统配置文件名称**/
	public final static String SYSTEM_CONFIG_FILE="dfish-config.xml";
	
	/**个人配置文件名称**/
	public final static String PERSON_CONFIG_FILE="person";	
	
	/**附加属性**/
	public final static String USABLE = "1";
	
	/**
	 * USABLE and DISUSABLE use the same "1" and "0" strings as the yes/no codes in
	 * DfishConstants.getYesNoList. They are strings, so compare them with equals.
	 */
	public final static String DISUSABLE = "0";

	/**默认日期格式 * */
	public static final NullAbleDateFormat DEFAULT_DATEFORMAT = new NullAbleDateFormat(
			"yyyy-MM-dd HH:mm");

	/**完整日期格式 * */
	public static final NullAbleDateFormat FULL_DATEFORMAT = new NullAbleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**短日期格式 * */
	public static final NullAbleDateFormat SHORT_DATEFORMAT = new NullAbleDateFormat(
			"yyyy-MM-dd");

	/**年份格式 * */
	public static final NullAbleDateFormat YEAR_DATEFORMAT = new NullAbleDateFormat("yyyy");

	/**斜杠短日期格式* */
	public static final NullAbleDateFormat SHORT_DIAGONAL_DATEFORMAT = new NullAbleDateFormat("dd/MM/yyyy");
	
	/**
	 * The day comes first here. Text laid out as yyyy-MM-dd fails to parse with this format,
	 * because '-' does not match the '/' literal, and a ParseException is thrown.
	 */
	public static final NullAbleDateFormat FULL_DIAGONAL_DATEFORMAT = new NullAbleDateFormat("dd/MM/yyyy HH:mm:ss");

	/**通用短日期格式 * */
	public static final NullAbleDateFormat SHORT_COMMON_DATEFORMAT = new NullAbleDateFormat("yyyyMMdd");


	/**
	 * Index 0 is the "unkown" placeholder, so utf-8 sits at index 1. No INT_ENCODING_* constant
	 * names index 2 ("gbk").
	 */
	public final static String[] ENCODINGS = new String[] { "unkown", "utf-8",
			"gbk", "gb2312", "iso8859-1", "unicode" };

	public final static int INT_ENCODING_UNKOWN = 0;

	public final static int INT_ENCODING_UTF_8 = 1;

	public final static int INT_ENCODING_GB2312 = 3;

	public final static int INT_ENCODING_ISO8859_1 = 4;

	public final static int INT_ENCODING_UNICODE = 5;

	// 平台文件编码方式,默认为utf-8
	// 做为程序代码,此项内容请勿修改.
	public final static String ENCODING = ENCODINGS[INT_ENCODING_UTF_8];

	/**
	 * CRLF line ending, used whatever the platform's own separator is.
	 */
	public static final String ENDLINE = "\r\n";

	/**
	 * 此处格式化要保证线程安全
	 */
	public static class NullAbleDateFormat implements Serializable {
		private static final long serialVersionUID = 625323001437146360L;

		/**
		 * SimpleDateFormat keeps mutable parse state and is not thread-safe. Every use below locks
		 * on core, so the shared static instances can serve several threads at once.
		 */
		private SimpleDateFormat core;

		public NullAbleDateFormat(String pattern) {
			core = new SimpleDateFormat(pattern);
		}

		/**
		 * A null date returns null instead of throwing. Otherwise the date is formatted while
		 * holding the core lock.
		 */
		public String format(Date date) {
			if (date == null) {
				return null;
			}
			synchronized (core) {
				return core.format(date);
			}
		}

		/**
		 * Null and "" both return null instead of throwing. Whitespace-only text counts as
		 * non-empty and goes to SimpleDateFormat, which throws ParseException when the text does
		 * not match the pattern.
		 */
		public Date parse(String source) throws ParseException {
			if (source == null || source.equals("")) {
				return null;
			}
			synchronized (core) {
				return core.parse(source);
			}
		}
	}

	/** 用户上传文件的存放的路径 */
	public static final String UPLOAD_FILEPATH = "upload/";

}
