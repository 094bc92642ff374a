/*
 * Maps a database type to a new instance of its dialect. A null type, or one without a case below,
 * raises DialectException.
 */
package com.valvabex.dfish.engines.datasource.dialect;

import com.valvabex.dfish.engines.datasource.DataBaseInfo;

/**
 * Gives the dialect of a database type.
 */
public class DialectFactory {

	/**
	 * Only the static method is meant to be used, so no instances are made.
	 */
	private DialectFactory() {
	}

	public static Dialect getDialect(DataBaseInfo.DataBaseType dataBaseType) throws DialectException {
		// The null check comes first, because a switch on a null enum throws NullPointerException.
		if (dataBaseType != null) {
			switch (dataBaseType) {
			case postgresql:
				// Each call builds a new dialect, which registers its column types again.
				return new PostgreSQLDialect();
			case sqlserver:
				return new SQLServerDialect();
			case sybase:
				return new SybaseDialect();
			case sybase_11:
				return new Sybase11Dialect();
			// The other database types fall through to the exception below.
			default:
				break;
			}
		}
		throw new DialectException("No dialect for the database type: " + dataBaseType);
	}
}
