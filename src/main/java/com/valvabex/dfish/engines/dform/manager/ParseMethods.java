/*
 * Static helpers that fill a dom4j form-input element for output, keyed by its "tp" attribute:
 * assembleValue places a value in the "v" attribute, in text or CDATA, or in an ext/v child. For
 * select, xbox, checkbox and combobox it first calls addValue2Scc to turn an array value into a
 * comma-joined string. addOptions rebuilds or re-marks the element's <o> option children, and
 * calls setOptionChecked per option; that call marks matches and builds the "ct" label string in a
 * shared StringBuilder. permissionController sets the "rdn" read-only flag, either directly or
 * from the registered AccessHandler.
 */
package com.valvabex.dfish.engines.dform.manager;

import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.core.AccessHandler;
import com.valvabex.dfish.engines.dform.exception.ParseException;
import com.valvabex.dfish.engines.dform.exception.PermitionAccessException;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.framework.FrameworkConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

class ParseMethods {
	/**
	 * 日志记录器
	 */
	private static final Log logger = LogFactory.getLog(ParseMethods.class);

	/**
	 * 填入属性值
	 * 
	 * @param ielm
	 *            forminput XML 节点
	 * @param objOperValue
	 *            值1
	 * @param objOperValue1
	 *            值2 - 主要应用于如双日期类型等
	 */
	protected static void assembleValue(Element ielm, Object objOperValue,
			Object objOperValue1) {
		if (ielm != null) {
			// When isv is true, the shared "v" attribute write at the end runs; label, plugin,
			// editor, dateperiod, file and unknown types leave it false because they place the
			// value elsewhere or not at all.
			boolean isv = false;
			String type = ielm.attributeValue("tp");
			if ("label".equals(type)) {
				// A label carries its value as CDATA text, not as a "v" attribute.
				ielm.addCDATA(Utils.null2Empty(objOperValue));
				isv = false;
			} else if ("text".equals(type)) {
				isv = true;
			} else if ("password".equals(type)) {
				isv = true;
			} else if ("hidden".equals(type)) {
				isv = true;
			} else if ("textarea".equals(type)) {
				isv = true;
			} else if ("select".equals(type)) {
				// An array value becomes a comma-joined string before it is written to "v", so
				// {"a", null, "b"} ends up as v="a,b".
				objOperValue = addValue2Scc(ielm, objOperValue);
				isv = true;
			} else if ("xbox".equals(type)) {
				objOperValue = addValue2Scc(ielm, objOperValue);
				isv = true;
			} else if ("radio".equals(type)) {
				isv = true;
			} else if ("checkbox".equals(type)) {
				objOperValue = addValue2Scc(ielm, objOperValue);
				isv = true;
			} else if ("spinner".equals(type)) {
				isv = true;
			} else if ("plugin".equals(type)) {
				// TODO 考虑插件形式暂时值不放置属性
				Element elmExt = ielm.element("ext");
				// Existing ext and v children are reused, so calling this again overwrites the
				// value instead of adding a second ext/v pair.
				if (elmExt == null) {
					elmExt = ielm.addElement("ext");
				}
				Element elmv = elmExt.element("v");
				if (elmv == null) {
					elmv = elmExt.addElement("v");
				}
				elmv.setText(Utils.null2Empty(objOperValue));
			} else if ("editor".equals(type)) {
				// 编辑器按插件方式输出，并加载编辑器脚本
				Attribute tpa = ielm.attribute("tp");
				// The editor is sent out as a plugin: tp is rewritten and any "v" attribute is
				// removed, so the value lives only in ext/v, next to the script sources and the
				// lifecycle handlers added below.
				tpa.setText("plugin");
				Attribute attribut_v = ielm.attribute("v");
				if (attribut_v != null) {
					ielm.remove(attribut_v);
				}
				Element jsElm = ielm.addElement("js");
				jsElm.addAttribute("sync", "0");
				jsElm.addElement("src").setText("js/pl/edt/editor.js");
				jsElm.addElement("src").setText("js/pl/edt/draw.js");
				jsElm.addElement("src").setText("js/pl/edt/editorIconPro.js");
				jsElm.addElement("src").setText("js/pl/edt/eframe.js");
				jsElm.addElement("src").setText("js/pl/edt/iconFactory.js");
				jsElm.addElement("src").setText("js/pl/edt/module.js");
				jsElm.addElement("src").setText("js/pl/edt/operate.js");
				ielm.addElement("beforeload").addCDATA(
						"return 'loading..';");
				ielm.addElement("load").addCDATA(
						"this.edt=new PL.Editor(this,5,false,false);this.edt.init();");
				ielm.addElement("resize").addCDATA("this.edt.resize();");
				ielm.addElement("check").addCDATA("return this.edt.g_error();");
				ielm.addElement("save").addCDATA("this.edt.save();");
				ielm.addElement("unload").addCDATA("this.edt.remove();");
				Element elmExt = ielm.addElement("ext");
				elmExt.addElement("v").setText(Utils.null2Empty(objOperValue));
			} else if ("date".equals(type)) {
				String format = ielm.attributeValue("df");
				// Converts the "df" pattern to date-format letters, for example "yyyy-mm-dd hh:ii"
				// becomes "yyyy-MM-dd HH:mm".
				if (format != null) {
					format = format.replace("mm", "MM").replace("hh", "HH").replace("ii", "mm");
				}
				// Formatting runs only for a non-empty value, and the value is cast to Date;
				// without a "df" pattern Utils.SHORT_DATEFORMAT is used.
				if (objOperValue != null && objOperValue.toString().length() > 0) {
					if (Utils.notEmpty(format)) {
						FrameworkConstants.NullAbleDateFormat df = new FrameworkConstants.NullAbleDateFormat(format);
						objOperValue = df.format((Date) objOperValue);
					} else {
						objOperValue = Utils.SHORT_DATEFORMAT
								.format((Date) objOperValue);
					}
				}
				isv = true;
			} else if ("dateperiod".equals(type)) {
				// Only the first date of the period is formatted; the second value goes to "v1" as
				// given, converted only by null2Empty.
				if (objOperValue != null && objOperValue.toString().length() > 0) {
					objOperValue = Utils.SHORT_DATEFORMAT.format((Date) objOperValue);
				}
				Attribute attribut_v = ielm.attribute("v");
				if (attribut_v == null) {
					ielm.addAttribute("v", Utils.null2Empty(objOperValue));
				} else {
					attribut_v.setText(Utils.null2Empty(objOperValue));
				}
				ielm.addAttribute("v1", Utils.null2Empty(objOperValue1));
			} else if ("combobox".equals(type)) {
				objOperValue = addValue2Scc(ielm, objOperValue);
				isv = true;
			} else if ("file".equals(type)) {
				// Each Object[] in a List becomes <o v="oo[0]">oo[1]</o>; a file value that is not
				// a List adds nothing.
				if (objOperValue != null) {
					// TODO 与前台合写:上传文件要传入<o>标签进行<ext>里面的文件列表显示 <o label="" v="" />
					if (objOperValue instanceof List) {
						List<Object[]> fileOptions = (List<Object[]>) objOperValue;
						for (Object[] oo : fileOptions) {
							Element oe = ielm.addElement("o");
							String strvalue = null;
							if (oo != null && oo.length > 2) {
								strvalue = Utils.null2Empty(oo[1]);
							} else {
								strvalue = Utils.null2Empty(oo[1]);
							}
							oe.setText(strvalue);
							oe.addAttribute("v", Utils.null2Empty(oo[0]));
						}
					}
				}
			}
			// A new "v" attribute gets null2Empty of the value, while an existing one receives the
			// value itself through setData.
			if (isv) {
				Attribute attribut_v = ielm.attribute("v");
				if (attribut_v == null) {
					ielm.addAttribute("v", Utils.null2Empty(objOperValue));
				} else {
					attribut_v.setData(objOperValue);
				}
			}
		}
	}

