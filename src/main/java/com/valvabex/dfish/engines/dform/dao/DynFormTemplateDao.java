package com.valvabex.dfish.engines.dform.dao;

import com.valvabex.dfish.engines.dform.persistence.DynFormTemplate;

import java.util.List;

/**
 * 动态表单模板接口
 */
public interface DynFormTemplateDao {
	/**
	 * 通过dynCode获得动态表单定义 ID
	 * @param dynCode
	 * @return
	 */
	public String getDynIdByOperCode(String dynCode);
	
	/**
	 * 	通过动态表单定义ID获取动态表单定义信息
	 * @param dyn_id
	 * @return
	 */
	public DynFormTemplate getDynFormConfigByDynId(String dyn_id);
	
	/**
	 * 获取指定动态表单的所有定义
	 * @param dynCode
	 * @param isPublished
	 * @param blockGte
	 * @return
	 */
	public List<DynFormTemplate> getDynConfigListByOperCode(String dynCode, String isPublished, int blockGte);
	
	/**
	 *  获取指定定制动态表单
	 * @param dynCode
	 * @param isPublished
	 * @return
	 */
	public DynFormTemplate getDynFormConfigByOperCode(String dynCode,
			String isPublished);
	
	/**
	 * 保存一个动态表单定义实体对象
	 * @param dyn_metaPO
	 */
	public void saveDynFormTemplate(DynFormTemplate dyn_metaPO);
	
	/**
	 * 更新一个动态表单定义实体对象
	 * @param dyn_metaPO
	 */
	public void updateDynFormTemplate(DynFormTemplate dyn_metaPO);
	
	/**
	 * 通过动态表单定义ID删除动态表单定义
	 * @param dyn_id
	 * @return
	 */
	public int deleteDynFormTemplateByDynId(String dyn_id);
	
	/**
	 * 通过动态表单定制标识删除动态表单定义
	 * @param dynCode
	 * @return
	 */
	public int deleteDynFormTemplateByOperCode(String dynCode);
	
	/**
	 * 分类查询所有动态表单模板的最高版本
	 * @return
	 */
	public List<DynFormTemplate> getLastFormTemplets();
	
	/**
	 * 分类查询所有动态表单模板的所有版本
	 * @return
	 */
	public List<DynFormTemplate> getAllFormTemplets();
	
	/**
	 * 模板检索
	 * 
	 * @param searchKey
	 * @param onlyNew 仅查询最新版本
	 * @return
	 */
	public List<DynFormTemplate> findTemplateByCat(String searchKey,
			boolean onlyNew);
}
