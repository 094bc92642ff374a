/*
 * Bundles one data source with its settings, a DataBaseInfo metadata snapshot and a JdbcTemplate
 * bound to it. It is built either from an existing DataSource, whose settings are read back from
 * connection metadata, or from a DataSourceConfigure, from which a DBCP BasicDataSource is made.
 * Both constructors open a connection once to build the DataBaseInfo; an SQLException there is
 * logged and leaves the info null.
 */
package com.valvabex.dfish.engines.datasource;

import com.valvabex.dfish.engines.jdbc.JdbcTemplate;
import org.springframework.util.Assert;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataSourceEntry {

    /** 日志 */
    private static final Log logger = LogFactory.getLog(DataSourceEntry.class);

    private int i;

    private DataSource dataSource;
    private DataSourceConfigure dataSourceConfigure;
    private DataBaseInfo dataBaseInfo;
    private JdbcTemplate jdbcTemplate;

    /**
     * 带DataSource构造函数
     *
     * @param dsName
     * @param dataSource
     */
    public DataSourceEntry(String dsName, DataSource dataSource) {

        super();

        this.dataSource = dataSource;

        // The SQLException is only logged at debug level, so callers must allow getDataBaseInfo()
        // to return null.
        try {
            this.dataBaseInfo = DataSourceEntry.createDataBaseInfo(dataSource);
        } catch (SQLException e) {
            logger.debug(e.getMessage(), e);
            this.dataBaseInfo = null;
        }

        // Opens another connection for metadata; if that read fails the values stay null, and the
        // validating setters in DataSourceConfigure then throw IllegalArgumentException out of
        // this constructor, as they also do for a blank dsName.
        this.dataSourceConfigure = DataSourceEntry.createDataSourceConfigure(dsName, dataSource);

        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /**
     * 带DataSourceConfigure构造函数
     *
     * @param dataSourceConfigure
     */
    public DataSourceEntry(DataSourceConfigure dataSourceConfigure) {

        super();

        this.dataSourceConfigure = dataSourceConfigure;

        // The pool is only configured here; its first real connection is opened by
        // createDataBaseInfo below.
        this.dataSource = DataSourceEntry.createDataSource(dataSourceConfigure);

        try {
            this.dataBaseInfo = DataSourceEntry.createDataBaseInfo(dataSource);
        } catch (SQLException e) {
            logger.debug(e.getMessage(), e);
            this.dataBaseInfo = null;
        }

        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public DataBaseInfo getDataBaseInfo() {
        return dataBaseInfo;
    }

    public void setDataBaseInfo(DataBaseInfo dataBaseInfo) {
        this.dataBaseInfo = dataBaseInfo;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSourceConfigure getDataSourceConfigure() {
        return dataSourceConfigure;
    }

    public void setDataSourceConfigure(DataSourceConfigure dataSourceConfigure) {
        this.dataSourceConfigure = dataSourceConfigure;
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * 利用数据源获取DataSourceConfigure
     *
     * @param dataSource
     * @return
     */
    private static DataSourceConfigure createDataSourceConfigure(String dsName,
                                                                 DataSource dataSource) {

        // Assert.notNull throws IllegalArgumentException with this message when the source is
        // null.
        Assert.notNull(dataSource, "'dataSource' must not be empty.");

        String driverClass = null;
        String ordinal = null;
        String userName = null;
        String url = null;

        Connection cnn = null;
        try {
            // The connection is used only for metadata and is closed in finally, even when the
            // read fails; a failure to close is logged, not thrown.
            cnn = dataSource.getConnection();
            DatabaseMetaData dbmd = cnn.getMetaData();
            driverClass = dbmd.getDriverName();
            userName = dbmd.getUserName();
            url = dbmd.getURL();
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
        } finally {
            if (cnn != null) {
                try {
                    cnn.close();
                } catch (SQLException e) {
                    logger.debug("Connection closed error.", e);
                }
            }
        }

        DataSourceConfigure dsc = new DataSourceConfigure();
        dsc.setDataSourceName(dsName);
        dsc.setDriverClass(driverClass);
        // The ordinal has no metadata source and stays null, which setOrdinal accepts.
        dsc.setOrdinal(ordinal);
        // DataSource 中无法获取密码
        dsc.setPassword(null);
        dsc.setUserName(userName);
        dsc.setUrl(url);

        return dsc;
    }

    /**
     * 通过DataSourceConfigure创建一个区域数据源
     *
     * @return
     */
    public static DataSource createDataSource(DataSourceConfigure dataSourceConfigure) {

        Assert.notNull(dataSourceConfigure, "'DataSourceConfigure' must not be empty.");

        // Only driver, URL, user and password are set; every other pool setting keeps the
        // BasicDataSource default.
        BasicDataSource ds = new BasicDataSource();
        ds.setDriverClassName(dataSourceConfigure.getDriverClass());
        ds.setUrl(dataSourceConfigure.getUrl());
        ds.setUsername(dataSourceConfigure.getUserName());
        ds.setPassword(dataSourceConfigure.getPassword());

        return ds;
    }

    public static DataBaseInfo createDataBaseInfo(DataSource ds) throws SQLException {

        DataBaseInfo dbi = null;

        // An SQLException from getConnection propagates to the caller; both constructors catch it.
        Connection cnn = ds.getConnection();

        // A null connection makes the method return null instead of throwing.
        if (cnn != null) {
            dbi = new DataBaseInfo(cnn);

            try {
                if (!cnn.isClosed()) {
                    cnn.close();
                }
            } catch (SQLException e) {
                logger.debug("Connection closed error.", e);
            }
        }

        return dbi;
    }
}
