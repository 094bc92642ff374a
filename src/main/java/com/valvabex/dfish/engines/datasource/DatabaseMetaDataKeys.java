/*
 * Shared constants for reading JDBC metadata: column labels of the result sets returned by
 * java.sql.DatabaseMetaData, and name arrays paired with int constants that index them, so
 * NAMES[CONSTANT] gives the display name of a code. As interface fields they are implicitly
 * public, static and final, and a class implementing the interface can use them unqualified.
 */
package com.valvabex.dfish.engines.datasource;

public interface DatabaseMetaDataKeys {
	/**
	 * Column labels are read by name from metadata result sets, for example
	 * ResultSet.getString(TABLE_NAME).
	 */
	public static final String TABLE_TYPE="TABLE_TYPE";		

	public static final String TABLE_CAT="TABLE_CAT";
	public static final String TABLE_CATALOG="TABLE_CATALOG";
	public static final String TABLE_SCHEM="TABLE_SCHEM";
	public static final String TABLE_NAME="TABLE_NAME";
	public static final String REMARKS="REMARKS";
	public static final String COLUMN_NAME="COLUMN_NAME";
	public static final String DATA_TYPE="DATA_TYPE";
	public static final String COLUMN_SIZE="COLUMN_SIZE";
	public static final String DECIMAL_DIGITS="DECIMAL_DIGITS";
	public static final String NULLABLE="NULLABLE";
	public static final String PRECISION="PRECISION";
	
	/**
	 * Further columns of the getTables result.
	 */
	public static final String TYPE_CAT="TYPE_CAT";
	public static final String TYPE_SCHEM="TYPE_SCHEM";
	public static final String TYPE_NAME="TYPE_NAME";		
	public static final String SELF_REFERENCING_COL_NAME="SELF_REFERENCING_COL_NAME";		
	public static final String REF_GENERATION="REF_GENERATION";		
	
	
	/**
	 * Further columns of the getColumns result.
	 */
	public static final String NUM_PREC_RADIX="NUM_PREC_RADIX";		
	public static final String COLUMN_DEF="COLUMN_DEF";		
	public static final String ORDINAL_POSITION="ORDINAL_POSITION";		
	public static final String SCOPE_CATLOG="SCOPE_CATLOG";		
	public static final String SCOPE_SCHEMA="SCOPE_SCHEMA";		
	public static final String SCOPE_TABLE="SCOPE_TABLE";		
	public static final String SOURCE_DATA_TYPE="SOURCE_DATA_TYPE";		
	
	//getExportedKeys(String catalog, String schema, String table)
	//getImportedKeys(String catalog, String schema, String table)	
	
	public static final String PKTABLE_CAT="PKTABLE_CAT";
	public static final String PKTABLE_SCHEM="PKTABLE_SCHEM";
	public static final String PKTABLE_NAME="PKTABLE_NAME";
	public static final String PKCOLUMN_NAME="PKCOLUMN_NAME";
	public static final String FKTABLE_CAT="FKTABLE_CAT";
	public static final String FKTABLE_SCHEM="FKTABLE_SCHEM";
	public static final String FKTABLE_NAME="FKTABLE_NAME";
	public static final String FKCOLUMN_NAME="FKCOLUMN_NAME";
	public static final String KEY_SEQ="KEY_SEQ";
	public static final String UPDATE_RULE="UPDATE_RULE";
	/**
	 * Indexed by the IMPORTED_* constants below, so UPDATE_RULE_NAMES[IMPORTED_KEY_CASCADE] is
	 * "importedKeyCascade".
	 */
	public static final String[] UPDATE_RULE_NAMES = {
		"importedNoAction",
		"importedKeyCascade",
		"importedKeySetNull",
		"importedKeySetDefault",
		"importedKeyRestrict"
	};	
		
	
	public static final int IMPORTED_NO_ACTION=0;
	public static final int IMPORTED_KEY_CASCADE=1;
	public static final int IMPORTED_KEY_SET_NULL=2;
	public static final int IMPORTED_KET_SET_DEFAULT=3;
	public static final int INPORTED_KEY_RESTRICT=4;	
	
	public static final String DELETE_RULE="DELETE_RULE";
	public static final String[] DELETE_RULE_NAMES = {
		"importedKeyNoAction",
		"importedKeyCascade",
		"importedKeySetNull",
		"importedKeyRestrict",
		"importedKeySetDefault"
	};	
	/**
	 * IMPORTED_KEY_NO_ACTION is the only named index into DELETE_RULE_NAMES.
	 */
	public static final int IMPORTED_KEY_NO_ACTION=0;

