/*
 * Fills a form template's XML with runtime values and returns the resulting view XML. The
 * assembleView overloads form a chain: a template object supplies its operation code and metadata
 * string, the string is parsed into a dom4j Document, and the Document version does the work. That
 * version walks the i elements, setting values, adding options and applying permission exceptions
 * through ParseMethods, in that order. It then drops the datastore element before serializing. A
 * single shared instance is created on demand by getInstance.
 */
package com.valvabex.dfish.engines.dform.manager;

import com.valvabex.dfish.engines.dform.DynFormTemplateClazz;
import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.core.ParseHandler;
import com.valvabex.dfish.engines.dform.exception.ParseException;
import com.valvabex.dfish.engines.util.Utils;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 动态表单分析器实现
 */
public final class ParseManager implements ParseHandler, Environment {
	
	private final Log logger = LogFactory.getLog(getClass());
	
	private static ParseHandler parseHandler = null;
	
	private ParseManager() {}
	
	/**
	 * Creates the shared instance on the first call under a class lock and returns that same
	 * instance afterwards.
	 */
	public static ParseHandler getInstance() {
		if(parseHandler==null) {
			synchronized(ParseManager.class) {
				if(parseHandler==null) {
					parseHandler = new ParseManager();
				}
			}
		}
		return parseHandler;
	}
	
	@Override
	public String assembleView(DynFormTemplateClazz dczz, Map<String, Object> operData, String citeCode, String prmCode) throws ParseException {
		String viewXml = null;
		// A null template yields null.
		if(dczz!=null) 
			viewXml = assembleView(dczz.getDynOperCode(), dczz.getDynMetadate(), operData, citeCode, prmCode);
		return viewXml;
	}	

	@Override
	public String assembleView(String operCode, String metaData, Map<String, Object> operData, String citeCode, String prmCode) throws ParseException {
		// Empty metadata yields null without parsing; unparsable metadata is logged and rethrown
		// as ParseException.
		if(Utils.notEmpty(metaData)) {
			Document doc = null;
			try {
				doc = DocumentHelper.parseText(metaData);
			} catch (DocumentException e) {
				logger.error(e.getMessage(), e);
				throw new ParseException(e);
			} catch (Exception e) {
        		String message = "When an exception occurs in the ParseManager.assembleView that DocumentHelper.parseText.";
				logger.error(message, e);
        		throw new ParseException(message, e);
			}
			return assembleView(operCode, doc, operData, citeCode, prmCode);
		}
		return null;
	}

	@Override
	public String assembleView(String operCode, Document doc, Map<String, Object> operData, String citeCode, String prmCode) throws ParseException {
		String viewXml = null;
		// With null operData nothing is filled in and the method returns null, even for a valid
		// template.
		if(operData!=null) {
			List<Element> inputElementList = Utils.selectNodesByElementName(doc, "i");
			for (Element ielm : inputElementList) {
				if(ielm!=null) {
					Object objOperValue = null;// 设置值
					Object objOperValue1 = null;// 分类代码
					// vp and vp1 hold keys into operData; a missing attribute or key leaves the
					// matching value null when it is passed on.
					Attribute attribute_v_pipe = ielm.attribute("vp");// 动态投管道编码
					Attribute attribute_v_pipe_1 = ielm.attribute("vp1");// 动态投管道编码1
					if(attribute_v_pipe!=null) {
						objOperValue = operData.get(attribute_v_pipe.getData());
					}
					if(attribute_v_pipe_1!=null) {
						objOperValue1 = operData.get(attribute_v_pipe_1.getData());
					}
					// 装配配置数据
					ParseMethods.assembleValue(ielm, objOperValue, objOperValue1);
					// 装配选项数据
					Attribute opAttrib = ielm.attribute("op");// 选项管道编码
					if(opAttrib!=null) {
						// sign is true when the document holds no data_pipe whose pipe_id equals
						// this op value and whose store_type equals STORE_TYPE_NAMES[7]. The
						// options themselves come from operData under the op attribute's text.
						boolean sign = Utils.isEmpty(doc.selectNodes("//data_pipe[@pipe_id='"+opAttrib.getValue()+"' and @"+"store_type"+"='"+STORE_TYPE_NAMES[7]+"']"));						
						ParseMethods.addOptions(ielm, operData.get(opAttrib.getText()), objOperValue, sign);
					}
					// 控制例外权限
					ParseMethods.permissionController(ielm, operCode, citeCode, prmCode);
				}
			}
			// The datastore child is removed before serializing, so it is left out of the returned
			// XML. The result is the root element's markup alone, without an XML declaration.
			Element root = doc.getRootElement();
			Element datastore = root.element("datastore");
			root.remove(datastore);
			viewXml = root.asXML();
			return viewXml;
		}
		return viewXml;
	}

	@Override
	public String parse2Html(String dynId, Map<String,Object> operData) {
		return null;
	}

	@Override
	public String parse2XForms(String dynId, Map<String,Object> operData) {
		return null;
	}
}
