package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * 根据SQL创建预解析语句PreparedStatement.
 *
 *
 */
public interface PreparedStatementCreator {
    /**
     * 
     * @param connection JDBC Connection to use to create statement
     * @return the prepared statement
     * @throws DataAccessException 
     * @see Connection#prepareStatement(String, int)
     */
    public PreparedStatement createPreparedStatement(Connection connection)
			throws DataAccessException;
    public String getSql();

    /**
     * This is null when the statement is not paged. A scrollable, row-capped statement is built
     * only when this and getTotalRow are both non-null.
     */
    public Integer getStartRow();

    /**
     * @param startRow 设置起始位置
     */
    public void setStartRow(int startRow);

    public Integer getTotalRow();

    /**
     * @param totalRow 设置要取得的总数
     */
    public void setTotalRow(int totalRow);
}
