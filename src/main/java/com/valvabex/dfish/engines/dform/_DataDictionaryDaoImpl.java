/*
 * Returns, through a single lazily created instance, the code id and code name pairs stored in
 * pub_code for one type id, with the query run by the common DAO from Components.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.engines.dform.dao._DataDictionaryDao;

import java.util.List;

/**
 * <p>
 * 获取系统代码表
 * </p>
 */
class _DataDictionaryDaoImpl implements _DataDictionaryDao {

    private static volatile _DataDictionaryDao instance;

    /**
     * Singleton 构造器设为private
     */
    private _DataDictionaryDaoImpl() {

    }

    protected static _DataDictionaryDao getInstance() {

        // Double-checked locking: because instance is volatile, a thread that passes the unlocked
        // check sees a fully built object.
        if (instance == null) {
            synchronized (_DataDictionaryDao.class) {
                if (instance == null) {
                    instance = new _DataDictionaryDaoImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 根据typeId获取数据字典值
     *
     * @param typeId
     * @return 数据字典值
     */
    public List<Object[]> getCodeList(String typeId) {
        // Each row is an Object[] of code_id then code_name, sorted by code_id. typeId is bound as
        // a parameter rather than concatenated into the SQL.
        String strSql = "select t.code_id, t.code_name from pub_code t where t.type_id=? order by t.code_id";
        return Components.getDformCommonDao().getQueryList(null, strSql, new Object[] { typeId });
    }

}
