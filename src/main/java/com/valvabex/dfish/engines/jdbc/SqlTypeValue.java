package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.PreparedStatement;

/**
 * 在PreparedStatement中placehold要用到的外部对象信息
 *
 *
 */
public interface SqlTypeValue {

    /**
     * Indicates an unknown type.
     */
    public static final int TYPE_UNKNOWN = Integer.MIN_VALUE;

    /**
     * 按SQL类型在预编译语句中设置值
     * @param ps 准备设置值的预编译语句
     * @param paramIndex 参数的索引
     * @param sqlType 参数的 SQL 类型常量
     * @param typeName 参数的类型名称，对于 REF、STRUCT 或 DISTINCT 类型是必需的
     * @throws DataAccessException 设置值出现问题时抛出
     */
    public void setTypeValue(PreparedStatement ps, int paramIndex, int sqlType, String typeName)
	    throws DataAccessException;

}
