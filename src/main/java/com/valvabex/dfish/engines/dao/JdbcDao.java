/*
 * Data-access contract for running SQL against a named data source: each method takes the source
 * name, the SQL text and its positional parameter array, covering queries, deletes, inserts and
 * updates.
 */
package com.valvabex.dfish.engines.dao;

import com.valvabex.dfish.engines.jdbc.RowMapper;

import java.util.List;
import java.util.Map;

public interface JdbcDao {
    //---------- JdbcTemplate 使用
    /** 查询使用 */
    List<Map<String, Object>> getQueryMapList(String dsName, String strSql, Object[] object);

    List getQueryList(String dsName, String strSql, Object[] object, RowMapper rm);

    List getQueryList(String dsName, String strSql, Object[] object);

    /** 删除使用 */
    int deleteSQL(String dsName, String strSql, Object[] object);

    /** 保存使用 */
    void save(String dsName, String strSql, Object[] object);

    /** 更新使用 */
    void update(String dsName, String strSql, Object[] object);
}
