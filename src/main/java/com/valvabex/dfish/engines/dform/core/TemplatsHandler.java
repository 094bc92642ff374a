/*
 * Declares the operations on dynamic form templates: parsing a template string, looking templates
 * up by dynId or by operation code with an optional Version, listing latest or all versions,
 * reloading, converting between the DynFormTemplate entity and DynFormTemplateClazz, persisting
 * entities, extracting a template's Pipeline and InputElement lists, and managing DynFormCategory
 * records. The pipeline, input-element and parseTemplate methods declare TemplateParseException,
 * while the rest declare no checked exception.
 */
package com.valvabex.dfish.engines.dform.core;

import com.valvabex.dfish.engines.dform.DynFormTemplateClazz;
import com.valvabex.dfish.engines.dform.Version;
import com.valvabex.dfish.engines.dform.exception.TemplateParseException;
import com.valvabex.dfish.engines.dform.persistence.DynFormCategory;
import com.valvabex.dfish.engines.dform.persistence.DynFormTemplate;

import java.util.List;

/**表单模板操作接口
 */
public interface TemplatsHandler {
	/**
	 * Fields declared in an interface are implicitly public, static and final, so these sort-order
	 * strings are shared constants whatever modifiers are written.
	 */
	final static  String ASC = "ASC";

	final static  String DESC = "DESC";
	
	/**
	 * Queue-count markers: 0 for the default and -1 for none.
	 */
	public final static int DEFAULT_QUEUE_COUNT = 0;
	
	public final  static int NONE_QUEUE_COUNT = -1;
	
	public final static String NONE_VERSION = "__NONE_VERSION";
	
	/**
	 * 解析客户模板
	 * @param formTemplate  模板字符串内容
	 * @return 可用于获取模板属性
	 */
	String createFormTemplateForString(String formTemplate);
	
	/** 根据dynId获取与Object
	 * @param dynId 表单模板ID
	 * @return DynFormTemplateClazz
	 */
	DynFormTemplateClazz getDynFormTemplateStraightly(String dynId);
	
    /** 根据任务编码(oper_code)获取与Object  
     * @param operCode 任务编码(oper_code)
     * @return DynFormTemplateClazz
     */
     DynFormTemplateClazz getDynFormTemplateByOperCode(String operCode);
     
     /** 根据任务编码(oper_code)获取与Object  
      * @param operCode 任务编码(oper_code)
      * @return DynFormTemplateClazz
      */
      DynFormTemplateClazz getDynFormTemplateByOperCode(String operCode,Version version);
    
    /**根据dynId获取表单模板
     * @param dynId  表单模板ID
     * @return DynFormTemplateClazz
     */
    DynFormTemplateClazz getDynFormTemplateByDynId(String dynId);
   
    /** 获取所有表单的最新版本
     * @return 表单最新版本的集合
     */
    List<DynFormTemplateClazz> getLastFormTemplets();
    
    /** 获取所有表单的所有版本
     * @return 表单所有版本的集合
     */
    List<DynFormTemplateClazz> getAllFormTemplets();
    
    /**
     * 初始化模式缓存内存
     */
    void reloadFormTemplate();

    /**
     * 递归根据operCode获得最新版本模板
     * @param operCode
     */
    String getConfirmOperCodeWithBecursion(String operCode);
    
	/**
	 * Takes the operation code together with a Version, like the second
	 * getDynFormTemplateByOperCode overload.
	 */
	boolean doesFormTempletExist(String oper_code, Version version);

    /**
     * 模板实体和 类模板的互转换
     */
    DynFormTemplateClazz templateEntry2TemplateClazz(DynFormTemplate entry);
    /**
     * Counterpart of templateEntry2TemplateClazz, going from the class form back to the
     * persistence entity.
     */
    DynFormTemplate templateClazz2TemplateEntry(DynFormTemplateClazz clazz);

    /**
     * ————————————————————持久层操作————————————————————————————
     */
    void saveDynFormTemplate(DynFormTemplate df);
    void updateDynFormTemplate(DynFormTemplate df);
    int deleteDynFormTemplateBydynId(String dyn_id);

    /**
     * ————————获取结构化数据共同点————————
     */

    List<Pipeline> getDataPipes(String dynId) throws TemplateParseException;
    /**
     * Together with the getDataPipes overloads, pipelines are reached by dynId, by dynId through
     * this cache-named variant, or from an already loaded DynFormTemplateClazz; the input-element
     * methods below follow the same pattern.
     */
    List<Pipeline> getCacheDataPipes(String dynId) throws TemplateParseException;
    List<Pipeline> getDataPipes(DynFormTemplateClazz dft) throws TemplateParseException;
    List<InputElement> getInputElements(DynFormTemplateClazz dft) throws TemplateParseException;
    List<InputElement> getInputElements(String dynId) throws TemplateParseException;
    List<InputElement> getCacheInputElements(String dynId) throws TemplateParseException;
    /**
     * Single lookups by dynId plus an input name or a pipeId; InputElement and Pipeline compare by
     * those same keys in their equals methods.
     */
    InputElement getInputElement(String dynId,String name) throws TemplateParseException;
    Pipeline getPipeline(String dynId,String pipeId) throws TemplateParseException;
    void parseTemplate(DynFormTemplateClazz template) throws TemplateParseException;
    
    
    /**
     * 分类相关
     */
    DynFormCategory getDynFormCategory(String id);
    
    void deleteDynFormCategory(String id );
    
    void saveDynFormCategory(DynFormCategory dfc);
    
    void updateDynFormCategory(DynFormCategory dfc);
    
    List<DynFormCategory> findAllDynFormCategories();
    
    List<DynFormCategory> findVisableDynFormCategories(String operCode);
    
    List<DynFormCategory> findRootDynFormCategories();

    List<DynFormCategory> findSonDynFormCategories(String fatherId);
    /**
     * 根据分类id查询信息
     * @param categoryId
     * @param ifVisable
     */
    List<DynFormTemplateClazz> findTemplateByCategory(String categoryId, boolean ifVisable);

    /**
     * Returns rows as String arrays, the same List<String[]> shape that OptionsProvider.getOptions
     * uses.
     */
    List<String[]> findVisableTemplate(String operCode, boolean valueOperCode);
}
