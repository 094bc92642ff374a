/*
 * Binds one Java value to a numbered placeholder of a PreparedStatement, choosing the JDBC setter
 * from the kind of value and the declared SQL type. Both public entry points lead to one private
 * method. One takes the type, type name and scale from a SqlParameter, and the other takes only a
 * type. Values that bind themselves are handled first, then nulls, then plain values, and any
 * SQLException is rethrown as a DataAccessException.
 */
package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Binds one value to a placeholder of a prepared statement.
 */
class StatementCreatorHelper {

	private StatementCreatorHelper() {
	}

	/**
	 * Binds a value with the SQL type, type name and scale that the parameter carries.
	 */
	public static void setParameterValue(PreparedStatement ps, int paramIndex, SqlParameter param,
			Object inValue) throws DataAccessException {
		setParameterValue(ps, paramIndex, param.getSqlType(), param.getTypeName(), param.getScale(), inValue);
	}

	/**
	 * Binds a value with the given SQL type; SqlTypeValue.TYPE_UNKNOWN lets the value's own Java
	 * type decide.
	 */
	public static void setParameterValue(PreparedStatement ps, int paramIndex, int sqlType,
			Object inValue) throws DataAccessException {
		// Passing null for the type name and scale means the null type-name branch and the scale
		// branch below are never taken on this path.
		setParameterValue(ps, paramIndex, sqlType, null, null, inValue);
	}

	private static void setParameterValue(PreparedStatement ps, int paramIndex, int sqlType,
			String typeName, Integer scale, Object inValue) throws DataAccessException {
		try {
			// A value that is both a SqlTypeValue and a SqlValue takes this first branch, because
			// this test comes first.
			if (inValue instanceof SqlTypeValue) {
				((SqlTypeValue) inValue).setTypeValue(ps, paramIndex, sqlType, typeName);
			} else if (inValue instanceof SqlValue) {
				((SqlValue) inValue).setValue(ps, paramIndex);
			} else if (inValue == null) {
				// An unknown type binds a typeless null. A type name is used only when one was
				// given, which only the SqlParameter route can supply.
				if (sqlType == SqlTypeValue.TYPE_UNKNOWN) {
					ps.setNull(paramIndex, Types.NULL);
				} else if (typeName != null) {
					ps.setNull(paramIndex, sqlType, typeName);
				} else {
					ps.setNull(paramIndex, sqlType);
				}
			} else if (sqlType == SqlTypeValue.TYPE_UNKNOWN) {
				if (inValue instanceof CharSequence) {
					ps.setString(paramIndex, inValue.toString());
				} else if (inValue instanceof java.util.Date && !(inValue instanceof java.sql.Date
						|| inValue instanceof java.sql.Time || inValue instanceof Timestamp)) {
					// Only a plain java.util.Date is converted here, keeping its milliseconds;
					// java.sql.Date, Time and Timestamp fall through to setObject unchanged.
					ps.setTimestamp(paramIndex, new Timestamp(((java.util.Date) inValue).getTime()));
				} else {
					ps.setObject(paramIndex, inValue);
				}
			} else if (scale != null) {
				ps.setObject(paramIndex, inValue, sqlType, scale.intValue());
			} else {
				ps.setObject(paramIndex, inValue, sqlType);
			}
		} catch (SQLException e) {
			// The message names the placeholder index that failed, for example "Could not bind the
			// value of parameter 3.", and keeps the SQLException as the cause.
			throw new DataAccessException("Could not bind the value of parameter " + paramIndex + ".", e);
		}
	}
}
