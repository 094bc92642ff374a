package com.valvabex.dfish.engines.dform.dao;

import com.valvabex.dfish.engines.dform.exception.XMLException;
import com.valvabex.dfish.engines.dform.persistence.DynStore;
import com.valvabex.dfish.engines.util.XMLTools;

import org.dom4j.Document;

/**
 * RMI模块表单数据存储接口
 */
public interface DformStoreDao {
	/**
	 * 获取动态表单数据存储XML,返回类型String
	 * @param storeId
	 * @return
	 */
	public String getRmiXmlForString(String storeId);	
	
	/**
	 * 获取动态表单数据存储XML,返回类型Document
	 * @param storeId
	 * @return
	 * @throws XMLException 
	 */
	public Document getRmiXmlForDocument(String storeId) throws XMLException;
	
	/**
	 * 获取动态表单数据存储XML,返回类型XMLTools
	 * @param storeId
	 * @return
	 * @throws XMLException 
	 */
	public XMLTools getRmiXmlForXMLTools(String storeId) throws XMLException;
	
	/**
	 * 通过动态表单数据存储ID删除数据存储记录
	 * @param storeId
	 */
	public void deleteDformStoreByStoreId(String storeId);
	
	/**
	 * 通过动态表单模板定制标识删除数据存储信息
	 * @param dynCode
	 */
	public void deleteDformStoreByOperCode(String dynCode);
	
	/**
	 * 通过动态表单数据存储ID获得动态表单数据存储实体对象
	 * @param storeId
	 * @return
	 */
	public DynStore getDynStoreByStoreId(String storeId);
	
	/**
	 * 通过动态表单模板定制标识获得动态表单数据存储实体对象
	 * @param dynCode
	 * @return
	 */
	public DynStore getDynStoreByOperCode(String dynCode);
	
	/**
	 * 保存一个表单数据存储实体对象
	 * @param dyn_storePO
	 */
	public void saveDformStore(DynStore dyn_storePO);
	
	/**
	 * 更新动态表单数据存储实体对象
	 * @param dyn_storePO
	 */
	public void updateDformStore(DynStore dyn_storePO);
	
	/**
	 * 更新动态表单数据
	 * @param storeId
	 * @param storeData
	 */
	public void updateDformStore(String storeId, String storeData);
	
	/**
	 * 更新动态表单数据
	 * @param storeId
	 * @param storeData
	 * @param operCode
	 */
	public void updateDformStore(String storeId, String storeData, String operCode);
	
}
