package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.ResultSet;

/**
 *
 * 实现此接口的类，能够将一行ResultSet行映射到对象上。
 *
 *
 */
public interface RowMapper<T> {


    /**
     * 实现对象必须实现这个方法,映射解释行到数据上去.
     *@param rs 要操作的结果集
     *@param index 行数索引
     *@return 映射后的对象
     *@throws DataAccessException 如果出现问题
     */
     T mapping(ResultSet rs, int index) throws DataAccessException;
}
