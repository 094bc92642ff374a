/*
 * Copies the current row into a LinkedHashMap keyed by column name, walking JDBC's 1-based column
 * indexes so iteration follows SELECT order; names and values come from JdbcHelper, and an
 * SQLException is logged and rethrown as DataAccessException.
 */
package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Mapping the data columns in database's table to a Map.
 */
class MapRowMapper implements RowMapper {

    private final Log logger = LogFactory.getLog(getClass());

    /**
     * @see RowMapper#mapping(ResultSet, int)
     */
    public Object mapping(ResultSet rs, int rowNum) {

        Map<String, Object> columnMap = null;
        ResultSetMetaData rsmd = null;

        try {

            rsmd = rs.getMetaData();

            int columnCount = rsmd.getColumnCount();

            // Insertion order is what keeps the columns in SQL order.
            columnMap = new LinkedHashMap<String, Object>(columnCount);
            for (int i = 1; i <= columnCount; i++) {

                String key = JdbcHelper.getColumnName(rsmd, i);
                Object obj = JdbcHelper.getResultSetValue(rs, i);
                // Two columns with the same name share one key, so the later value replaces the
                // earlier and the map holds fewer entries than columns.
                columnMap.put(key, obj);
            }

            return columnMap;
        } catch (SQLException e) {
            logger
                    .error("The implementation of ColumnMapRowMapper.mapRow appears an exception",
                            e);
            throw new DataAccessException(e);
        }

    }

}
