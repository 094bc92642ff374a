/*
 * Runs SQL against the configured DataSource through one template path. Each public query method
 * packs the SQL into a SimplePreparedStatementCreator, the optional placeholder values into a
 * PreparedStatementSetter, and a row mapper into a RowMapperResultSetExtractor, then hands them to
 * the private query. That query wraps binding, execution and extraction in a
 * PreparedStatementCallback and passes it to the prepared-statement execute. Both execute methods
 * borrow a connection from JdbcHelper, create the statement and run the callback, then close the
 * statement and release the connection in a finally block. SQLExceptions are logged and rethrown
 * as the unchecked DataAccessException, and the DataSource must be set before any call.
 */
package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;
import org.springframework.util.Assert;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 将Jdbc对各种Exception的调用模板化
 */
public class JdbcTemplate {

    /**
     * Shared by the inner callbacks, which log each SQLException before wrapping it.
     */
    private final Log logger = LogFactory.getLog(getClass());


    /**
     * Null until set by the constructor or setDataSource; a fresh connection is taken from it on
     * every call, and the prepared-statement execute asserts it is non-null.
     */
    private DataSource dataSource;

    /**
     * Leaves dataSource null, so setDataSource must be called before any query or update.
     */
    public JdbcTemplate() {
    }

    public JdbcTemplate(DataSource dataSource) {
        setDataSource(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 将查询返回内容转成Map列表
     *
     * @param strSql
     * @return
     * @throws DataAccessException
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> queryForMapList(String strSql) throws DataAccessException {
        // The setter is null, so no placeholders are bound; each row becomes an insertion-ordered
        // map keyed by column name, and the cast is unchecked because query returns Object.
        return (List<Map<String, Object>>) query(new SimplePreparedStatementCreator(strSql),
                null,
                new RowMapperResultSetExtractor(new MapRowMapper()));
    }

    /**
     * 将查询返回内容转为Map列表
     *
     * @param strSql
     * @param objects
     * @return
     * @throws DataAccessException
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> queryForMapList(String strSql, Object[] objects)
            throws DataAccessException {

        // Each element of objects is bound to the placeholder at its position plus one, so
        // objects[0] fills the first '?'.
        return (List<Map<String, Object>>) query(new SimplePreparedStatementCreator(strSql),
                new PreparedStatementSetter(objects),
                new RowMapperResultSetExtractor(new MapRowMapper()));
    }

    /**
     * 将查询返回内容转为对象列表,其中每个对象由Object[]型的,其中Object[],对应于表中的每一个列中存储的内容,注意,列的顺序,按SQL中列的先后顺序
     *
     * @param strSql
     * @return
     * @throws DataAccessException
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> queryForList(String strSql) throws DataAccessException {
        // Each row becomes an Object[] whose slots follow the SELECT column order.
        return (List<Object[]>) query(new SimplePreparedStatementCreator(strSql), null,
                new RowMapperResultSetExtractor(new ObjectsRowMapper()));
    }

    /**
     * 将查询返回内容转换成Object[]的列表,其中的Object[],对应于表中存储的一条数据
     *
     * @param strSql
     * @param objects
     * @return
     * @throws DataAccessException
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> queryForList(String strSql, Object[] objects) throws DataAccessException {
        return (List<Object[]>) query(new SimplePreparedStatementCreator(strSql),
                new PreparedStatementSetter(objects),
                new RowMapperResultSetExtractor(new ObjectsRowMapper()));
    }

    /**
     * 根据列的顺序,将查询返回内容转为对象
     *
     * @param strSql
     * @param rowMapper
     * @return
     */
    public List query(String strSql, RowMapper rowMapper) throws DataAccessException {
        // Returns a raw List whose element type is whatever rowMapper produces; no parameters are
        // bound.
        return (List) query(new SimplePreparedStatementCreator(strSql),
                null,
                new RowMapperResultSetExtractor(rowMapper));
    }

    /**
     * 根据列的顺序,将查询返回内容转为对象
     *
     * @param strSql
     * @param args
     * @param rowMapper
     * @return
     */
    public List query(String strSql, Object[] args, RowMapper rowMapper) throws DataAccessException {
        return (List) query(new SimplePreparedStatementCreator(strSql),
                new PreparedStatementSetter(args),
                new RowMapperResultSetExtractor(rowMapper));
    }

    /**
     * 将查询半段内容截取并转为对象
     *
     * @param strSql
     * @param start
     * @param total
     * @param rowMapper
     * @return
     * @throws DataAccessException
     */
    public List query(String strSql, int start, int total, RowMapper rowMapper) throws DataAccessException {
        // Paged read with a 1-based start: the statement caps rows at start + total - 1 and the
        // cursor is moved so reading begins at row start, so start 11 with total 10 yields rows 11
        // to 20.
        return (List) query(new SimplePreparedStatementCreator(strSql, start, total),
                null,
                new RowMapperResultSetExtractor(rowMapper),
                start);
    }

    /**
     * 将查询半段内容截取并转为对象
     *
     * @param strSql
     * @param objects
     * @param start
     * @param total
     * @param rowMapper
     * @return
     * @throws DataAccessException
     */
    public List query(String strSql, Object[] objects, int start, int total,
                      RowMapper rowMapper) throws DataAccessException {
        // Same paging as the unparameterised form, with objects bound before the query runs.
        return (List) query(new SimplePreparedStatementCreator(strSql, start, total),
                new PreparedStatementSetter(objects),
                new RowMapperResultSetExtractor(rowMapper),
                start);
    }

    /**
     * 将查询半段内容截取并转为对象列表
     *
     * @param strSql
     * @param start
     * @param total
     * @return
     * @throws DataAccessException
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> queryForList(String strSql, int start, int total) throws DataAccessException {
        // start is passed a second time so the cursor is repositioned after execution, not only
        // used for the row cap.
        return (List<Object[]>) query(new SimplePreparedStatementCreator(strSql, start, total),
                null,
                new RowMapperResultSetExtractor(new ObjectsRowMapper()),
                start);
    }

    /**
     * 将查询半段内容截取并转为对象列表
     *
     * @param strSql
     * @param objects
     * @param start
     * @param total
     * @return
     * @throws DataAccessException
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> queryForList(String strSql, Object[] objects, int start, int total) throws DataAccessException {
        // Binds objects, then reads at most total rows beginning at row start, each as an
        // Object[].
        return (List<Object[]>) query(new SimplePreparedStatementCreator(strSql, start, total),
                new PreparedStatementSetter(objects),
                new RowMapperResultSetExtractor(new ObjectsRowMapper()),
                start);
    }

    /**
     * 将查询半段内容截取并转为Map对象列表
     *
     * @param strSql
     * @param start
     * @param total
     * @return
     * @throws DataAccessException
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> queryForMapList(String strSql, int start, int total) throws DataAccessException {
        // The row cap and cursor move make row start the first map in the returned list.
        return (List<Map<String, Object>>) query(new SimplePreparedStatementCreator(strSql, start, total),
                null,
                new RowMapperResultSetExtractor(new MapRowMapper()),
                start);
    }

    /**
     * 将查询半段内容截取并转为Map对象列表
     *
     * @param strSql
     * @param objects
     * @param start
     * @param total
     * @return
     * @throws DataAccessException
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> queryForMapList(String strSql, Object[] objects, int start, int total)
            throws DataAccessException {
        return (List<Map<String, Object>>) query(new SimplePreparedStatementCreator(strSql, start, total),
                new PreparedStatementSetter(objects),
                new RowMapperResultSetExtractor(new MapRowMapper()),
                start);
    }

    /**
     * 不使用任何参数,对数据库执行更新操作
     *
     * @param strSql
     * @return 受影响的记录数
     * @throws DataAccessException
     */
    public int update(String strSql) throws DataAccessException {
        // A null array yields a setter that binds nothing, so strSql must contain no placeholders.
        return update(strSql, null);
    }

    /**
     * 使用参数,对数据库执行更新操作
     *
     * @param strSql
     * @param objects
     * @return 受影响的记录数
     * @throws DataAccessException
     */
    public int update(String strSql, Object[] objects)
            throws DataAccessException {
        // Declared final so the anonymous callback can capture it.
        final PreparedStatementSetter pss = new PreparedStatementSetter(objects);
        // The callback returns the Integer row count, which execute hands back as Object and is
        // unboxed here.
        int result = ((Integer) execute(new SimplePreparedStatementCreator(strSql),
                new PreparedStatementCallback() {
                    public Object callback(PreparedStatement ps)
                            throws DataAccessException {
                        Integer resu = Integer.valueOf(0);
                        if (pss != null) {
                            pss.setValues(ps); // 设置参数
                        }
                        try {
                            // executeUpdate returns the number of rows inserted, updated or
                            // deleted, or 0 for statements that return nothing.
                            resu = new Integer(ps.executeUpdate()); // 更新数据库
                            return resu;
                        } catch (SQLException e) {
                            logger.error("PreparedStatementCallback Callback exception", e);
                            // The wrapped exception also passes through the prepared-statement
                            // execute, which logs it a second time before rethrowing.
                            throw new DataAccessException(e);
                        }
                    }
                })).intValue();

        return result;
    }

    /**
     * 不使用任何参数,直接对数据库执行任何可执行的语句,适合用于创建、删除表或表的索引、主键、等等操作
     *
     * @param strSql
     * @throws DataAccessException
     */
    public void execute(final String strSql) throws DataAccessException {
        // Local class so it can capture strSql; it runs the raw SQL on a plain Statement with no
        // placeholders and no result extraction.
        class ExecuteStatementCallback implements StatementCallback {
            public Object callback(Statement stmt) {
                try {
                    // The boolean from execute, which tells whether a result set was produced, is
                    // ignored and the callback returns null.
                    stmt.execute(strSql);
                    return null;
                } catch (SQLException e) {
                    logger.error("ExecuteStatementCallback Callback exception", e);
                    throw new DataAccessException(e);
                }
            }
        }
        // Goes through the Statement-based execute, which does not assert that dataSource is set.
        this.execute(new ExecuteStatementCallback());
    }

    /**
     * Non-paged path: a null startRow leaves the cursor before the first row for extraction.
     */
    private Object query(PreparedStatementCreator psc,
                         final PreparedStatementSetter pss, final ResultSetExtractor rse) {
        return query(psc, pss, rse, null);
    }

    @SuppressWarnings("unchecked")
    private Object query(PreparedStatementCreator psc,
                         final PreparedStatementSetter pss, final ResultSetExtractor rse, final Integer startRow) {

        // Spring's Assert throws IllegalArgumentException here, before any connection is taken.
        Assert.notNull(rse, "ResultSetExtractor must not be null");

        logger.debug("Executing prepared SQL query");

        // The callback runs inside execute, which owns the statement and connection; the callback
        // owns only the result set.
        return execute(psc, new PreparedStatementCallback() {
            public Object callback(PreparedStatement ps) {
                Object o = null;
                ResultSet rs = null;
                try {
                    if (pss != null) {
                        pss.setValues(ps);
                    }
                    rs = ps.executeQuery();
                    // Only the paged overloads pass a startRow, and their statement was created
                    // scroll-insensitive, which first and relative require.
                    if (startRow != null) {
                        // 定位到起始行的前一行,以便提取时从起始行开始读取
                        rs.first();
                        // After first the cursor is on row 1, and relative(startRow - 2) moves it
                        // to row startRow - 1: startRow 1 goes back to before the first row,
                        // startRow 11 lands on row 10, so the next advance reads row 11.
                        rs.relative(startRow - 2);
                    }
                    // The extractor reads from the current cursor position and must not close the
                    // result set itself.
                    o = rse.extractData(rs);
                } catch (SQLException e) {
                    logger.error("PreparedStatementCallback Callback exception", e);
                    throw new DataAccessException(e);
                } finally {
                    // Closing the result set here, before execute closes the statement and
                    // releases the connection, keeps the order result set, statement, connection.
                    JdbcHelper.closeResultSet(rs);
                }

                return o;
            }
        });
    }

    /**
     * 静态sql
     *
     * @param sback
     * @return
     */
    private Object execute(StatementCallback sback) {
        Assert.notNull(sback, "Callback object must not be null");
        // Taken outside the try, so if obtaining the connection fails there is nothing to close.
        Connection con = JdbcHelper.getConnection(getDataSource());
        Statement stmt = null;
        Object result = null;
        try {
            stmt = con.createStatement();
            // 主要是call相应的调用逻辑
            result = sback.callback(stmt);
        } catch (SQLException e) {
            // Only an SQLException from createStatement reaches here; a DataAccessException from
            // the callback propagates after the callback logged it.
            logger.error("StatementCallback Callback exception", e);
            throw new DataAccessException(e);
        } finally {
            // Runs on success and on every exception, so the connection is returned even when the
            // callback throws.
            JdbcHelper.closeStatement(stmt);
            JdbcHelper.releaseConnection(con);
        }

        return result;
    }

    private Object execute(PreparedStatementCreator psc,
                           PreparedStatementCallback psback) {

        Assert.notNull(psc, "PreparedStatementCreator must not be null");
        Assert.notNull(psback, "Callback object must not be null");
        // Checked here rather than at construction, since the no-argument constructor allows a
        // template without a DataSource.
        Assert.notNull(this.getDataSource(), "DataSource must not be null");

        Connection con = JdbcHelper.getConnection(getDataSource());
        PreparedStatement ps = null;
        Object result = null;
        try {
            // When no connection is returned, no statement is created and null comes back as the
            // result.
            if (con != null) {

                // The creator chooses between a plain and a scroll-insensitive, row-capped
                // statement depending on whether its paging values are set.
                ps = psc.createPreparedStatement(con);
                result = psback.callback(ps);

            }
        } catch (DataAccessException e) {
            logger.error("PreparedStatement Callback exception", e);
            throw e;
        } finally {
            JdbcHelper.closeStatement(ps);
            JdbcHelper.releaseConnection(con);

        }

        return result;
    }

    /**
     * Simple adapter for PreparedStatementCreator, allowing to use a plain SQL
     * statement. Creates a prepared statement for the given connection.
     * <p>
     * When a start row and a total row count are given, the statement is created
     * as scroll-insensitive and read-only, with its maximum row count limited.
     *
     * @see Connection#prepareStatement(String)
     */
    private class SimplePreparedStatementCreator implements PreparedStatementCreator {
        /**
         * startRow and totalRow stay null for the plain constructor, which selects an ordinary
         * forward-only statement.
         */
        private Integer startRow;
        private Integer totalRow;
        private final String sql;

        /**
         * Create a new PreparedStatementCreator for the given SQL.
         *
         * @param sql SQL to execute
         */
        public SimplePreparedStatementCreator(String sql) {
            Assert.notNull(sql, "SQL must not be null");
            this.sql = sql;
        }


        /**
         * Create a new PreparedStatementCreator for the given SQL.
         *
         * @param sql SQL to execute
         */
        public SimplePreparedStatementCreator(String sql, int startRow, int totalRow) {
            Assert.notNull(sql, "SQL must not be null");
            Assert.notNull(startRow, "startRow must not be null");
            Assert.notNull(totalRow, "totalRow must not be null");
            this.sql = sql;
            // Autoboxed to Integer; non-null values in both fields switch createPreparedStatement
            // to the paged form.
            this.startRow = startRow;
            this.totalRow = totalRow;
        }

        public PreparedStatement createPreparedStatement(Connection con)
                throws DataAccessException {
            PreparedStatement ps = null;
            Integer start = getStartRow();
            Integer total = getTotalRow();
            try {
                if (start != null && total != null) {
                    // Scroll-insensitive is needed because query later calls first and relative,
                    // which a forward-only result set rejects.
                    ps = con.prepareStatement(getSql(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    // The cap is the last wanted row: start 11 and total 10 give setMaxRows(20),
                    // so the driver returns no rows beyond 20.
                    ps.setMaxRows(start + total - 1);
                } else {
                    ps = con.prepareStatement(getSql());
                }
                return ps;
            } catch (SQLException e) {
                throw new DataAccessException(e);
            }
        }

        public String getSql() {
            return this.sql;
        }

        public Integer getStartRow() {
            return startRow;
        }

        /**
         * Setting both startRow and totalRow on a plain creator makes its next
         * createPreparedStatement call build the paged statement.
         */
        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public Integer getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

    }
}
