/*
 * Maps JDBC type codes to Microsoft SQL Server column type names and gives this dialect's fixed
 * answers: the sqlserver database type, "." as the catalog separator and lowercased identifiers.
 */
package com.valvabex.dfish.engines.datasource.dialect;

import com.valvabex.dfish.engines.datasource.CatalogSchema;
import com.valvabex.dfish.engines.datasource.DataBaseInfo;
import com.valvabex.dfish.engines.util.Utils;

import java.sql.Types;

/**
 * Dialect for Microsoft SQL Server.
 */
class SQLServerDialect extends Dialect {

	public SQLServerDialect() {
		super();
		// The explicit java.sql.Types import hides this package's own Types class, so these codes
		// are the JDBC constants. BIT has no boolean column here and is stored as tinyint.
		registerColumnType(Types.BIT, "tinyint");
		// numeric(19,0) holds 19 whole digits, enough for the largest long, 9223372036854775807.
		registerColumnType(Types.BIGINT, "numeric(19,0)");
		registerColumnType(Types.SMALLINT, "smallint");
		registerColumnType(Types.TINYINT, "tinyint");
		registerColumnType(Types.INTEGER, "int");
		registerColumnType(Types.CHAR, "char(1)");
		// $l, $p and $s are the placeholders Types.replace fills with size, precision and scale; a
		// size of 50 turns this into varchar(50).
		registerColumnType(Types.VARCHAR, "varchar($l)");
		registerColumnType(Types.FLOAT, "float");
		registerColumnType(Types.DOUBLE, "double precision");
		// DATE, TIME and TIMESTAMP all share datetime.
		registerColumnType(Types.DATE, "datetime");
		registerColumnType(Types.TIME, "datetime");
		registerColumnType(Types.TIMESTAMP, "datetime");
		registerColumnType(Types.VARBINARY, "varbinary($l)");
		registerColumnType(Types.NUMERIC, "numeric($p,$s)");
		registerColumnType(Types.BLOB, "image");
		registerColumnType(Types.CLOB, "text");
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
		return DataBaseInfo.DataBaseType.sqlserver;
	}

	@Override
	public String rectifyCase(String str) {
		// Names are normalized to lowercase through Utils.toLowerCase.
		return Utils.toLowerCase(str);
	}

}
