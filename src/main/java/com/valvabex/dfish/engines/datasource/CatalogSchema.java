package com.valvabex.dfish.engines.datasource;

/**
 * A catalog and schema pair of a data source, as its database metadata reports them.
 */
public class CatalogSchema {

	private final String catalog;

	private final String schema;

	public CatalogSchema(String catalog, String schema) {
		this.catalog = catalog;
		this.schema = schema;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}
}
