/*
 * Contract for producing a table's next primary-key value, optionally on a named data source,
 * typed by a PK_TYPE.
 */
package com.valvabex.dfish.engines.datasource;

public interface Sequenator {

	public enum PK_TYPE{unknow,_string,_int,_long,_float,_double}
	
	public abstract Object getSequence(String tableName, String pkName, PK_TYPE type, String initId);

	public abstract Object getSequence(String dsName, String tableName, String pkName, PK_TYPE type, String initId) ;

}
