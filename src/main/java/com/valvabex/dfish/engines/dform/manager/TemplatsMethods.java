/*
 * Keeps five static in-memory caches of dynamic form templates, filled by parseTemplate whenever a
 * template is loaded through the DAO, saved or updated. Entries are dropped per template by
 * removeTemplateCache, or all at once by cleanAllCache. dynIdDcCache holds the template objects,
 * while operCodeDcCache and versionDcCache map an operCode, or an operCode:version key, to a
 * dynId, so lookups by those keys end in dynIdDcCache. The data pipes and input elements read with
 * dom4j from a template's metadata are kept per operCode for the highest version parseTemplate has
 * handled. Entity and template objects are converted by copying properties and turning the version
 * string into a Version and back.
 */
package com.valvabex.dfish.engines.dform.manager;

import com.valvabex.dfish.engines.datasource.Sequenator;
import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.DynFormTemplateClazz;
import com.valvabex.dfish.engines.dform.Version;
import com.valvabex.dfish.engines.dform.core.InputElement;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.dao.DynFormTemplateDao;
import com.valvabex.dfish.engines.dform.persistence.DynFormTemplate;
import com.valvabex.dfish.engines.jdbc.JdbcHelper;
import com.valvabex.dfish.engines.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class TemplatsMethods {
	//缓存
	private static Map<String,DynFormTemplateClazz> dynIdDcCache= new HashMap<String, DynFormTemplateClazz>();
	/**
	 * Maps operCode to the dynId of the newest version passed through parseTemplate for that
	 * operCode.
	 */
	private static Map<String, String> operCodeDcCache= new HashMap<String, String>();
	/**
	 * Pipelines built from the data_pipe elements of a template's metadata, keyed by operCode;
	 * getPipeInfo also writes here, and its stored value can be null when no template with
	 * metadata is found.
	 */
	private static Map<String, List<Pipeline>> dynPipeInfoCache=new HashMap<String, List<Pipeline>>();
	/**
	 * Input elements, one per "i" element of a template's metadata, keyed by operCode and written
	 * by parseTemplate and getInputElmInfo.
	 */
	private static Map<String, List<InputElement>> dynFormElementCache=new HashMap<String, List<InputElement>>();
	/**
	 * Maps the getOperSign key operCode:Version.toString() to a dynId; unlike operCodeDcCache,
	 * every template parseTemplate handles gets an entry here, not only the newest.
	 */
	private static Map<String, String> versionDcCache= new HashMap<String, String>();

	//根据dyn_id获取模版信息
	protected static DynFormTemplateClazz getDynFormConfigBydynId(String dynId) throws DocumentException{
		DynFormTemplateClazz dczz=null;
		if(Utils.notEmpty(dynId)){
			// The check and the load run under the dynIdDcCache monitor, which save, update and
			// delete also hold, so a load here does not interleave with those writes.
			synchronized(dynIdDcCache){
				dczz=dynIdDcCache.get(dynId);
				if(dczz==null){
					DynFormTemplateDao dcDao=Components.getDynamicConfigDao();
					DynFormTemplate dc= dcDao.getDynFormConfigByDynId(dynId);
					if(dc!=null){
						// The template is cached only through parseTemplate, which skips it when
						// its metadata is empty; such a template is still returned, and the next
						// call reads the DAO again.
						dczz=templateEntry2TemplateClazz(dc);
						parseTemplate(dczz);
					}
				}
			}
		}
		return dczz;
		
	}
	/**
	 * Returns the element at index queCount of the DAO's list for operCode in queue order; only
	 * queue "DESC" with index 0 goes through operCodeDcCache, and every other combination reads
	 * the DAO on each call.
	 */
	protected static DynFormTemplateClazz getDynFormTemplateByOperCode(String operCode,
			String queue,int queCount) throws DocumentException{
		DynFormTemplateClazz dczz=null;
		if(Utils.notEmpty(operCode)){
			//仅在DESC排序、取第一条时使用缓存。
			if("DESC".equals(queue)&&queCount==0){
				synchronized(operCodeDcCache){
					dczz= dynIdDcCache.get(operCodeDcCache.get(operCode));
					if(dczz==null){
						// On a miss the loaded template goes to parseTemplate, which points
						// operCodeDcCache at it only if its version is at least the cached one; a
						// null result passes through unchanged.
						dczz=getDynFormTemplateFromDS(operCode, queue, queCount);
						parseTemplate(dczz);
					}
				}
			}else{
				dczz=getDynFormTemplateFromDS(operCode, queue, queCount);
			}
		}
		return dczz;
		
	}
	/**
	 * queCount is both the DAO argument and the list index, e.g. 0 takes the first row; it must be
	 * less than the list size, or List.get throws IndexOutOfBoundsException.
	 */
	private static DynFormTemplateClazz getDynFormTemplateFromDS(String operCode, String queue,
			int queCount) {
		DynFormTemplateClazz dczz=null;
		DynFormTemplateDao dcDao=Components.getDynamicConfigDao();
		List<DynFormTemplate> dcList = dcDao.getDynConfigListByOperCode(operCode, queue, queCount);
		if(Utils.notEmpty(dcList)){
			dczz = templateEntry2TemplateClazz(dcList.get(queCount));
		}
		return dczz;
	}
	//根据根据operCode and Version获取模版信息
	protected static DynFormTemplateClazz getDynFormConfigByOperCode(String operCode,Version version) throws DocumentException{
		DynFormTemplateClazz dczz=null;
		if(Utils.notEmpty(operCode)&&version!=null){
			//此处加缓存
			dczz=dynIdDcCache.get(versionDcCache.get(getOperSign(operCode, version.toString())));
			// A miss covers both a key never seen and a key whose dynId is no longer in
			// dynIdDcCache.
			if(dczz==null){
				synchronized(versionDcCache){
					DynFormTemplateDao dcDao=Components.getDynamicConfigDao();
					// When the DAO finds no row the conversion yields null, parseTemplate ignores
					// null, and the method returns null.
					dczz=templateEntry2TemplateClazz(dcDao.getDynFormConfigByOperCode(operCode, version.formatVersion()));
					parseTemplate(dczz);
				}
			}
		}
		return dczz;
		
	}
	
	//保存动态表单配置
	protected static void saveDynFormTemplate(DynFormTemplate dc) throws DocumentException{
		if(dc!=null){
			synchronized(dynIdDcCache){
				String dynId=dc.getDynId();
				if(Utils.isEmpty(dynId)){//dynId若为空，生成一个
					dynId=(String)Components.getSequenceManager().getSequence("dyn_form_template", "dyn_id", 
						Sequenator.PK_TYPE._string, "000000000010");
					// Setting the generated id on the entity before saving makes the database row
					// and the cache entry use the same key.
					dc.setDynId(dynId);
				}
				Components.getDynamicConfigDao().saveDynFormTemplate(dc);//持久化动态表单配置到数据库
				// The cache is updated only after the DAO write returns, so an exception from the
				// DAO leaves every cache unchanged.
				DynFormTemplateClazz dynFormTemplateClazz = templateEntry2TemplateClazz(dc);
				parseTemplate(dynFormTemplateClazz);
			}
		}
		
	}
	
	/**
	 * The cached copy is removed using its own operCode and version, so keys for an old version or
	 * operCode disappear even if the update changed them. If that copy held the operCode entries,
	 * they are cleared first, so parseTemplate treats the updated template as newest. With no
	 * cached copy, removeTemplateCache gets null and does nothing.
	 */
	protected static void updateDynFormTemplate(DynFormTemplate dc) throws DocumentException{
		if(dc!=null){
			synchronized(dynIdDcCache){
				Components.getDynamicConfigDao().updateDynFormTemplate(dc);//更新动态表单配置
				removeTemplateCache(dynIdDcCache.get(dc.getDynId()));
				DynFormTemplateClazz dczz=templateEntry2TemplateClazz(dc);
				parseTemplate(dczz);//重建缓存
			}
		}
		
	}
	
	/**
	 * Returns the DAO's deleted-row count, or 0 for an empty dynId. If the deleted template held
	 * the operCode entries, no other cached version takes them over; they stay empty until
	 * parseTemplate next handles a template with that operCode.
	 */
	protected static int deleteDynFormTemplateBydynId(String dynId) {
		int delCount=0;
		if(Utils.notEmpty(dynId)){
			synchronized(dynIdDcCache){
				DynFormTemplateDao dcDao=Components.getDynamicConfigDao();
				// The row is deleted, then removeTemplateCache clears the cache entries of a cached copy.
				delCount=dcDao.deleteDynFormTemplateByDynId(dynId);
				removeTemplateCache(dynIdDcCache.get(dynId));
			}
		}
		return delCount;
	}
	
	//重置模版缓存
	private static void resetDCCache(){
		// Each reset swaps in a new map instead of clearing the old one, holding the monitor of
		// the map being replaced.
		synchronized(dynIdDcCache){
			dynIdDcCache= new HashMap<String, DynFormTemplateClazz>();
		}
	}
	//重置operCode触发模板缓存
	private static void resetOperCodeDcCache(){
		synchronized(operCodeDcCache){
			operCodeDcCache=new HashMap<String, String>();
		}
	}
	//重置管道预解析缓存	
	private static void resetDynPipeInfoCache(){
		synchronized(dynPipeInfoCache){
			dynPipeInfoCache=new HashMap<String, List<Pipeline>>();
		}
	}
	//重置表单字段缓存	
	private static void resetDynFormElementCache(){
		synchronized(dynFormElementCache){
			dynFormElementCache=new HashMap<String, List<InputElement>>();
		}
	}
	//重置版本缓存	
	private static void resetVersionTemplateCache(){
		synchronized(versionDcCache){
			versionDcCache=new HashMap<String, String>();
		}
	}
	
	
	/**
	 * After this every lookup misses and reloads through the DAO and parseTemplate.
	 */
	public static void cleanAllCache(){
		resetOperCodeDcCache();
		resetDCCache();
		resetDynPipeInfoCache();
		resetDynFormElementCache();
		resetVersionTemplateCache();
	}
	/**
	 * 按元素名查找元素--递归调用
	 * @param elmList 存储结果
	 * @param elm 节点
	 * @param elmName 元素名
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	protected void selectNodesByElementName(List<Element> elmList,Element elm,String elmName){
		if(elm!=null&&elmList!=null){
			if (Utils.notEmpty(elmName)) {
				String name = elm.getName();
				Element ielm = elm.element(elmName);
				// An element named elmName is collected only when it has no direct child of that
				// name; otherwise the search goes on into all children. For example, <i><i/></i>
				// yields only the inner i, while <i><x><i/></x></i> yields the outer i, and its
				// subtree is not searched.
				if (elmName.equals(name) && ielm == null) {
					elmList.add(elm);
					return;
				}
				Iterator<Element> it = elm.elementIterator();
				while (it.hasNext()) {
					Element e = it.next();
					selectNodesByElementName(elmList, e, elmName);
				}
			}
		}
	}
	
	/**
	 * 获取数据管道信息
	 * @param operCode
	 * @return 返回管道信息
	 */
	
	@SuppressWarnings("unchecked")
	protected static List<Pipeline> getPipeInfo(String operCode) throws DocumentException{
		List<Pipeline> pipeInfos=null;
		if(Utils.notEmpty(operCode)){
			pipeInfos=dynPipeInfoCache.get(operCode);
			if(Utils.isEmpty(pipeInfos)){//如果缓存中没有，或者缓存为0，则重新读取元数据，解析
				DynFormTemplateClazz dczz = Components.getTemplatsManager().getDynFormTemplateByOperCode(operCode);
				if (dczz!=null&&Utils.notEmpty(dczz.getDynMetadate())) {
					// parseText throws DocumentException on malformed metadata; it propagates, and
					// no cache entry is written.
					pipeInfos=getDataPipes(DocumentHelper.parseText(dczz.getDynMetadate()));
				}
				// The class monitor is the one held by the static synchronized parseTemplate and
				// removeTemplateCache, so this write does not interleave with them.
				synchronized(TemplatsMethods.class){
					dynPipeInfoCache.put(operCode, pipeInfos);
				}
			}
		}
		return pipeInfos;
	}
	
	/**
	 * 获取数据管道
	 * @param doc
	 */
	@SuppressWarnings("unchecked")
	public static List<Pipeline> getDataPipes(Document doc) {
		List<Pipeline> pipes=new ArrayList<Pipeline>();
		// doc must not be null, because asXML() is called on it.
		if (doc.asXML()!=null) {
			// The absolute path reads only data_pipe elements directly under /template/datastore.
			// Each becomes one Pipeline whose properties are its attributes, e.g. <data_pipe
			// name="a" src="b"/> gives name=a and src=b.
			List<Element> elementList = (List) doc.selectNodes("/template/datastore/data_pipe");
			if(Utils.notEmpty(elementList)){
				for (Element element : elementList) {
					List<Attribute> pipeAttribList = element.attributes();
					Pipeline pipeInfo=new Pipeline();
					for(Attribute pipeAttrib:pipeAttribList){
						pipeInfo.setProperty(pipeAttrib.getName(), pipeAttrib.getText());
					}
					pipes.add(pipeInfo);
				}
			}
		}
		return pipes;
	}
	
	/**
	 * 获取表单的相信含有的元素信息
	 * @param operCode
	 * @return
	 * @throws DocumentException
	 */
	
	@SuppressWarnings("unchecked")
	protected static List<InputElement> getInputElmInfo(String operCode) throws DocumentException{
		// An empty operCode returns this empty list. Otherwise the list is replaced by the cached
		// value, and the result can be null when no template with metadata is found.
		List<InputElement> formElementList=new ArrayList<InputElement>();
		if(Utils.notEmpty(operCode)){
			formElementList=dynFormElementCache.get(operCode);
			if(Utils.isEmpty(formElementList)){//如果缓存中没有，则重新读取元数据，解析
				DynFormTemplateClazz dczz= Components.getTemplatsManager().getDynFormTemplateStraightly(operCode);
				if(dczz!=null&&Utils.notEmpty(dczz.getDynMetadate())){
					formElementList=getInputElements(DocumentHelper.parseText(dczz.getDynMetadate()));
				}
				synchronized(TemplatsMethods.class){
					dynFormElementCache.put(operCode, formElementList);
				}
			}	
		}
		return formElementList;
	}
	
	/**
	 * 获取表单的相信含有的元素信息
	 * @param doc
	 * @return
	 */
	
	@SuppressWarnings("unchecked")
	public static List<InputElement> getInputElements(Document doc){
		List<InputElement> inputInfoList = new ArrayList<InputElement>();
		// A null doc gives an empty list.
		if(doc!=null){
			// Each element Utils.selectNodesByElementName returns for the name i becomes one
			// InputElement, with its attributes as properties.
			for (Element elm : Utils.selectNodesByElementName(doc.getRootElement(), "i")) {
				List<Attribute> alt = elm.attributes();
				InputElement fed=new InputElement();
				for (Attribute attribute : alt) {
					fed.setProperty(attribute.getName(), attribute.getText());
				}
				inputInfoList.add(fed);
			}
		}
		return inputInfoList;
	}
	/**
	 * Counts rows in dyn_form_template with this operCode and the formatted version; version must
	 * not be null.
	 */
	protected static boolean isFormTempletExistence(String operCode,Version version){
		
		if(JdbcHelper.getQueryForNumber(null,"select count(t.dyn_id) from dyn_form_template t where t.dyn_oper_code=? and t.dyn_version=?", new Object[]{operCode,version.formatVersion()}).intValue()>0){
			return true;
		}
		return false;
	}
	/**
	 * Matches any version of the operCode.
	 */
	protected static boolean isFormTempletExistence(String operCode){
		if(JdbcHelper.getQueryForNumber(null,"select count(t.dyn_id) from dyn_form_template t where t.dyn_oper_code=?", new Object[]{operCode}).intValue()>0){
			return true;
		}
		return false;
	}
	
	/**
	 * The version is set from formatVersion() after the property copy; a null Version leaves
	 * whatever the copy set.
	 */
	protected static DynFormTemplate templateClazz2TemplateEntry(DynFormTemplateClazz dczz){
		DynFormTemplate dc=null;
		if(dczz!=null){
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
	 * dynVersion is always set from Version.str4Version, whatever the copy did; parseTemplate and
	 * removeTemplateCache call getDynVersion() on the result, so they need that value to be
	 * non-null.
	 */
	protected static DynFormTemplateClazz templateEntry2TemplateClazz(DynFormTemplate dc){
		DynFormTemplateClazz dczz=null;
		if(dc!=null){
			dczz= new DynFormTemplateClazz();
			Utils.copyPropertiesExact(dczz, dc);
			dczz.setDynVersion(Version.str4Version(dc.getDynVersion()));
		}
		return dczz;
	}
	/**
	 * Builds the versionDcCache key; e.g. ("A", "2") gives "A:2", and String.valueOf turns a null
	 * operCode into "null", giving "null:2".
	 */
	private static String getOperSign(String operCode,String version){
		return new StringBuilder(String.valueOf(operCode)).append(':').append(version).toString();
	}
	/**
	 * 解析元模版
	 * @param dczz
	 */
	protected static synchronized void parseTemplate(DynFormTemplateClazz dczz) throws DocumentException {
		if (dczz!=null&&Utils.notEmpty(dczz.getDynMetadate())) {
			String operCode= dczz.getDynOperCode();
			String dynId = dczz.getDynId();
			// Parsing comes before any cache write, so malformed metadata throws DocumentException
			// and leaves all caches unchanged.
			Document doc = DocumentHelper.parseText(dczz.getDynMetadate());
			// The operCode-keyed caches keep the newest version: an older one parsed later (read by
			// id or version) leaves them as they are.
			DynFormTemplateClazz newest = dynIdDcCache.get(operCodeDcCache.get(operCode));
			// A tie (compareTo 0) also counts as newest, so reloading the cached version refreshes
			// the operCode entries. Example: cached version 2 and incoming version 1 give a
			// positive compareTo, so the template is stored only under its dynId and version key.
			boolean isNewest = newest == null || newest.getDynVersion().compareTo(dczz.getDynVersion()) <= 0;
			dynIdDcCache.put(dczz.getDynId(), dczz);
			if (isNewest) operCodeDcCache.put(operCode, dynId);
			versionDcCache.put(getOperSign(operCode, dczz.getDynVersion().toString()), dynId);
			// Pipes and input elements are keyed by operCode, so they are those of the newest
			// version parsed for an operCode.
			if (isNewest) {
				dynPipeInfoCache.put(operCode, getDataPipes(doc));
				dynFormElementCache.put(operCode, getInputElements(doc));
			}
		}
		
	}
	/**
	 * Removes the entries under this template's dynId and version key, and those under its
	 * operCode while they are this template's. getDynVersion() must not be null.
	 */
	protected static synchronized void removeTemplateCache(DynFormTemplateClazz dczz){
		if(dczz!=null){
			String dynId= dczz.getDynId();
			String operCode = dczz.getDynOperCode();
			// Example: removing version 1 while operCodeDcCache holds version 2's dynId leaves
			// operCodeDcCache, dynPipeInfoCache and dynFormElementCache untouched.
			boolean isNewest = dynId != null && dynId.equals(operCodeDcCache.get(operCode));
			dynIdDcCache.remove(dynId);
			if (isNewest) operCodeDcCache.remove(operCode);
			versionDcCache.remove(getOperSign(operCode, dczz.getDynVersion().toString()));
			if (isNewest) {
				dynPipeInfoCache.remove(operCode);
				dynFormElementCache.remove(operCode);
			}
			
		}
	}
	
}
