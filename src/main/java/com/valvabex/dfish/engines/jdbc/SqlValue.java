package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.PreparedStatement;

/**
 *
 * 在{@link PreparedStatement}语句中设置值，可以指定那些不能由一般PreparedStatement.setObject(int,Object)表示的复杂参数值，如Blobs或输出参数。
 *
 *
 */
public interface SqlValue {

    /**
     * 在预编译语句的指定位置设置值
     */
    public void setValue(PreparedStatement ps, int paramIndex) throws DataAccessException;


    /**
     * Clean up resources held by the value that this object encapsulates,
     * like a BLOB/CLOB or temporary file.
     */
    public void cleanup();

}
