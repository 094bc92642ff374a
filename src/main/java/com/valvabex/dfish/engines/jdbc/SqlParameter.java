package com.valvabex.dfish.engines.jdbc;

/**
 * SQL语句的参数，用于PreparedStatement设置参数SqlParameter[]。
 *
 *
 */
public class SqlParameter {


    /**
     * 参数名称 
     * 
     */
    private String name;

    /**
     * 参数的 SQL 类型常量
     * 来自 java.sql.Types
     */
    private final int sqlType;

    /**
     * 参数的类型名称
     * 对于 REF、STRUCT 或 DISTINCT 类型是必需的
     */
    private String typeName;

    /**
     * 标识十进制数字，如果适用的话 多半指那些NUMBER、DECIMAL等...
     */
    private Integer scale;

    /**
     * 值。
     */
    private final Object value;

    /**
     * 以java.sql.Types型和值创建一个新的参数对象.
     * @param sqlType 参数的 SQL 类型常量
     * @param value 参数的值
     */
    public SqlParameter(int sqlType, Object value) {
        // Only the type and the value are set here, so name, typeName and scale stay null. sqlType
        // and value are final, so a parameter cannot change them after construction.
        this.sqlType = sqlType;
        this.value = value;
    }

    /**
     * Create a new parameter object with the given SQL type and name.
     * @param sqlType SQL type constant (e.g. Types.STRUCT)
     * @param typeName the type name of the parameter
     * (required for STRUCT, DISTINCT, REF)
     * @param value the parameter value
     */
    public SqlParameter(int sqlType, String typeName, Object value) {
        this.sqlType = sqlType;
        this.typeName = typeName;
        this.value = value;
    }

    /**
     * Create a new parameter object with the given SQL type and scale.
     * @param sqlType SQL type constant (e.g. Types.NUMERIC, Types.DECIMAL)
     * @param scale the number of digits after the decimal point
     * @param value the parameter value
     */
    public SqlParameter(int sqlType, int scale, Object value) {
        this.sqlType = sqlType;
        // scale is boxed so that null can mean no scale was given, as distinct from a real scale
        // of 0.
        this.scale = new Integer(scale);
        this.value = value;
    }

    /**
     * Create a new parameter object with the given name and SQL type.
     * @param name the name of the parameter
     * @param sqlType SQL type constant (e.g. Types.NUMERIC, Types.DECIMAL)
     * @param value the parameter value
     */
    public SqlParameter(String name, int sqlType, Object value) {
        // Argument order tells these overloads apart. A leading String is the name, while a String
        // after the type is the type name.
        this.name = name;
        this.sqlType = sqlType;
        this.value = value;
    }

    /**
     * Create a new parameter object with the given name and SQL type.
     * @param name the name of the parameter
     * @param sqlType SQL type constant (e.g. Types.STRUCT)
     * @param typeName the type name of the parameter
     * (required for STRUCT, DISTINCT, REF)
     * @param value the parameter value
     */
    public SqlParameter(String name, int sqlType, String typeName, Object value) {
        this.name = name;
        this.sqlType = sqlType;
        this.typeName = typeName;
        this.value = value;
    }

    /**
     * Create a new parameter object with the given name, SQL type and scale.
     * @param name the name of the parameter
     * @param sqlType SQL type constant (e.g. Types.NUMERIC, Types.DECIMAL)
     * @param scale the number of digits after the decimal point
     * @param value the parameter value
     */
    public SqlParameter(String name, int sqlType, int scale, Object value) {
        this.name = name;
        this.sqlType = sqlType;
        this.scale = new Integer(scale);
        this.value = value;
    }

    /**
     * Return the name of the parameter, or <code>null</code>
     * if not specified.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Return the SQL type of the parameter.
     */
    public int getSqlType() {
        return this.sqlType;
    }

    /**
     * Return the type name of the parameter, or <code>null</code>
     * if not specified.
     */
    public String getTypeName() {
        return this.typeName;
    }

    /**
     * Return the scale of the parameter, or <code>null</code>
     * if not specified.
     */
    public Integer getScale() {
        return this.scale;
    }

    /**
     * Return the value of the parameter.
     */
    public Object getValue() {
        // This may be null. PreparedStatementSetter binds this value at the parameter's position,
        // not the SqlParameter itself.
        return this.value;
    }

}
