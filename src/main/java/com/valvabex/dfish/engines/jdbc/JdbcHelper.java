package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.datasource.DataSourceManager;
import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Connection handling, result-set reading and single-value queries shared by the JDBC helpers.
 * A data source name that is empty or "__default_ds" means the default data source.
 */
public class JdbcHelper {

	private static final Log logger = LogFactory.getLog(JdbcHelper.class);

	private JdbcHelper() {
	}

	public static Connection getConnection(DataSource dataSource) throws DataAccessException {
		try {
			return dataSource.getConnection();
		} catch (SQLException e) {
			throw new DataAccessException("Could not get a JDBC connection.", e);
		}
	}

	/**
	 * Closes the connection, which hands it back to its pool; null is ignored.
	 */
	public static void releaseConnection(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				logger.debug("Could not close the JDBC connection.", e);
			}
		}
	}

	public static void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				logger.debug("Could not close the JDBC statement.", e);
			}
		}
	}

	public static void closeResultSet(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				logger.debug("Could not close the JDBC result set.", e);
			}
		}
	}

	/**
	 * The column's label (its alias in the SQL), or its name when it has no label.
	 */
	public static String getColumnName(ResultSetMetaData rsmd, int index) throws SQLException {
		String name = rsmd.getColumnLabel(index);
		if (name == null || name.length() == 0) {
			name = rsmd.getColumnName(index);
		}
		return name;
	}

	/**
	 * The value of a column; a BLOB is read as its bytes and a CLOB as its text.
	 */
	public static Object getResultSetValue(ResultSet rs, int index) throws SQLException {
		Object obj = rs.getObject(index);
		if (obj instanceof Blob) {
			Blob blob = (Blob) obj;
			obj = blob.getBytes(1, (int) blob.length());
		} else if (obj instanceof Clob) {
			Clob clob = (Clob) obj;
			obj = clob.getSubString(1, (int) clob.length());
		}
		return obj;
	}

	/**
	 * The first column of the first row, or null when the query returns no row.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getQueryForSingleObject(String dsName, String sql, Object[] args) throws DataAccessException {
		List<Object[]> rows = DataSourceManager.getInstance().getJdbcTemplate(dsName).queryForList(sql, args);
		return rows.isEmpty() ? null : (T) rows.get(0)[0];
	}

	/**
	 * The first row mapped by rowMapper, or null when the query returns no row.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getQueryForSingleObject(String dsName, String sql, Object[] args, RowMapper<T> rowMapper)
			throws DataAccessException {
		List<T> rows = DataSourceManager.getInstance().getJdbcTemplate(dsName).query(sql, args, rowMapper);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * The first column of the first row as a number, e.g. the result of a count.
	 */
	public static Number getQueryForNumber(String dsName, String sql, Object[] args) throws DataAccessException {
		return getQueryForSingleObject(dsName, sql, args);
	}
}
