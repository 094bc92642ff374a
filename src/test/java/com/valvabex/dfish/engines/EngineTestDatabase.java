package com.valvabex.dfish.engines;

import com.valvabex.dfish.engines.datasource.DataSourceManager;
import com.valvabex.dfish.engines.jdbc.JdbcTemplate;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * The PostgreSQL test database (127.0.0.1:5432, dfish/dfish/dfish), registered once as the
 * default data source, with the program's schema file loaded.
 */
public final class EngineTestDatabase {

	public static final String URL = "jdbc:postgresql://127.0.0.1:5432/dfish";

	private static BasicDataSource dataSource;

	private EngineTestDatabase() {
	}

	public static synchronized DataSource get() throws SQLException, IOException {
		if (dataSource == null) {
			BasicDataSource ds = new BasicDataSource();
			ds.setDriverClassName("org.postgresql.Driver");
			ds.setUrl(URL);
			ds.setUsername("dfish");
			ds.setPassword("dfish");
			DataSourceManager.getInstance().registerDefaultDataSource(ds);
			String schema = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/schema.sql")),
					StandardCharsets.UTF_8);
			JdbcTemplate jt = new JdbcTemplate(ds);
			for (String sql : schema.split(";")) {
				if (sql.trim().length() > 0) {
					jt.execute(sql);
				}
			}
			dataSource = ds;
		}
		return dataSource;
	}
}