	/**
	 * 对下拉的值进行处理
	 * 
	 * @param ielm
	 *            forminput XML 节点
	 * @param objOperValue
	 *            下拉默认值结果集 Object
	 * @return objValue 下拉默认值 Object
	 */
	protected static Object addValue2Scc(Element ielm, Object objOperValue) {
		// Non-array values are returned unchanged; for arrays, null and empty entries are skipped
		// and a comma goes only between kept entries, so {"", "1", null, "3"} gives "1,3" and an
		// all-empty array gives "".
		Object ov = objOperValue;
		if (objOperValue instanceof Object[]) {
			StringBuilder sbValue = new StringBuilder();
			Object[] arrayObj = (Object[]) objOperValue;
			if ((arrayObj != null)) {
				int length = arrayObj.length;
				for (int i = 0; i < length; i++) {
					String tv = Utils.null2Empty(arrayObj[i]);
					if (Utils.notEmpty(tv)) {
						if (sbValue.length() > 0) {
							sbValue.append(",");
						}
						sbValue.append(Utils.null2Empty(arrayObj[i]));
					}
				}
			}
			ov = sbValue.toString();
		}
		return ov;
	}

	/**
	 * 增加选项
	 * 
	 * @param ielm
	 *            forminput XML 节点
	 * @param optionValue
	 *            选项结果集 Object
	 * @param operValue
	 *            加载默认值后的结果集 Object
	 * @param sign
	 *            标识，true 重置选项，false 仅设置已有选项的选中状态
	 */
	protected static void addOptions(Element ielm, Object optionValue,
			Object operValue, boolean sign) {
		if (ielm != null) {
			List<Object[]> optionsList = null;
			// A String option becomes one option with an empty value and the string as its label;
			// any other non-null value must be a List of Object[] {value, label[, ic]}.
			if (optionValue != null) {
				if (optionValue instanceof String) {
					optionsList = new ArrayList<Object[]>();
					optionsList.add(new Object[] { "", optionValue });
				} else {
					optionsList = (List<Object[]>) optionValue;
				}
			}
			Object[] checkedValue = null;
			// Checked values come from an array as given, or from splitting a String on commas, so
			// "1,3" becomes {"1", "3"}; null means nothing is checked.
			if (operValue instanceof Object[]) {
				checkedValue = (Object[]) operValue;
			} else if (operValue != null) {
				checkedValue = ((String) operValue).split(Utils
						.rex4Str(","));
			}
			StringBuilder sbct = new StringBuilder();
			List<Element> oelmList = ielm.elements("o");
			// Reset mode removes every existing <o>, adds a "--请选择--" placeholder with an empty
			// value when oi="1", then rebuilds the options from optionsList in list order.
			if (sign) {// 重置选项值
				if (Utils.notEmpty(oelmList)) {
					for (Element oelm : oelmList) {
						ielm.remove(oelm);
					}
				}
				Attribute attributeOitem = ielm.attribute("oi");
				if (attributeOitem != null && "1".equals(attributeOitem.getText())) {
					Element oe = ielm.addElement("o");
					oe.setText("--请选择--");
					oe.addAttribute("v", "");
				}
				if (Utils.notEmpty(optionsList)) {
					for (Object[] ops : optionsList) {
						Element oe = ielm.addElement("o");
						String vt = Utils.null2Empty(ops[0]);
						String ct = Utils.null2Empty(ops[1]);
						oe.setText(ct);
						oe.addAttribute("v", vt);
						if (ops.length > 2) {
							String ic = Utils.null2Empty(ops[2]);
							oe.addAttribute("ic", ic);
						}
						setOptionChecked(oe, checkedValue, vt, ct, sbct);
					}
				}
			} else {
				// Keep mode leaves the options in place but clears every old "checked" first, so
				// only the current values end up selected.
				if (Utils.notEmpty(oelmList)) {
					for (Element oelm : oelmList) {
						Attribute oa = oelm.attribute("checked");
						if (oa != null) {
							oelm.remove(oa);
						}
						String vt = oelm.attributeValue("v");
						String ct = oelm.getText();
						setOptionChecked(oelm, checkedValue, vt, ct, sbct);
					}
				}
			}
			// "ct" lists the labels of the checked options in option order: options
			// {1,A},{2,B},{3,C} with operValue "1,3" give ct="A,C"; "multeity" is removed in every
			// case.
			ielm.addAttribute("ct", sbct.toString());
			Attribute attribMif = ielm.attribute("multeity");
			if (attribMif != null) {
				ielm.remove(attribMif);
			}
		}
	}

