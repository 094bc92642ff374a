package com.valvabex.dfish.engines.datasource.dialect;

import com.valvabex.dfish.engines.datasource.CatalogSchema;
import com.valvabex.dfish.engines.datasource.DataBaseInfo;
import com.valvabex.dfish.engines.util.Utils;

import java.sql.Types;

/**
 * Dialect for PostgreSQL.
 */
public class PostgreSQLDialect extends Dialect {

	/**
	 * Maps JDBC type codes to PostgreSQL DDL types. $l, $p and $s are filled with size, precision
	 * and scale by Types.replace.
	 */
	public PostgreSQLDialect() {
		super();
		registerColumnType( Types.BIT, "bool" );
		registerColumnType( Types.BIGINT, "int8" );
		registerColumnType( Types.SMALLINT, "int2" );
		registerColumnType( Types.TINYINT, "int2" );
		registerColumnType( Types.INTEGER, "int4" );
		registerColumnType( Types.CHAR, "char(1)" );
		registerColumnType( Types.VARCHAR, "varchar($l)" );
		registerColumnType( Types.FLOAT, "float4" );
		registerColumnType( Types.DOUBLE, "float8" );
		registerColumnType( Types.DATE, "date" );
		registerColumnType( Types.TIME, "time" );
		registerColumnType( Types.TIMESTAMP, "timestamp" );
		registerColumnType( Types.VARBINARY, "bytea" );
		registerColumnType( Types.NUMERIC, "numeric($p,$s)" );
		registerColumnType( Types.BLOB, "bytea" );
		registerColumnType( Types.CLOB, "text" );
	}

	@Override
	public int getSqlType(int clumnType) {
		return 0;
	}

	@Override
	public CatalogSchema getDefaultCatalogSchema(String daName) {
		return null;
	}

	@Override
	public String getCatalogSeparator() {
		return ".";
	}

	@Override
	public DataBaseInfo.DataBaseType getDataBaseType() {
		return DataBaseInfo.DataBaseType.postgresql;
	}

	/**
	 * PostgreSQL folds unquoted identifiers to lower case. A whole statement (an SQL pipe) is
	 * folded outside its quoted literals only, so 'BTOWN' keeps its case.
	 */
	@Override
	public String rectifyCase(String str) {
		if (str == null) {
			return null;
		}
		// Splitting at each quote leaves the literals at the odd places ('' inside one gives an empty part)
		String[] parts = str.split("'", -1);
		StringBuilder sb = new StringBuilder(Utils.toLowerCase(parts[0]));
		for (int i = 1; i < parts.length; i++) {
			sb.append('\'').append(i % 2 == 0 ? Utils.toLowerCase(parts[i]) : parts[i]);
		}
		return sb.toString();
	}

}
