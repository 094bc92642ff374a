package com.valvabex.dfish.engines.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps every remaining row of a result set with a RowMapper and returns the results as a list,
 * in row order. The rows are numbered from 0 as they are read.
 */
class RowMapperResultSetExtractor implements ResultSetExtractor {

	private final RowMapper rowMapper;

	public RowMapperResultSetExtractor(RowMapper rowMapper) {
		this.rowMapper = rowMapper;
	}

	public Object extractData(ResultSet rs) throws SQLException {
		List<Object> results = new ArrayList<Object>();
		int rowNum = 0;
		while (rs.next()) {
			results.add(rowMapper.mapping(rs, rowNum++));
		}
		return results;
	}
}
