/*
 * Reads and writes the permission XML of one operation, kept in the dop_permit column of
 * dyn_oper_permit under dyn_oper_code. Entry loads that document once and finds or creates a nexus
 * node for each input tag and value pair. It adds, removes or tests except nodes, whose code
 * attribute names a user or group and whose text is a rule code. Edits stay in Entry's in-memory
 * document until refurbishPerssion serializes the whole document and hands it to setPermission,
 * which inserts a row the first time and updates it afterwards. The stored shape is <permit><nexus
 * tag=".." val=".."><except code="..">rule</except></nexus></permit>.
 */
package com.valvabex.dfish.engines.dform.manager;

import org.springframework.util.Assert;
import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.datasource.Sequenator;
import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.exception.PermitionAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 数据持久化操作
 */
public class AccessMethods {
	
	private static Log logger = LogFactory.getLog(AccessMethods.class);

	/**
	 * Element and attribute names of the permission XML; the XPath builders and node factories in
	 * Entry build every path and node from these constants.
	 */
	public static final String NAME_NODE_PERMIT = "permit";
	public static final String NAME_NODE_NEXUS 	= "nexus";
	public static final String NAME_NODE_TAG 	= "tag";
	public static final String NAME_NODE_VAL 	= "val";
	public static final String NAME_NODE_EXCEPT = "except";
	public static final String NAME_NODE_CODE 	= "code";

	/**
	 * Returns null when operCode is empty. Otherwise it parses the stored XML, or builds a
	 * document holding only an empty permit root when there is no row or the column is null, so
	 * callers always get a document they can add to and save. Parse failures are logged and
	 * rethrown as PermitionAccessException.
	 */
	protected static Document getPermissionDocument(String operCode) throws PermitionAccessException {
		Document doc = null;
		if(Utils.notEmpty(operCode)) {
			// 查询控制器权限信息
			String strSql = "select t.dop_permit from dyn_oper_permit t where t.dyn_oper_code=?";
			List dataList = Components.getDformCommonDao().getQueryList(null, strSql, new Object[]{operCode});
			if(Utils.notEmpty(dataList)) {
				// Only the first row is read; any further rows for the same code are ignored.
				Object o = dataList.get(0);
				if(o != null) {
					try {
						doc = DocumentHelper.parseText((String) o);
					} catch (DocumentException e) {
						logger.error(e.getMessage());
						throw new PermitionAccessException(e);
					} catch(Exception e) {
		        		String message = "When an exception occurs in the AccessMethods.getPermissionDocument that DocumentHelper.parseText.";
						logger.error(message, e);
		        		throw new PermitionAccessException(message, e);
					}
				}
			}
			if(doc == null) {//不存在权限数据需要从新建立Doc副本
				doc = DocumentHelper.createDocument();
				doc.setRootElement(DocumentHelper.createElement(NAME_NODE_PERMIT));
			}
		}
		return doc;
	}
	
	/**
	 * Saves the serialized permission XML as an upsert: counting the rows for operCode decides
	 * between insert and update, so repeated saves rewrite the existing row instead of adding new
	 * ones.
	 */
	protected static void setPermission(String operCode, String prmText) {
		// 查询控制器权限信息
		String strSql = "select count(t.dop_id) from dyn_oper_permit t where t.dyn_oper_code=?";
		List dataList = Components.getDformCommonDao().getQueryList(null, strSql, new Object[]{operCode});
		int count = 0;
		if(Utils.notEmpty(dataList)) {
			// An empty result leaves count at 0, which leads to the insert branch.
			count = ((Number)dataList.get(0)).intValue();
		}
		if(count == 0) {
			// A new dop_id key is drawn from the sequence manager only on the insert path.
			Object dopId = Components.getSequenceManager().getSequence("dyn_oper_permit", "dop_id", Sequenator.PK_TYPE._string, "0000000000000001");
			// 保存控制器权限信息
			strSql = "insert into dyn_oper_permit (dop_id,dyn_oper_code,dop_permit) values (?,?,?)";
			Components.getDformCommonDao().update(null, strSql, new Object[]{dopId, operCode, prmText});
		}else{
			// 修改控制器权限信息
			strSql = "update dyn_oper_permit set dop_permit = ? where dyn_oper_code=?";
			Components.getDformCommonDao().update(null, strSql, new Object[]{prmText, operCode});
		}		
	}
	
