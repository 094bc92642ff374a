/*
 * Looks up, converts, parses and stores dynamic form templates, and reads and writes their
 * categories with plain SQL. Template lookups go through TemplatsMethods by id or by an operation
 * code that may carry ":version", "@order" and "^start" suffixes. When no match is found, the code
 * is shortened one dot-segment at a time and looked up again. Stored XML metadata is parsed with
 * dom4j to pull out data pipes and input elements, and parse failures are wrapped in
 * TemplateParseException. Lookup failures are logged and give null. One shared instance comes from
 * getInstance, and reloads run on a shared single-thread executor.
 */
package com.valvabex.dfish.engines.dform.manager;

import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.DynFormTemplateClazz;
import com.valvabex.dfish.engines.dform.Version;
import com.valvabex.dfish.engines.dform.core.InputElement;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.TemplatsHandler;
import com.valvabex.dfish.engines.dform.dao.DynFormTemplateDao;
import com.valvabex.dfish.engines.dform.exception.TemplateParseException;
import com.valvabex.dfish.engines.dform.persistence.DynFormCategory;
import com.valvabex.dfish.engines.dform.persistence.DynFormTemplate;
import com.valvabex.dfish.engines.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Only getInstance can create an instance, because the constructor is private; every caller shares
 * the object stored in templatsHandler.
 */
public final class TemplatsManager implements TemplatsHandler {

	private final Log logger = LogFactory.getLog(this.getClass());

	private TemplatsManager() {
	}

	/**
	 * Holds the shared handler; it is null until the first getInstance call creates it.
	 */
	private static TemplatsHandler templatsHandler = null;

	public static TemplatsHandler getInstance() {
		// The first null check skips locking once the instance exists; the second check inside the
		// lock stops two threads that both saw null from each creating an instance.
		if (templatsHandler == null) {
			synchronized (TemplatsManager.class) {
				if (templatsHandler == null) {
					templatsHandler = new TemplatsManager();
				}
			}
		}
		return templatsHandler;
	}

	/**
	 * Builds a minimal template XML document: the given text becomes the layout, form and
	 * datastore are empty, and formprops hold fixed values (names and oper code "pp", version
	 * 1.0.0, table primary false, empty description and remark).
	 */
	public String createFormTemplateForString(String str) {
		StringBuilder tmpl = new StringBuilder();
		tmpl.append("<template><layout>");
		// The text goes into element content rather than a CDATA block, so it is escaped first; a
		// raw '<' would otherwise make the XML invalid.
		tmpl.append(Utils.escapeXMLword(str));
		tmpl.append("</layout><form/><datastore/><formprops>");
		tmpl.append("<dyn_ename><![CDATA[");
		tmpl.append("pp");
		tmpl.append("]]></dyn_ename>");
		tmpl.append("<dyn_cname><![CDATA[");
		tmpl.append("pp");
		tmpl.append("]]></dyn_cname>");
		tmpl.append("<dyn_version><![CDATA[");
		tmpl.append("1.0.0");
		tmpl.append("]]></dyn_version>");
		tmpl.append("<dyn_table_primary><![CDATA[");
		tmpl.append("false");
		tmpl.append("]]></dyn_table_primary>");
		tmpl.append("<dyn_oper_code><![CDATA[");
		tmpl.append("pp");
		tmpl.append("]]></dyn_oper_code>");
		tmpl.append("<dyn_desc_info><![CDATA[");
		tmpl.append("");
		tmpl.append("]]></dyn_desc_info>");
		tmpl.append("<dyn_remark><![CDATA[");
		tmpl.append("");
		tmpl.append("]]></dyn_remark>");
		tmpl.append("</formprops></template>");
		return tmpl.toString();
	}

