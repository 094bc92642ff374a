package com.valvabex.dfish.engines.datasource;

import com.valvabex.dfish.engines.datasource.dialect.DialectException;
import com.valvabex.dfish.engines.jdbc.JdbcTemplate;

import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

/**
 * 数据源
 */
public interface DataSourceHandler {
    /** 默认数据源名称 */
    public static String DEFAULT_DATASOURCE = "__default_ds";

    /**
     * 检查数据源能否连接
     *
     * @param dsc
     * @return
     */
    boolean checkDataSourceConnection(DataSourceConfigure dsc) throws SQLException;

    /**
     * 检查该数据源是否存在
     *
     * @return
     */
    boolean checkDataSourceExist(String dsName);

    /**
     * 注册默认数据源
     *
     * @param dataSource
     * @throws SQLException
     */
    void registerDefaultDataSource(DataSource dataSource) throws SQLException;

    /**
     * 获取数据源连接实例
     *
     * @param dsName
     * @return
     */
    JdbcTemplate getJdbcTemplate(String dsName);

    /**
     * 批量注册数据源
     *
     * @param dataSourceConfigures
     * @throws SQLException
     * @throws DialectException
     */
    void registerDataSource(DataSourceConfigure... dataSourceConfigures) throws SQLException, DialectException;

    /**
     * 自定义注册数据源
     *
     * @param dataSource
     * @throws SQLException
     */
    void registerDataSource(String ds, DataSource dataSource) throws SQLException;

    /**
     * 获取数据源
     *
     * @param dsName 数据源名称
     * @return
     */
    DataSource getDataSource(String dsName);

    /**
     * 获取数据源配置信息
     *
     * @param dsName 数据源名称
     * @return
     */
    DataSourceConfigure getDataSourceConfigure(String dsName);

    /**
     * 获取所有业务数据源名称
     *
     * @param equalDefault
     * @return
     */
    List<String> getDataSourceNames(boolean equalDefault);

    /**
     * 获取数据源的数据库信息
     * @param ds 数据源名称
     * @return
     */
    DataBaseInfo getDataBaseInfo(String ds);

    /**
     * 获取数据源的数据库名称
     * @param ds 数据源名称
     * @return 数据库名称
     */
    String getDataBaseName(String ds);

    /**
     * 获取数据源的数据库类型
     * @param ds 数据源名称
     * @return 数据库类型
     */
    DataBaseInfo.DataBaseType getDataBaseType(String ds);

    /**
     * 是否只有defaultDataSource
     *
     * @return
     */
    boolean noneExtendDataSource();
}
