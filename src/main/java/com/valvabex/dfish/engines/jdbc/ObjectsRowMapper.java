/*
 * Copies the current row's values into an Object[] sized to the column count, in SELECT order; an
 * SQLException becomes DataAccessException.
 */
package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Mapping the data columns in database's table to a Object[] sequentially.
 */
class ObjectsRowMapper implements RowMapper {
    /**
     * @see RowMapper#mapping(ResultSet, int)
     */
    public Object mapping(ResultSet rs, int rowNum) {

        Object[] arraysOfColValues = null; //Object[nmColumns]
        ResultSetMetaData rsmd = null;

        try {
            rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            arraysOfColValues = new Object[columnCount];
            for (int i = 0; i < columnCount; i++) {
                // Array slots are 0-based while JDBC columns are 1-based, so slot 0 holds column 1
                // and a three-column row fills slots 0 to 2.
                arraysOfColValues[i] = (JdbcHelper.getResultSetValue(rs, i + 1));
            }

            return arraysOfColValues;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }

    }

}
