package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.Statement;

/**
 * 静态语句的回调.
 *
 *
 */
public interface StatementCallback {

    /**
     * 使用静态语句执行回调逻辑.
     * @param stmt 静态语句
     * @return 任意结果对象
     */
    public Object callback(Statement stmt) throws DataAccessException;
}