	/**
	 * 直接根据操作代码 找到动态表单配置的数据、如果找不到就返回null
	 * 
	 * @param operCode
	 *            操作代码
	 * @return DynFormTemplateClazz 动态表单配置表中对应的实体类
	 */
	public DynFormTemplateClazz getDynFormTemplateStraightly(String operCode) {
		// Gives null for an empty code or when TemplatsMethods throws DocumentException, which is
		// logged rather than rethrown.
		DynFormTemplateClazz dczz = null;
		if (Utils.notEmpty(operCode)) {
			try {
				// Passes "DESC" and start 0, the same defaults getDynFormTemplateByOperCode uses
				// when the code has no "@" or "^" suffix.
				dczz = TemplatsMethods
						.getDynFormTemplateByOperCode(operCode, "DESC", 0);
			} catch (DocumentException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return dczz;
	}

	/**
	 * 根据动态表单配置表的ID 找到对应的动态表单配置表的数据
	 * 
	 * @param dynId
	 *            动态表单配置表的ID
	 * @return DynFormTemplateClazz 动态表单配置表中对应的实体类
	 */
	public DynFormTemplateClazz getDynFormTemplateByDynId(String dynId) {
		// Null for an empty id or on a logged DocumentException.
		DynFormTemplateClazz dczz = null;
		if (Utils.notEmpty(dynId)) {
			try {
				dczz = TemplatsMethods.getDynFormConfigBydynId(dynId);
			} catch (DocumentException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return dczz;
	}

	/**
	 * 根据动态表单配置表的 操作代码 找到对应的动态表单配置表的数据
	 * 
	 * @param operCode
	 *            动态表单配置表的 操作代码
	 * @return DynFormTemplateClazz 动态表单配置表中对应的实体类
	 */
	public DynFormTemplateClazz getDynFormTemplateByOperCode(String operCode) {
		// Null unless the code passes the '.' check. The ":" version form is used only when
		// neither "^" nor "@" appears. Otherwise "@" must come before "^": "a.b@asc^2" gives code
		// "a.b", order "ASC", start 1. "a.b^2@asc" would hand "2@asc" to parseInt.
		DynFormTemplateClazz dczz = null;
		if (Utils.isSubStrNotInitialOrLast(operCode, ".")) {
			if (Utils.hasSubStrNotInitialOrLast(operCode, ":")
					&& !operCode.contains("^") && !operCode.contains("@")) {// 如果有版本号获取版本号
				String[] subOperCode0 = operCode.split(Utils.rex4Str(":"));
				String confirmCode = subOperCode0[0].trim();
				Version version = Version.str4Version(subOperCode0[1].trim());
				try {
					dczz = TemplatsMethods.getDynFormConfigByOperCode(
							confirmCode, version);
				} catch (DocumentException e) {
					logger.error(e.getMessage(), e);
				}
			}
			// Also reached when a ":" versioned lookup finds nothing; the unsplit code, still
			// holding its ":" part, then goes through suffix parsing and the trimming search.
			if (dczz == null) {
				String strTemp = operCode;
				String queue = "DESC";
				int queCount = 0;
				if (Utils.hasSubStrNotInitialOrLast(strTemp, "^")) {// 如果有起始值
					String[] subOperCode1 = strTemp.split(Utils
							.rex4Str("^"));
					strTemp = subOperCode1[0].trim();
					// The start in the code string is 1-based, so "^1" becomes index 0; a
					// non-numeric value throws NumberFormatException, which is not caught here.
					queCount = Integer.parseInt(subOperCode1[1].trim()) - 1;
				}
				if (Utils.hasSubStrNotInitialOrLast(strTemp, "@")) {// 如果有排序方式
					String[] subOperCode2 = strTemp.split(Utils
							.rex4Str("@"));
					strTemp = subOperCode2[0].trim();
					// Upper-casing makes "asc" and "ASC" reach TemplatsMethods the same way.
					queue = subOperCode2[1].trim().toUpperCase();
				}
				dczz = getDynFormConfigWithBecursion(strTemp, queue, queCount);
			}
		}
		return dczz;
	}

	/**
	 * 根据动态表单配置表的 操作代码 找到对应的动态表单配置表的数据
	 * 
	 * @param operCode
	 *            动态表单配置表的 操作代码
	 * @return DynFormTemplateClazz 动态表单配置表中对应的实体类
	 */
	public DynFormTemplateClazz getDynFormTemplateByOperCode(String operCode,
			Version version) {
		// Takes the version as given without parsing any suffix; a DocumentException is logged and
		// null is returned.
		DynFormTemplateClazz dczz = null;
		try {
			dczz = TemplatsMethods
					.getDynFormConfigByOperCode(operCode, version);
		} catch (DocumentException e) {
			logger.error(e.getMessage(), e);
		}
		return dczz;
	}

	/**
	 * 逐级截短操作代码找出动态表单配置表数据
	 * 
	 * @param operCode
	 *            操作代码
	 * @return DynFormTemplateClazz 动态表单配置表中对应的实体类
	 */
	private DynFormTemplateClazz getDynFormConfigWithBecursion(String operCode,
			String queue, int queCount) {
		// Tries the full code, then shorter codes cut at the last dot, until a template is found
		// or every prefix has been tried. "a.b.c" has 3 segments, so it tries "a.b.c", "a.b", then
		// "a" and stops.
		DynFormTemplateClazz dczz = null;
		if (Utils.isSubStrNotInitialOrLast(operCode, ".")) {
			String confirmCode = operCode.trim();// 支持所有类型的操作代码
			// The segment count sets how many codes are tried; one lookup runs per loop pass.
			int strLenght = operCode.split(Utils.rex4Str(".")).length;// 操作代码长度
			int lastPiointPlace = 0;
			do {
				try {
					dczz = TemplatsMethods.getDynFormTemplateByOperCode(
							confirmCode, queue, queCount);
				} catch (DocumentException e) {
					logger.error(e.getMessage(), e);
				}
				if (dczz != null) {
					break;
				} else {
					if (strLenght > 1) {
						lastPiointPlace = confirmCode.lastIndexOf(".");
					} else {
						// On the last pass no dot is left, so cutting at 0 empties the code; the
						// loop condition ends the search before that empty code is used.
						lastPiointPlace = 0;
					}
				}
				confirmCode = confirmCode.substring(0, lastPiointPlace).trim();
				// The start index from "^" applies only to the full code; shorter codes always
				// begin at 0.
				queCount = 0;
			} while (--strLenght > 0);
		}
		return dczz;
	}

	/**
	 * 逐级替换操作代码,假如动态表单配置表中不存在你传入的操作代码，那么这个方法 循环操作代码中“.”的个数，次数相同，如
	 * 传入abc.vd.bf.dd方法最大循环次数是3，如果在动态表单配置中表中要是没有找到的话函数返回空值。
	 * 
	 * @param operCode
	 *            操作代码
	 * @return 找到的真正操作代码
	 */
	public String getConfirmOperCodeWithBecursion(String operCode) {
		// Uses the same dot-trimming as getDynFormConfigWithBecursion, but checks only whether
		// each code exists. "abc.vd.bf.dd" has four segments, so up to four codes are checked,
		// ending with "abc". Null comes back only when the '.' check fails. If no prefix exists,
		// the loop leaves confirmCode as an empty string, and that is returned.
		String confirmCode = null;
		if (Utils.isSubStrNotInitialOrLast(operCode, ".")) {
			confirmCode = operCode.trim();// 支持所有类型的操作代码
			int strLenght = operCode.split(Utils.rex4Str(".")).length;// 操作代码长度
			int lastPiointPlace = 0;// 默认最后点未出现
			do {
				// 遍历解析用语句
				if (TemplatsMethods.isFormTempletExistence(confirmCode)) {
					return confirmCode;
				} else {
					if (strLenght > 1) {
						lastPiointPlace = confirmCode.lastIndexOf(".");
					} else {
						lastPiointPlace = 0;
					}
				}
				confirmCode = confirmCode.substring(0, lastPiointPlace).trim();
			} while (--strLenght > 0);
		}
		return confirmCode;
	}

	/**
	 * 取得最近加载的动态表单配置表的数据
	 * 
	 * @return List<DynFormTemplateClazz> 动态表单配置表中的数据
	 */
	public List<DynFormTemplateClazz> getLastFormTemplets() {
		// Returns null, not an empty list, when the DAO gives nothing; callers such as
		// reloadFormTemplate check with Utils.notEmpty.
		List<DynFormTemplateClazz> dczzList = null;
		DynFormTemplateDao dcDao = Components.getDynamicConfigDao();
		List<DynFormTemplate> list = dcDao.getLastFormTemplets();
		if (Utils.notEmpty(list)) {
			int size = list.size();
			dczzList = new ArrayList<DynFormTemplateClazz>(size);
			for (DynFormTemplate dt : list) {
				dczzList.add(templateEntry2TemplateClazz(dt));
			}
			return dczzList;
		}
		return dczzList;
	}

	/**
	 * 取得动态表单配置表中的所有数据
	 * 
	 * @return List<DynFormTemplateClazz> 动态表单配置表中的数据
	 */
	public List<DynFormTemplateClazz> getAllFormTemplets() {
		// Unlike getLastFormTemplets, this always returns a list, which is empty when there is no
		// data.
		List<DynFormTemplateClazz> dczzList = new ArrayList<DynFormTemplateClazz>();
		DynFormTemplateDao dcDao = Components.getDynamicConfigDao();
		List<DynFormTemplate> dataList = dcDao.getAllFormTemplets();
		if (Utils.notEmpty(dataList)) {
			for (DynFormTemplate dc : dataList) {
				dczzList.add(templateEntry2TemplateClazz(dc));
			}
			return dczzList;
		}
		return dczzList;
	}

	/**
	 * 查看操作代码是否在动态表单配置表中存在
	 * 
	 * @return true 存在 false 不存在
	 */
	public boolean doesFormTempletExist(String operCode, Version version) {
		return TemplatsMethods.isFormTempletExistence(operCode, version);
	}

	/**
	 * 是把 实体类DynFormTemplateClazz转换实体类DynFormTemplate
	 * 
	 * @param dczz
	 *            实体类DynFormTemplateClazz
	 * @return 实体类DynFormTemplate
	 */
	public DynFormTemplate templateClazz2TemplateEntry(
			DynFormTemplateClazz dczz) {
		// Properties are copied first, then the version is overwritten because the entity stores
		// it as a formatted string while the class form holds a Version object; a null version is
		// not formatted here.
		DynFormTemplate dc = null;
		if (dczz != null) {
			dc = new DynFormTemplate();
			Utils.copyPropertiesExact(dc, dczz);
			Version version = dczz.getDynVersion();
			if (version != null) {
				dc.setDynVersion(version.formatVersion());
			}
		}
		return dc;
	}

	/**
	 * 是把 实体类DynFormTemplate 转换为 实体类DynFormTemplateClazz
	 * 
	 * @param dc
	 *            实体类DynFormTemplate
	 * @return 实体类DynFormTemplateClazz
	 */
	public DynFormTemplateClazz templateEntry2TemplateClazz(DynFormTemplate dc) {
		// Reverse of templateClazz2TemplateEntry: after the copy, the stored version string is
		// parsed back into a Version.
		DynFormTemplateClazz dczz = null;
		if (dc != null) {
			dczz = new DynFormTemplateClazz();
			Utils.copyPropertiesExact(dczz, dc);
			dczz.setDynVersion(Version.str4Version(dc.getDynVersion()));
		}
		return dczz;
	}

	/**
	 * 根据动态表单配置表的ID删除数据
	 * 
	 * @param dynId
	 *            动态表单配置表的ID（也是主键）
	 * @return 受影响的行数
	 */
	public int deleteDynFormTemplateBydynId(String dynId) {
		return TemplatsMethods.deleteDynFormTemplateBydynId(dynId);
	}

	/**
	 * 保存新的模板
	 * 
	 * @param dc
	 *            模板的实体类
	 */
	public void saveDynFormTemplate(DynFormTemplate dc) {
		try {
			// Unlike the lookups, a save failure is rethrown as an unchecked
			// IllegalStateException, so the caller sees it.
			TemplatsMethods.saveDynFormTemplate(dc);
		} catch (DocumentException e) {
			logger.error(e.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * 编辑模板
	 * 
	 * @param dc
	 *            模板的实体类
	 */
	public void updateDynFormTemplate(DynFormTemplate dc) {
		try {
			// Update failures are rethrown unchecked in the same way as saves.
			TemplatsMethods.updateDynFormTemplate(dc);
		} catch (DocumentException e) {
			logger.error(e.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * 根据动态表单配置表的ID 找到所有数据管道的数据集合
	 * 
	 * @param dynId
	 *            动态表单配置表的ID
	 * @return 数据管道的数据集合
	 */
	public List<Pipeline> getDataPipes(String dynId)
			throws TemplateParseException {
		// A failed lookup is logged and null is passed on, so an id that cannot be loaded gives an
		// empty list, not an exception.
		DynFormTemplateClazz dczz = null;
		try {
			dczz = TemplatsMethods.getDynFormConfigBydynId(dynId);
		} catch (DocumentException e) {
			logger.error(e.getMessage(), e);
		}
		return getDataPipes(dczz);
	}

	/**
	 * 根据操作代码 找到所有数据管道的数据集合
	 * 
	 * @param operCode
	 *            操作代码
	 * @return 数据管道的数据集合
	 */
	public List<Pipeline> getCacheDataPipes(String operCode)
			throws TemplateParseException {
		List<Pipeline> pipes = null;
		try {
			// Goes by operation code through TemplatsMethods.getPipeInfo; every exception, runtime
			// ones included, reaches the caller as TemplateParseException.
			pipes = TemplatsMethods.getPipeInfo(operCode);
			return pipes;
		} catch (DocumentException e) {
			logger.error(e.getMessage(), e);
			throw new TemplateParseException(e);
		} catch (Exception e) {
			String message = "When an exception occurs in the ParseManager.getCacheDataPipes that TemplatsMethods.getPipeInfo.";
			logger.error(message, e);
			throw new TemplateParseException(message, e);
		}
	}

	/**
	 * 根据动态表单配置表中的操作代码 找到所有数据管道的数据集合
	 * 
	 * @param dczz
	 *            动态表单配置表中操作代码对应的数据
	 * @return 数据管道的数据集合
	 */
	public List<Pipeline> getDataPipes(DynFormTemplateClazz dczz)
			throws TemplateParseException {
		// A null template gives an empty list; otherwise the metadata XML is parsed and handed to
		// TemplatsMethods.getDataPipes.
		List<Pipeline> pipes = new ArrayList<Pipeline>();
		if (dczz != null) {
			try {
				pipes = TemplatsMethods.getDataPipes(DocumentHelper
						.parseText(dczz.getDynMetadate()));
			} catch (DocumentException e) {
				logger.error(e.getMessage(), e);
				throw new TemplateParseException(e);
			} catch (Exception e) {
				String message = "When an exception occurs in the ParseManager.getDataPipes that DocumentHelper.parseText.";
				logger.error(message, e);
				throw new TemplateParseException(message, e);
			}
		}
		return pipes;
	}

	/**
	 * 根据动态表单配置表的ID 找到所有输入标签的数据的数据集合
	 * 
	 * @param dynId
	 *            动态表单配置表的ID
	 * @return 所有输入标签的数据的数据集合
	 */
	public List<InputElement> getInputElements(String dynId)
			throws TemplateParseException {
		// As with getDataPipes(String), a lookup failure ends in an empty list.
		DynFormTemplateClazz dczz = null;
		try {
			dczz = TemplatsMethods.getDynFormConfigBydynId(dynId);
		} catch (DocumentException e) {
			logger.error(e.getMessage(), e);
		}
		return getInputElements(dczz);
	}

	/**
	 * 根据操作代码 找到所有输入标签的数据的数据集合
	 * 
	 * @param operCode
	 *            操作代码
	 * @return 所有输入标签的数据的数据集合
	 */
	public List<InputElement> getCacheInputElements(String operCode)
			throws TemplateParseException {
		List<InputElement> inputElements = null;
		try {
			// The generic catch logs the exception's own message, while the thrown
			// TemplateParseException carries the fixed text.
			inputElements = TemplatsMethods.getInputElmInfo(operCode);
			return inputElements;
		} catch (DocumentException e) {
			logger.error(e.getMessage(), e);
			throw new TemplateParseException(e);
		} catch (Exception e) {
			String message = "When an exception occurs in the ParseManager.getCacheInputElements that TemplatsMethods.getInputElmInfo";
			logger.error(e.getMessage(), e);
			throw new TemplateParseException(message, e);
		}
	}

	/**
	 * 根据动态表单配置表对应的数据 找到所有输入标签的数据的数据集合
	 * 
	 * @param dczz
	 *            动态表单配置表对应的数据
	 * @return 所有输入标签的数据的数据集合
	 */
	public List<InputElement> getInputElements(DynFormTemplateClazz dczz)
			throws TemplateParseException {
		// Unlike getDataPipes, empty metadata is checked first and gives an empty list without
		// parsing.
		List<InputElement> formElementList = new ArrayList<InputElement>();
		if (dczz != null) {
			String xml = dczz.getDynMetadate();
			if (Utils.notEmpty(xml)) {
				try {
					formElementList = TemplatsMethods.getInputElements(DocumentHelper.parseText(dczz.getDynMetadate()));
				} catch (DocumentException e) {
					logger.error(e.getMessage(), e);
					throw new TemplateParseException(e);
				} catch (Exception e) {
					String message = "When an exception occurs in the ParseManager.getInputElements that DocumentHelper.parseText.";
					logger.error(message, e);
					throw new TemplateParseException(message, e);
				}
			}
		}
		return formElementList;
	}

	/**
	 * 根据操作代码以及输入框名称找到对应DOM
	 * 
	 * @param operCode
	 *            操作代码
	 * @param inputName
	 *            输入框名称
	 * @return InputElement 对应的输入框的DOM的输入标签所有信息的集合
	 */
	public InputElement getInputElement(String operCode, String inputName)
			throws TemplateParseException {
		// Resolves the template through the suffix-aware getDynFormTemplateByOperCode. It then
		// takes the first element named i whose n attribute equals inputName, in document order,
		// and copies each of its attributes into an InputElement. Null if inputs are empty or
		// nothing matches.
		InputElement formElement = null;
		if (Utils.notEmpty(operCode) && Utils.notEmpty(inputName)) {
			DynFormTemplateClazz dczz = this
					.getDynFormTemplateByOperCode(operCode);
			if (dczz != null) {
				Document doc = null;
				try {
					doc = DocumentHelper.parseText(dczz.getDynMetadate());
				} catch (DocumentException e) {
					logger.error(e.getMessage(), e);
					throw new TemplateParseException(e);
				} catch (Exception e) {
					String message = "When an exception occurs in the ParseManager.getInputElement that DocumentHelper.parseText.";
					logger.error(message, e);
					throw new TemplateParseException(message, e);
				}
				Element element = (Element) doc.selectSingleNode("//i[@n='"
						+ inputName + "']");
				if (element != null) {
					formElement = new InputElement();
					// 说明只有一个元素节点
					List<Attribute> alt = element.attributes();
					for (Attribute a : alt) {
						formElement.setProperty(a.getName(), a.getText());
					}
					return formElement;
				}
			}
		}
		return formElement;
	}

	/**
	 * 根据操作代码以及输入框名称找到输入框的数据管道配置
	 * 
	 * @param operCode
	 *            操作代码
	 * @param inputName
	 *            输入框名称
	 * @return Pipeline 对应的输入框的DOM的数据管道配置信息的集合
	 */
	public Pipeline getPipeline(String operCode, String inputName)
			throws TemplateParseException {
		// Same route as getInputElement, but matches a data_pipe element by its input_name
		// attribute and copies the attributes into a Pipeline.
		Pipeline dataPipe = null;
		if (Utils.notEmpty(operCode) && Utils.notEmpty(inputName)) {
			DynFormTemplateClazz dczz = this
					.getDynFormTemplateByOperCode(operCode);
			if (dczz != null) {
				Document doc = null;
				try {
					doc = DocumentHelper.parseText(dczz.getDynMetadate());
				} catch (DocumentException e) {
					logger.error(e.getMessage(), e);
					throw new TemplateParseException(e);
				} catch (Exception e) {
					String message = "When an exception occurs in the ParseManager.getDataPipe that DocumentHelper.parseText.";
					logger.error(message, e);
					throw new TemplateParseException(message, e);
				}
				Element element = (Element) doc
						.selectSingleNode("//data_pipe[@input_name='"
								+ inputName + "']");
				if (element != null) {
					dataPipe = new Pipeline();
					// 说明只有一个元素节点
					List<Attribute> alt = element.attributes();
					for (Attribute a : alt) {
						dataPipe.setProperty(a.getName(), a.getText());
					}
					return dataPipe;
				}
			}
		}
		return dataPipe;
	}

	/**
	 * 把XML与数据库的数据同步、存进数据库中
	 */
	public void parseTemplate(DynFormTemplateClazz dczz)
			throws TemplateParseException {
		// Only DocumentException is wrapped into TemplateParseException here; other exceptions
		// pass through unchanged.
		try {
			TemplatsMethods.parseTemplate(dczz);
		} catch (DocumentException e) {
			logger.error(e.getMessage(), e);
			throw new TemplateParseException(e);
		}
	}

	/**
	 * 用线程重新加载表单配置表
	 */
	public void reloadFormTemplate() {
		// Queues the work and returns at once. Tasks run one after another on the shared single
		// thread, each parsing the most recently loaded templates in list order.
		SINGLE_THREAD_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				List<DynFormTemplateClazz> liatTemplateList = getLastFormTemplets();
				if (Utils.notEmpty(liatTemplateList)) {
					for (DynFormTemplateClazz dczz : liatTemplateList) {
						try {
							// String literals are interned, so this lock is the same object as
							// every other "m" literal in the JVM; each parseTemplate call here is
							// serialized with any block synchronizing on that literal.
							synchronized ("m") {
								parseTemplate(dczz);
							}
						} catch (TemplateParseException e) {
							// A failure on one template is logged and the loop goes on to the
							// next.
							logger.error(e.getMessage(), e);
						}
					}
				}
			}
		});
	}

	/**
	 * Shared by every reload; a single-thread executor runs submitted tasks in submission order.
	 */
	public static ExecutorService SINGLE_THREAD_EXECUTOR = Executors
			.newSingleThreadExecutor();

	public DynFormCategory getDynFormCategory(String catId) {
		String strSql = "select t.cat_id,t.cat_name,t.parent_id,t.cat_path,t.belong_app "
				+ "from dyn_form_category t where t.cat_id=?";
		// 取回来具体数据
		List<Object> dynList = Components.getDformCommonDao().getQueryList(
				null, strSql, new Object[] { catId });
		// Null when no row matches; otherwise only the first row is used.
		if (dynList.size() == 0) {
			return null;
		}
		// Array positions follow the select list: cat_id, cat_name, parent_id, cat_path,
		// belong_app.
		Object[] arr = (Object[]) dynList.get(0);
		DynFormCategory cat = new DynFormCategory();
		cat.setCatId((String) arr[0]);
		cat.setCatName((String) arr[1]);
		cat.setParentId((String) arr[2]);
		cat.setCatPath((String) arr[3]);
		cat.setBelongApp((String) arr[4]);
		return cat;
	}

	@Override
	public void deleteDynFormCategory(String catId) {
		// The delete statement runs through the DAO's save method with the id as its only
		// parameter.
		Components.getDformCommonDao().save(null,
				"delete from dyn_form_category where cat_id=?", new Object[] { catId });
	}

	public List<DynFormCategory> findAllDynFormCategories() {
		// Returns every category ordered by cat_id, mapping columns by position as in
		// getDynFormCategory.
		String strSql = "select t.cat_id,t.cat_name,t.parent_id,t.cat_path,t.belong_app "
				+ "from dyn_form_category t order by t.cat_id";
		// 取回来具体数据
		List<Object> dynList = Components.getDformCommonDao().getQueryList(
				null, strSql, new Object[0]);

		List<DynFormCategory> result = new ArrayList<DynFormCategory>();
		for (Object o : dynList) {
			Object[] arr = (Object[]) o;
			DynFormCategory cat = new DynFormCategory();
			cat.setCatId((String) arr[0]);
			cat.setCatName((String) arr[1]);
			cat.setParentId((String) arr[2]);
			cat.setCatPath((String) arr[3]);
			cat.setBelongApp((String) arr[4]);
			result.add(cat);
		}

		return result;
	}

	public List<DynFormCategory> findRootDynFormCategories() {

		List<DynFormCategory> all = findAllDynFormCategories();
		// Collects every existing category id, so a category counts as a root when its parent id
		// is not among them.
		HashSet<String> pIds = new HashSet<String>();
		for (DynFormCategory type : all) {
			pIds.add(type.getCatId());
		}
		List<DynFormCategory> result = new ArrayList<DynFormCategory>();
		for (DynFormCategory type : all) {
			// With A (no parent), B (parent A) and C (parent X, which does not exist), B is
			// skipped, and A and C are returned.
			if (pIds.contains(type.getParentId())) {
				continue;
			}
			result.add(type);
		}

		return result;
	}

	public List<DynFormCategory> findSonDynFormCategories(String typeId) {
		// Only direct children whose parent_id equals typeId are returned, ordered by cat_id.
		String strSql = "select t.cat_id,t.cat_name,t.parent_id,t.cat_path,t.belong_app "
				+ "from dyn_form_category t WHERE t.parent_id=? order by t.cat_id";
		// 取回来具体数据
		List<Object> dynList = Components.getDformCommonDao().getQueryList(
				null, strSql, new Object[] { typeId });

		List<DynFormCategory> result = new ArrayList<DynFormCategory>();
		for (Object o : dynList) {
			Object[] arr = (Object[]) o;
			DynFormCategory cat = new DynFormCategory();
			cat.setCatId((String) arr[0]);
			cat.setCatName((String) arr[1]);
			cat.setParentId((String) arr[2]);
			cat.setCatPath((String) arr[3]);
			cat.setBelongApp((String) arr[4]);
			result.add(cat);
		}

		return result;
	}

	public void saveDynFormCategory(DynFormCategory cat) {
		// The parameter array follows the insert column order, with cat_id last.
		Components.getDformCommonDao().save(null,
				"insert into dyn_form_category(belong_app,parent_id,cat_name,cat_path,cat_id)"
						+ "values(?,?,?,?,?)", new Object[] { cat.getBelongApp(),
				cat.getParentId(), cat.getCatName(), cat.getCatPath(),
				cat.getCatId() });
	}

	public void updateDynFormCategory(DynFormCategory cat) {
		// cat_id is bound last, for the where clause; the other four columns are overwritten.
		Components
				.getDformCommonDao()
				.update(null,
						"update dyn_form_category set belong_app=?,parent_id=?,cat_name=?,cat_path=? where cat_id=?",
						new Object[] { cat.getBelongApp(), cat.getParentId(),
						cat.getCatName(), cat.getCatPath(), cat.getCatId() });

	}

	@Override
	public List<DynFormTemplateClazz> findTemplateByCategory(String catId,
			boolean containOldVersion) {
		List<DynFormTemplateClazz> dczzList = new ArrayList<DynFormTemplateClazz>();
		DynFormTemplateDao dcDao = Components.getDynamicConfigDao();
		// The flag goes to the DAO and is also applied below, where only the highest version per
		// operation code is kept.
		List<DynFormTemplate> dataList = dcDao.findTemplateByCat(catId,containOldVersion);
		if (Utils.notEmpty(dataList)) {
			for (DynFormTemplate dc : dataList) {
				dczzList.add(templateEntry2TemplateClazz(dc));
			}
		}
		if(!containOldVersion){
			return filterOldVersion(dczzList);
		}
		return dczzList;
	}

	@Override
	public List<DynFormCategory> findVisableDynFormCategories(String appCode) {
		// 根据模板管理员的应用，查找模板的应用
		String strSql2 = "select t.app_id FROM pub_application t WHERE t.app_code=?";
		List<Object> appList = Components.getDformCommonDao().getQueryList(
				null, strSql2, new Object[] { appCode });
		
		// A single-column query gives each row as a plain value, hence the direct String cast;
		// with no matching application, the literal "FAKE" is used in the pattern.
		String appId = appList.size() > 0 ? (String) appList.get(0) : "FAKE";

		// 再通过应用的代码，找到应用的分类
		String strSql = "select t.cat_id,t.cat_name,t.parent_id,t.cat_path,t.belong_app "
				+ "from dyn_form_category t WHERE t.belong_app like ? "
				+ "order by t.cat_id";

		// 取回来具体数据
		List<Object> dynList = Components.getDformCommonDao().getQueryList(
				null, strSql, new Object[] { "%" + appId + "%" });

		List<DynFormCategory> result = new ArrayList<DynFormCategory>();
		for (Object o : dynList) {
			Object[] arr = (Object[]) o;
			DynFormCategory type = new DynFormCategory();
			type.setCatId((String) arr[0]);
			type.setCatName((String) arr[1]);
			type.setParentId((String) arr[2]);
			type.setCatPath((String) arr[3]);
			type.setBelongApp((String) arr[4]);
			result.add(type);
		}

		return result;
	}

	@Override
	public List<String[]> findVisableTemplate(String appCode, boolean containOldVersion) {
		// 根据模板管理员的应用，查找模板的应用
		String strSql2 = "select t.app_id FROM pub_application t WHERE t.app_code=?";
		List<Object> appList = Components.getDformCommonDao().getQueryList(
				null, strSql2, new Object[] { appCode });
		// Resolves the application id as in findVisableDynFormCategories.
		String appId = appList.size() > 0 ? (String) appList.get(0) : "FAKE";

		String strSql = "select t.cat_id, t2.cat_name,t.dyn_id,t.dyn_cname,"
				+ "t.dyn_oper_code, t.dyn_version,t.dyn_ename,t.dyn_desc_info,t.dyn_remark "
				+ "From dyn_form_template t,  dyn_form_category t2 "
				+ "WHERE t.cat_id=t2.cat_id AND t2.belong_app like ? "
				+ "order by t.dyn_id desc";

		// 取回来具体数据
		List<?> data = Components.getDformCommonDao().getQueryList(
				null, strSql, new Object[] { "%" + appId + "%" });

		// Each row becomes a String array in select order: cat_id, cat_name, dyn_id, dyn_cname,
		// dyn_oper_code, dyn_version, dyn_ename, dyn_desc_info, dyn_remark.
		// filterOldVersionAsArray relies on positions 4 and 5.
		List<String[]> dynList = new ArrayList<String[]>(data.size());
		for (Object o : data) {
			Object[] arr = (Object[]) o;
			String[] v = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				v[i] = (String) arr[i];
			}
			dynList.add(v);
		}
		if(!containOldVersion){
			return filterOldVersionAsArray(dynList);
		}
		return dynList;
	}

	private List<DynFormTemplateClazz> filterOldVersion(
			List<DynFormTemplateClazz> dczzList) {
		// Runs two passes. The first records the highest Version per operation code; the second
		// keeps, in input order, every entry equal to that highest version. X 1.0.0, X 1.2.0 and Y
		// 2.0.0 give X 1.2.0 and Y 2.0.0, and two entries that both equal the maximum are both
		// kept.
		List<DynFormTemplateClazz> result = new ArrayList<DynFormTemplateClazz>();
		HashMap<String,Version> vMap = new HashMap<String,Version>();
		for(DynFormTemplateClazz t:dczzList){
			String key = t.getDynOperCode();
			Version v = vMap.get(key);
			Version curVer = t.getDynVersion();
			if(v!=null && v.compareTo(curVer)>=0){
				continue;
			}
			vMap.put(key, curVer);
		}
		for(DynFormTemplateClazz t:dczzList){
			String key = t.getDynOperCode();
			Version v = vMap.get(key);
			Version curVer = t.getDynVersion();
			if(v.compareTo(curVer)==0){
				result.add(t);
			}
		}
		return result;
	}
	private List<String[]> filterOldVersionAsArray(List<String[]> dczzList) {
		// Same two-pass filter as filterOldVersion, reading the operation code from index 4 and
		// parsing the version string at index 5.
		List<String[]> result = new ArrayList<String[]>();
		HashMap<String,Version> vMap = new HashMap<String,Version>();
		for(String[] t:dczzList){
			String key = t[4];
			Version v = vMap.get(key);
			Version curVer = Version.str4Version(t[5]);
			if(v!=null && v.compareTo(curVer)>=0){
				continue;
			}
			vMap.put(key, curVer);
		}
		for(String[] t:dczzList){
			String key = t[4];
			Version v = vMap.get(key);
			Version curVer = Version.str4Version(t[5]);
			if(v.compareTo(curVer)==0){
				result.add(t);
			}
		}
		return result;
	}

}
