/*
 * Holds the settings that identify and open one data source: name, ordinal, driver class, URL,
 * user name and password. The full constructor and the setters for name, driver class, URL and
 * user name reject null or blank text, while the ordinal and password setters accept any value,
 * including null.
 */
package com.valvabex.dfish.engines.datasource;

public class DataSourceConfigure {

    /** 数据源名称 */
    private String dataSourceName;
    /** 数据序号 */
    private String ordinal;
    /** Class类型 */
    private String driverClass;
    /** 数据连接Url */
    private String url;
    /** 数据用户名 */
    private String userName;
    /** 数据密码 */
    private String password;

    public DataSourceConfigure() {
    }

    /**
     * All six values must be non-blank here, password and ordinal included, or an
     * IllegalArgumentException is thrown before any field is set.
     */
    public DataSourceConfigure(String dataSourceName, String ordinal,
                               String driverClass, String url, String userName, String password) {
        super();

        this.hasLength(dataSourceName);
        this.hasLength(ordinal);
        this.hasLength(driverClass);
        this.hasLength(url);
        this.hasLength(userName);
        this.hasLength(password);

        this.dataSourceName = dataSourceName;
        this.ordinal = ordinal;
        this.driverClass = driverClass;
        this.url = url;
        this.userName = userName;
        this.password = password;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {

        this.hasLength(dataSourceName);

        this.dataSourceName = dataSourceName;
    }

    public String getDriverClass() {
        return driverClass;
    }

    public void setDriverClass(String driverClass) {

        this.hasLength(driverClass);

        this.driverClass = driverClass;
    }

    public String getOrdinal() {
        return ordinal;
    }

    /**
     * No check here, so a null ordinal can be set; the metadata-based path in DataSourceEntry
     * relies on this.
     */
    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {

        this.hasLength(url);

        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {

        this.hasLength(userName);

        this.userName = userName;
    }

    /**
     * Trims before testing, so whitespace-only text is rejected just like null; the exception
     * message is the rejected value itself.
     */
    private void hasLength(String str) {

        if (str == null || str.trim().length() <= 0) {
            throw new IllegalArgumentException(str);
        }
    }
}