	/**
	 * Working copy of one operation's permissions. The document is loaded on first use and then
	 * reused, and nexus nodes are cached by tag and value. One Entry therefore has to carry all
	 * the edits that a single refurbishPerssion call should save.
	 */
	static class Entry{
		private Document doc;
		/**
		 * Cache of nexus elements under keys from getKey; it holds the same node objects that live
		 * in doc, so editing a cached node edits the document.
		 */
		private Map<String, Element> nexusMap;
		/**
		 * Filled only by getAllExceptionSet and kept between its calls.
		 */
		private Map<String, Set<String>> exceptionMap;
		private String operCode;

		public Entry(String operCode){
			nexusMap = new HashMap<String, Element>();
			exceptionMap = new HashMap<String, Set<String>>();
			Assert.notNull(operCode, "oper_Code is null.");
			this.operCode = operCode;
		}
		
		/**
		 * For an empty operCode the static loader returns null, so doc stays null and the load is
		 * tried again on the next call.
		 */
		public Document getPermissionDocument() throws PermitionAccessException{
			if(doc == null) {
				doc = AccessMethods.getPermissionDocument(operCode);
			}
			return doc;
		}

		/**
		 * 获取指定元素节点
		 * @param tag 输入元素的name
		 * @param val 输入元素name对用的示例值
		 * @return Element
		 * @throws PermitionAccessException 
		 */
		public Element getNexusElement(String tag, String val) throws PermitionAccessException {
			// Checks the cache first. On a miss, lookupNexusElement searches the document and
			// creates and attaches the node when it is absent, so a node comes back whenever the
			// document loads.
			Element elm = nexusMap.get(getKey(tag, val));
			if(elm==null) {
				elm = lookupNexusElement(tag, val);
			}
			return elm;
		}
		
		/**
		 * 新增例外元素节点
		 * @param tag 输入元素的name
		 * @param val 输入元素name对用的示例值
		 * @param code 用户或用户组代码
		 * @param text 规则编号
		 * @throws PermitionAccessException
		 */
		public void addNexusElement(String tag, String val, String code, String text) throws PermitionAccessException{
			// The new except node is appended without looking for an existing one with the same
			// code and text, so adding the same rule twice stores it twice.
			getNexusElement(tag, val).add(createExceptElement(code, text));
		}

		/**
		 * 删除例外元素节点
		 * @param tag 输入元素的name
		 * @param val 输入元素name对用的示例值
		 * @param code 用户或用户组代码
		 * @param text 规则编号
		 * @throws PermitionAccessException
		 */
		public void removeNexusElement(String tag, String val, String code, String text) throws PermitionAccessException{
			// A tag and value with no nexus yet get one created here, so removing from an unknown
			// pair leaves an empty nexus node in the XML that is saved.
			Element nexus = getNexusElement(tag, val);
			// The relative path, such as ./except[@code='u1'], picks this nexus's children for one
			// code; those whose untrimmed text equals text are detached.
			for (Object o : nexus.selectNodes(getException(code))) {
				Element except = (Element) o;
				if (except.getText().equals(text)) {
					nexus.remove(except);
				}
			}
		}
		
		/**
		 * 修改例外权限信息
		 * @throws PermitionAccessException
		 */
		public void refurbishPerssion() throws PermitionAccessException {
			// Writes the whole document, not just the changed nodes, so every edit made through
			// this Entry since it was loaded is saved in one go.
			setPermission(operCode, asXML());
		}
		
		public String asXML() throws PermitionAccessException {
			return getPermissionDocument().asXML();
		}
		
		/**
		 * 创建节点
		 * @param tag 输入元素的name
		 * @param val 输入元素name对用的示例值
		 * @return
		 */
		private Element createNexusElement(String tag, String val) {
			// Builds a detached nexus node; lookupNexusElement attaches it under the root.
			Element elm = DocumentHelper.createElement(NAME_NODE_NEXUS);
			elm.addAttribute(NAME_NODE_TAG, tag);
			elm.addAttribute(NAME_NODE_VAL, val);
			return elm;
		}
		
		/**
		 * 创建例外节点
		 * @param code 项目代码[citeCode]
		 * @param text 规则编号([/rgcode)
		 * @return
		 */
		private Element createExceptElement(String code, String text) {
			// Example: code 'u1' and text '02' give <except code="u1">02</except>.
			Element elm = DocumentHelper.createElement(NAME_NODE_EXCEPT);
			elm.addAttribute(NAME_NODE_CODE, code);
			elm.setText(text);
			return elm;
		}

		private String getNexusXpath(String tag, String val) {
			StringBuilder xpath = new StringBuilder();
			xpath.append("/").append(NAME_NODE_PERMIT)
			.append("/").append(NAME_NODE_NEXUS).append("[").append("@").append(NAME_NODE_TAG)
			.append("='").append(tag).append("' and @").append(NAME_NODE_VAL)
			.append("='").append(val).append("']");
			return xpath.toString();
		}
		
