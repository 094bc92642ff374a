/*
 * Implements the JDBC data-access contract by looking up, on every call, the JdbcTemplate
 * registered under the given data source name in the DataSourceManager singleton and delegating to
 * it. No per-name state is kept here; save, update and deleteSQL all run the same update call and
 * differ only in whether the affected-row count is returned.
 */
package com.valvabex.dfish.engines.dao;

import com.valvabex.dfish.engines.util.Utils;
import com.valvabex.dfish.engines.datasource.DataSourceManager;
import com.valvabex.dfish.engines.jdbc.JdbcTemplate;
import com.valvabex.dfish.engines.jdbc.RowMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JdbcDaoImpl implements JdbcDao {
    private static JdbcDao comDao;

    private JdbcDaoImpl() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner one stops two threads that both saw null from each building an instance.
     */
    public static JdbcDao getInstance() {
        if (comDao == null) {
            synchronized (JdbcDaoImpl.class) {
                if (comDao == null) {
                    comDao = new JdbcDaoImpl();
                }
            }
        }
        return comDao;
    }

    /*
     * 删除使用
     */
    @Override
    public int deleteSQL(String dsName, String strSql, Object[] object) {
        JdbcTemplate jt = DataSourceManager.getInstance().getJdbcTemplate(dsName);
        return jt.update(strSql, object);
    }

    //---------- JdbcTemplate 使用

    @Override
    public List getQueryList(String dsName, String strSql, Object[] object, RowMapper rm) {
        JdbcTemplate jt = DataSourceManager.getInstance().getJdbcTemplate(dsName);
        return jt.query(strSql, object, rm);
    }

    /** 查询使用 */
    @Override
    public List<Map<String, Object>> getQueryMapList(String dsName, String strSql, Object[] object) {
        JdbcTemplate jt = DataSourceManager.getInstance().getJdbcTemplate(dsName);
        return jt.queryForMapList(strSql, object);
    }

    /** 查询使用 */
    @Override
    public List<Object> getQueryList(String dsName, String strSql, Object[] object) {
        List<Object> data = null;
        JdbcTemplate jt = DataSourceManager.getInstance().getJdbcTemplate(dsName);
        List<Object[]> dataList = jt.queryForList(strSql, object);
        if (Utils.notEmpty(dataList)) {
            data = new ArrayList<Object>(dataList.size());
            for (Object[] os : dataList) {
                // A row with one column is unwrapped, so rows {5} and {7, "a"} become 5 and the
                // array {7, "a"}.
                data.add(os.length == 1 ? os[0] : os);
            }
            return data;
        }
        // An empty or null result gives a fresh empty list, so callers never receive null.
        return data = new ArrayList<Object>(0);
    }

    /** 保存使用 */
    @Override
    public void save(String dsName, String strSql, Object[] object) {
        JdbcTemplate jt = DataSourceManager.getInstance().getJdbcTemplate(dsName);
        jt.update(strSql, object);
    }

    /** 更新使用 */
    @Override
    public void update(String dsName, String strSql, Object[] object) {
        JdbcTemplate jt = DataSourceManager.getInstance().getJdbcTemplate(dsName);
        jt.update(strSql, object);
    }

}
