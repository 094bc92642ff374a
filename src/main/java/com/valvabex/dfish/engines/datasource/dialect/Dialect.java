package com.valvabex.dfish.engines.datasource.dialect;

import com.valvabex.dfish.engines.datasource.CatalogSchema;
import com.valvabex.dfish.engines.datasource.DataBaseInfo;

/**
 * The traits of one kind of database: its DDL column types, its catalog separator and the case
 * it folds unquoted identifiers to.
 */
public abstract class Dialect {

	private final Types typeNames = new Types();

	/**
	 * Registers the DDL type used for a JDBC type code; $l, $p and $s stand for size, precision
	 * and scale.
	 */
	protected void registerColumnType(int code, String name) {
		typeNames.put(code, name);
	}

	public abstract int getSqlType(int clumnType);

	public abstract CatalogSchema getDefaultCatalogSchema(String dsName);

	public abstract String getCatalogSeparator();

	public abstract DataBaseInfo.DataBaseType getDataBaseType();

	/**
	 * Brings an identifier to the case the database stores it in, so it matches the names its
	 * metadata and result sets report.
	 */
	public abstract String rectifyCase(String str);
}