	public static final String FK_NAME="FK_NAME";
	public static final String PK_NAME="PK_NAME";
	public static final String DEFERRABILITY="DEFERRABILITY";
	/**
	 * Indexed by the three IMPORTED_KEY_* deferrability constants, 0 to 2.
	 */
	public static final String[] DEFERRABILITY_NAMES = {
		"importedKeyInitiallyDeferred",
		"importedKeyInitiallyImmediate",
		"importedKeyNotDeferrable"
	};
	public static final int IMPORTED_KEY_INITIALLY_DEFERRED=0;
	public static final int IMPORTED_KEY_INITIALLY_IMMDIATE=1;
	public static final int IMPORTED_KEY_NOT_DEFERRABLE=2;	
	
	
	/**
	 * Indexed by the COLUMN_* constants below, whose values 0 to 2 match the codes JDBC reports in
	 * the NULLABLE column.
	 */
	public static final String[] NULLABLE_NAMES = {
		"columnNoNulls",
		"columnNullable",
		"columnNullableUnknown"
	};
	public static final int COLUMN_NO_NULLS=0;
	public static final int COLUMN_NULLABLE=1;
	public static final int COLUMN_NULLABLE_UNKNOW=2;
	
	
	/**
	 * Columns of the getIndexInfo result.
	 */
	public static final String NON_UNIQUE="NON_UNIQUE";
	public static final String INDEX_QUALIFIER="INDEX_QUALIFIER";
	public static final String INDEX_NAME="INDEX_NAME";
	public static final String TYPE="TYPE";
	/**
	 * Indexed by the TABLE_INDEX_* constants, whose values 0 to 3 match JDBC's codes in the TYPE
	 * column.
	 */
	public static final String[] TYPE_NAMES = {
		"tableIndexStatistic",
		"tableIndexClustered",
		"tableIndexHashed",
		"tableIndexOther"
	};
	public static final int TABLE_INDEX_STATISTIC=0;
	public static final int TABLE_INDEX_CLUSTERED=1;
	public static final int TABLE_INDEX_HASHED=2;
	public static final int TABLE_INDEX_OTHER=3;

	
	public static final String ASC_OR_DESC="ASC_OR_DESC";
	public static final String CARDINALITY="CARDINALITY";
	public static final String PAGES="PAGES";
	public static final String FILTER_CONDITION="FILTER_CONDITION";
	
	/**
	 * Indexed by the TABLE_TYPE_* constants, with index 0 kept for an unrecognised type, so
	 * TABLE_TYPE_NAMES[TABLE_TYPE_VIEW] is "VIEW". The other entries are the table-type strings
	 * that the TABLE_TYPE column reports.
	 */
	public static final String[] TABLE_TYPE_NAMES = {
		"UNKNOW",
		"TABLE",
		"VIEW",
		"SYSTEM TABLE",
		"GLOBAL TEMPORARY",
		"LOCAL TEMPORARY",
		"ALIAS",
		"SYNONYM"	
	};

	public static final int TABLE_TYPE_UNKNOW=0;
	public static final int TABLE_TYPE_TABLE=1;
	public static final int TABLE_TYPE_VIEW=2;
	public static final int TABLE_TYPE_SYSTEM_TABLE=3;
	public static final int TABLE_TYPE_GLOBAL_TEMPORARY=4;
	public static final int TABLE_TYPE_LOCAL_TEMPORARY=5;
	public static final int TABLE_TYPE_ALIAS=6;
	public static final int TABLE_TYPE_SYNONYM=7;

	public static final boolean WITH_FOREIGN_TABLE=true;
	public static final boolean WITHOUT_FOREIGN_TABLE=false;
	
	//外键删除级别
	public static final String[] ON_DELETE_NAMES = {
		"unknow",
		"restrict",
		"cascade",
		"set_null",
		"no_action"
	};
	
	/**
	 * Indexes into ON_DELETE_NAMES, so ON_DELETE_NAMES[ON_DELETE_SET_NULL] is "set_null".
	 */
	public static final int ON_DELETE_UNKNOW=0;
	public static final int ON_DELETE_RESTRICT=1;
	public static final int ON_DELETE_CASCADE=2;
	public static final int ON_DELETE_SET_NULL=3;
	public static final int ON_DELETE_NO_ACTION=4;	
	
	public static final String[] DATA_TYPE_NAMES = {
		"unknow",
		"simple",
		"complex"
	};
	
	/**
	 * Indexes into DATA_TYPE_NAMES, so DATA_TYPE_NAMES[DATA_TYPE_COMPLEX] is "complex".
	 */
	public static final int DATA_TYPE_UNKNOW=0;
	public static final int DATA_TYPE_SIMPLE=1;
	public static final int DATA_TYPE_COMPLEX=2;	
	

	/**
	 * Fully qualified JDBC driver class names, in the form that Class.forName or a pool's
	 * driver-class setting expects.
	 */
	public static final String DRIVER_ORACLE ="oracle.jdbc.driver.OracleDriver";
	public static final String DRIVER_DB2 ="com.ibm.db2.jcc.DB2Driver";
	public static final String DRIVER_DATADIRECT ="com.ddtek.jdbc.db2.DB2Driver";
	public static final String DRIVER_MYSQL ="com.mysql.jdbc.Driver";	
	
		
	/**
	 * SQL referential-action keywords, written as they appear in a foreign-key clause and indexed
	 * by CASCADE to SET_DEFAULT, so ON_DELETE_UPDATE[SET_NULL] is "SET NULL" with a space.
	 */
	public final static String[] ON_DELETE_UPDATE = {
			"CASCADE",
			"RESTRICT",
			"SET NULL",
			"NO ACTION",
			"SET DEFAULT"
	};
	
	public final static int CASCADE=0;	
	public final static int RESTRICT=1;	
	public final static int SET_NULL=2;	
	public final static int NO_ACTION=3;	
	public final static int SET_DEFAULT=4;
	
}