	/**
	 * 设置选项是否选择
	 * 
	 * @param oe
	 *            forminput 选项 XML 节点
	 * @param checkedValue
	 *            加载默认值后的结果集 Object[]
	 * @param vt
	 *            选项的值
	 * @param ct
	 *            选项lable
	 * @param sbct
	 *            已选选项文本的拼接结果
	 */
	protected static void setOptionChecked(Element oe, Object[] checkedValue,
			String vt, String ct, StringBuilder sbct) {
		// The option value is compared with String.equals against each checked entry, so only
		// String entries can match. The first match marks the option and appends its label, and
		// the early return stops the label from being added twice when a value repeats.
		if (checkedValue != null) {
			int length = checkedValue.length;
			for (int i = 0; i < length; i++) {
				if (vt.equals(checkedValue[i])) {
					oe.addAttribute("checked", "1");

					if (Utils.notEmpty(sbct.toString())) {
						sbct.append(",");
					}
					sbct.append(ct);
					return;
				}
			}
		}
	}

	/**
	 * 权限控制
	 * 
	 * @param ielm
	 *            forminput XML 节点
	 * @param operCode
	 *            表单操作编码
	 * @param citeCode
	 *            表单引用编码
	 * @param prmCode
	 *            表单权限编码
	 * @throws ParseException
	 */
	protected static void permissionController(Element ielm, String operCode,
			String citeCode, String prmCode) throws ParseException {
		// "__READ_ONLY" forces rdn="1" without asking the AccessHandler; with no handler
		// registered, every other code leaves the element unchanged.
		if ("__READ_ONLY".equals(prmCode)) {
			ielm.addAttribute("rdn", "1");
		} else {
			if (Components.hasAccessHandler()) {
				Attribute rdnAttribute = ielm
						.attribute("rdn");
				String readWrite = "0"; // 不设置只读的按照读写
				String _readWrite = "1"; // 设置只读

				// A "1" already set on the element reverses the pair, so a granted exception then
				// makes the field writable ("0") instead of read-only.
				if (rdnAttribute != null
						&& "1".equals(ielm
								.attributeValue("rdn"))) { // TODO
																					// 可能由前台设置的；按照前台设置优先。
					readWrite = "1";
					_readWrite = "0";
				} else if (rdnAttribute == null) {
					// A missing rdn is created as "0" so the handler result below always has an
					// attribute to write into.
					rdnAttribute = DocumentHelper.createAttribute(ielm,
							"rdn", readWrite);
					ielm.add(rdnAttribute);
				}

				AccessHandler ahr = Components.getAccessHandler();
				boolean isPermit = false;
				try {
					isPermit = ahr.isExceptPermission(operCode, ielm
							.attributeValue("n"),
							readWrite, citeCode, prmCode);
					// With no preset rdn, isPermit=true gives rdn="1" and false gives "0"; with a
					// preset "1" the outcomes swap.
					rdnAttribute.setText(isPermit ? _readWrite : readWrite);
				} catch (PermitionAccessException e) {
					logger.error(e.getMessage() ,e);
					throw new ParseException(e);
				} catch (Exception e) {
					String message = "When an exception occurs in the ParseManager.assembleView that AccessHandler.isExceptPermission.";
					logger.error(message ,e);
					throw new ParseException(message, e);
				}
			}
		}
	}

}
