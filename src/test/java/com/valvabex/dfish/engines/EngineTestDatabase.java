package com.valvabex.dfish.engines;

import com.valvabex.dfish.engines.datasource.DataSourceManager;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The PostgreSQL test database (127.0.0.1:5432, dfish/dfish/dfish), registered once as the
 * default data source, with the program's schema file loaded as the start loads it (DfishInitPlugin).
 */
public final class EngineTestDatabase {

	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/dfish";

	private static BasicDataSource dataSource;

	private EngineTestDatabase() {
	}

	public static synchronized DataSource get() throws SQLException {
		if (dataSource == null) {
			BasicDataSource ds = new BasicDataSource();
			ds.setDriverClassName("org.postgresql.Driver");
			ds.setUrl(URL);
			ds.setUsername("dfish");
			ds.setPassword("dfish");
			DataSourceManager.getInstance().registerDefaultDataSource(ds);
			new ResourceDatabasePopulator(new FileSystemResource("src/main/webapp/WEB-INF/schema.sql")).execute(ds);
			dataSource = ds;
		}
		return dataSource;
	}
}
