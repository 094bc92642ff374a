/*
 * Captures a snapshot of a connection's metadata (URL, user, product and driver names and
 * versions) once at construction. It classifies the product into a DataBaseType by substring match
 * on the lower-cased product name, refined by major and minor version for Oracle, DB2, MySQL and
 * Sybase. The constructor reads the versions before classifying because the classification reads
 * them; afterwards the object only exposes getters.
 */
package com.valvabex.dfish.engines.datasource;

import com.valvabex.dfish.engines.util.Utils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class DataBaseInfo {

    /** 日志 */
    public final Log logger = LogFactory.getLog(getClass());

    private String databaseProductName;
    private String databaseProductVersion;
    private int dbMajorVersion;
    private int dbMinorVersion;

    private String databaseUrl;
    private String databaseUsername;
    private String driverName;
    private String driverVersion;

    private DataBaseType databaseType;

    /**
     * Product families plus version-specific variants; unknown is used when the name is empty or
     * matches no family.
     */
    public enum DataBaseType {
        unknown,
        oracle,
        postgresql,
        db2,
        sqlserver,
        mysql,
        hsqldb,
        sapdb,
        firebird,
        sybase,
        db2_390,
        db2_400,
        oracle_8i,
        oracle_9i,
        oracle_10g,
        mysql_5,
        sybase_11
    }

    public DataBaseInfo(Connection conn) throws SQLException {

        DatabaseMetaData dbmd = conn.getMetaData();

        databaseUrl = dbmd.getURL();
        databaseUsername = dbmd.getUserName();
        databaseProductName = dbmd.getDatabaseProductName();
        databaseProductVersion = dbmd.getDatabaseProductVersion();

        driverName = dbmd.getDriverName();
        driverVersion = dbmd.getDriverVersion();

        // The version lookups are wrapped separately so a driver that throws here still yields an
        // object; the version fields then stay 0, which falls to each family's default case.
        try {
            dbMajorVersion = dbmd.getDatabaseMajorVersion();
            dbMinorVersion = dbmd.getDatabaseMinorVersion();
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
        }

        // Must stay after the version reads, because getDataBaseType switches on dbMajorVersion
        // and dbMinorVersion.
        databaseType = getDataBaseType(databaseProductName);
    }

    /**
     * 获取数据库产品名称
     *
     * @return
     */
    public String getDatabaseProductName() {
        return databaseProductName;
    }

    /**
     * 获取数据库产品版本
     *
     * @return
     */
    public String getDatabaseProductVersion() {
        return databaseProductVersion;
    }

    /**
     * 获取数据库连接URL
     *
     * @return
     */
    public String getDatabaseUrl() {
        return databaseUrl;
    }

    /**
     * 获取数据库用户名
     *
     * @return
     */
    public String getDatabaseUsername() {
        return databaseUsername;
    }

    /**
     * 获取驱动程序名称
     *
     * @return
     */
    public String getDriverName() {
        return driverName;
    }

    /**
     * 获取驱动程序版本
     *
     * @return
     */
    public String getDriverVersion() {
        return driverVersion;
    }

    /**
     * 获取数据库类型
     *
     * @return
     */
    public DataBaseType getDatabaseType() {
        return databaseType;
    }

    /**
     * 通过模糊匹配度获取数据库类型
     *
     * @param databaseName
     * @return
     */
    private DataBaseType getDataBaseType(String databaseName) {

        DataBaseType databaseType = DataBaseType.unknown;

        if (Utils.notEmpty(databaseName)) {

            // Lower-casing makes every match case-insensitive, e.g. "Oracle" and "ORACLE" both hit
            // the first branch; branches are tested in order and the first hit wins.
            databaseName = databaseName.toLowerCase();

            if (databaseName.indexOf("oracle") != -1) {
                // Example: major 9 gives oracle_9i, 11 gives oracle_10g with a warning, and 12 or
                // a failed read (0) gives plain oracle.
                switch (dbMajorVersion) {
                    case 8:
                        databaseType = DataBaseType.oracle_8i;
                        break;
                    case 9:
                        databaseType = DataBaseType.oracle_9i;
                        break;
                    case 10:
                        databaseType = DataBaseType.oracle_10g;
                        break;
                    case 11:
                        logger.warn("Oracle 11g is not yet fully supported; using 10g dialect");
                        databaseType = DataBaseType.oracle_10g;
                        break;
                    default:
                        databaseType = DataBaseType.oracle;
                }
            } else if (databaseName.indexOf("postgresql") != -1) {
                databaseType = DataBaseType.postgresql;
            } else if (databaseName.toLowerCase().indexOf("db2") != -1) {
                // Only the exact pairs 4.0 and 3.9 select the special DB2 variants; e.g. version
                // 9.7 gives db2.
                if (dbMajorVersion == 4 && dbMinorVersion == 0) {
                    databaseType = DataBaseType.db2_400;
                } else if (dbMajorVersion == 3 && dbMinorVersion == 9) {
                    databaseType = DataBaseType.db2_390;
                } else {
                    databaseType = DataBaseType.db2;
                }
            } else if (databaseName.indexOf("sql server") != -1) {
                databaseType = DataBaseType.sqlserver;
            } else if (databaseName.indexOf("mysql") != -1) {
                // Only major version 5 gives mysql_5; version 8, for example, gives mysql.
                switch (dbMajorVersion) {
                    case 5:
                        databaseType = DataBaseType.mysql_5;
                        break;
                    default:
                        databaseType = DataBaseType.mysql;
                        break;
                }
            } else if (databaseName.indexOf("hsql") != -1) {
                databaseType = DataBaseType.hsqldb;
            } else if (databaseName.indexOf("sap") != -1) {
                databaseType = DataBaseType.sapdb;
            } else if (databaseName.indexOf("firebird") != -1) {
                databaseType = DataBaseType.firebird;
            } else if (databaseName.indexOf("adaptive") == -1 && databaseName.indexOf("sybase") != 0) {
                databaseType = DataBaseType.unknown;
            } else {
                switch (dbMajorVersion) {
                    case 11:
                        databaseType = DataBaseType.sybase_11;
                        break;
                    default:
                        databaseType = DataBaseType.sybase;
                }
            }
        }

        return databaseType;
    }
}