		private Element lookupNexusElement(String tag, String val)
				throws PermitionAccessException {
			Element elm = null;
		    elm = (Element) getPermissionDocument().selectSingleNode(getNexusXpath(tag, val));
			if(elm==null){
				elm = createNexusElement(tag, val);
				getPermissionDocument().getRootElement().add(elm);
			}
			// The node is cached whether it was found or newly created, so later calls with the
			// same pair reuse it.
			nexusMap.put(getKey(tag, val), elm);
			return elm;
		}
		
		/**
		 * Tag 'name' and val '1' give the key 'name,1'; a null tag or val becomes the text null in
		 * the key.
		 */
		private String getKey(String tag, String val) {
			return new StringBuilder(String.valueOf(tag)).append(",").append(val).toString();
		}
		
		private String getExceptionXpath(String tag, String val, String code) {
			StringBuilder xpath = new StringBuilder(getNexusXpath(tag, val));
			xpath.append("/").append(NAME_NODE_EXCEPT).append("[").append("@").append(NAME_NODE_CODE)
			.append("='").append(code).append("']");
			return xpath.toString();
		}
		
		private String getException(String code) {
			StringBuilder xpath = new StringBuilder();
			xpath.append("./").append(NAME_NODE_EXCEPT).append("[").append("@").append(NAME_NODE_CODE)
			.append("='").append(code).append("']");
			return xpath.toString();
		}
		
		/**
		 * 根据控制器名、权限编号查询出所有例外权限的集合
		 * @param tag
		 * @param val
		 * @param code
		 * @return List<String>
		 * @throws PermitionAccessException
		 */
		@SuppressWarnings("unchecked")
		public List<String> getExceptForList(String tag, String val, String code) throws PermitionAccessException {
			// Returns the trimmed rule codes, or an empty list when none match; a missing nexus is
			// not created here.
			List<String> prmSet = null;
			List<Element> dataList = (List) getPermissionDocument().selectNodes(getExceptionXpath(tag, val, code));
			if(Utils.notEmpty(dataList)) {
				prmSet = new ArrayList<String>(dataList.size());
				for (Element e : dataList) {
					prmSet.add(e.getTextTrim());
				}
				return prmSet;
			}else {
				prmSet = new ArrayList<String>(0);
			}
			return prmSet;
		}

		/**
		 * 获取该集合是否为异常集合
		 * @param tag 输入元素的name
		 * @param val 输入元素name对用的示例值
		 * @param code 用户或用户组代码
		 * @param prm 输入规则编码
		 * @return
		 * @throws PermitionAccessException
		 */
		public boolean isExceptPermission(String tag, String val, String code, String prm) throws PermitionAccessException {
			boolean isExp = false;
			// Every except for code is checked, one per rule code; the untrimmed text of one of them
			// must equal prm exactly; an empty prm always gives false. A missing nexus node is added
			// to the in-memory document as a side effect.
			for (Object o : getNexusElement(tag, val).selectNodes(getException(code))) {
				String prmCode = ((Element) o).getText();
				if(Utils.notEmpty(prm) && prm.equals(prmCode)) {
					isExp = true;
				}
			}
			return isExp;
		}
		
		@SuppressWarnings("unused")
		public Map<String, Set<String>> getAllExceptionSet() throws PermitionAccessException{
			// Collects every except under every child of the root into exceptionMap, keyed
			// tag/val/code. For nexus name,1 whose except nodes with code u1 hold 02 and 12, the
			// key 'name/1/u1' maps to {02, 12}. Because the map is a field, entries from earlier
			// calls remain and the sets only grow.
			Element root = getPermissionDocument().getRootElement();
			List<Element> nexus = root.elements();
			if(Utils.notEmpty(nexus)) {
				for (Element e : nexus) {
					StringBuilder key = new StringBuilder();
					key.append(e.attributeValue(NAME_NODE_TAG)).append("/").append(e.attributeValue(NAME_NODE_VAL));
					List<Element> excepts = e.elements();
					if(Utils.notEmpty(excepts)) {
						Set<String>exceptSet =  null;
						for (Element elm : excepts) {
							String exceptKey = new StringBuilder(key).append("/").append(elm.attributeValue(NAME_NODE_CODE)).toString();
							exceptSet = exceptionMap.get(exceptKey);
							if(exceptSet!=null) {
								exceptSet.add(elm.getTextTrim());
							}else{
								exceptSet = new HashSet<String>();
								exceptSet.add(elm.getTextTrim());
							}
							exceptionMap.put(exceptKey, exceptSet);
						}
					}
				}
			}
			return exceptionMap;
		}
	}
	
}
