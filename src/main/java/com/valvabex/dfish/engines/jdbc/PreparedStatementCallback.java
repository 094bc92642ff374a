package com.valvabex.dfish.engines.jdbc;

import com.valvabex.dfish.engines.exception.DataAccessException;

import java.sql.PreparedStatement;

/**
 *预解析语句PreparedStatement的回调.
 *
 *
 */
public interface PreparedStatementCallback {
	/**
	 * 
	 *@param ps 预解析语句PreparedStatement
	 *@return
	 *@throws DataAccessException
	 */
	public Object callback(PreparedStatement ps) throws DataAccessException ;
}
