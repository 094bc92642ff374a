package com.valvabex.dfish.engines.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 从结出集中提到结果.
 *
 *
 */
public interface ResultSetExtractor {
	/**
	 * 这个方法不应该去管结果集的关闭.
	 *@param rs Database result
	 *@return 按参数返回适当内容. 多半是个List列表.
	 *@throws SQLException 完全转为DataAccessException 因为要和Jdbc解钩的.
	 */
	public Object extractData(ResultSet rs) throws SQLException;

}
