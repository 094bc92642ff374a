/*
 * Holds the values for a statement's placeholders and binds them by position, element i to
 * parameter i + 1. An SqlParameter element supplies its own SQL type, any other is bound with
 * TYPE_UNKNOWN, and a null array binds nothing.
 */
package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.PreparedStatement;

/**
 * 为PreparedStatement预考虑语句的占位符设置参数值.
 *
 */
class PreparedStatementSetter {
    /**
     * 参数对象组
     */
    private final Object[] args;

    /**
     * @param args 参数对象组
     */
    public PreparedStatementSetter(Object[] args) {
        this.args = args;
    }
	/**
	 * 设置PreparedStatement预考虑语句需要的PlaceHolder对象.
	 * <br/>
	 * 多半用于设置一些占位符号啊.
	 * @param ps 预考虑语句
	 * @throws DataAccessException
	 */
	public void setValues(PreparedStatement ps) throws DataAccessException {
		if (args != null) {
			int leight = args.length;
			for (int i = 0; i < leight; i++) {
				Object arg = args[i];
				// The wrapper itself is passed as the type source, with its unwrapped value as the
				// bound value.
				if(arg instanceof SqlParameter){
					SqlParameter paramValue = (SqlParameter)arg;
					StatementCreatorHelper.setParameterValue(ps, i + 1, paramValue, paramValue.getValue());
				}else{
					StatementCreatorHelper.setParameterValue(ps, i + 1, SqlTypeValue.TYPE_UNKNOWN, arg);
				}
			}
		}
	}
}
