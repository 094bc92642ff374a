package com.valvabex.dfish.engines.dform.dao;

import java.util.List;

/**
 * 数据字典基表数据持久化统一接口
 */
public interface _DataDictionaryDao {
	
	/**
	 * 通过分类编号获取集
	 * @param typecode 分类编号
	 * @return 
	 */
	public List<Object[]> getCodeList(String typecode);
}
