/*
 * Reads JDBC metadata from named data sources and builds simple DDL for the form designer. Each
 * lookup method asks the data source handler for a DataSource and opens one connection. It walks a
 * single DatabaseMetaData result set into a list or value, closes the result set and then the
 * connection in finally, and wraps SQL failures in DataAccessException. getPrimaryKey,
 * getForeignKey and the exists checks wrap those list readers, while createTable and createColumn
 * assemble SQL text through getFullTableName and run it with a JdbcTemplate. The one piece of
 * shared state is the lazily built sqlTypes map from java.sql.Types codes to field names, which
 * supplies the default key type for new tables.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.engines.datasource.CatalogSchema;
import com.valvabex.dfish.engines.datasource.DataBaseInfo;
import com.valvabex.dfish.engines.datasource.DatabaseMetaDataKeys;
import com.valvabex.dfish.engines.datasource.dialect.Dialect;
import com.valvabex.dfish.engines.datasource.dialect.DialectException;
import com.valvabex.dfish.engines.datasource.dialect.DialectFactory;
import com.valvabex.dfish.engines.exception.DataAccessException;
import com.valvabex.dfish.engines.jdbc.JdbcTemplate;
import com.valvabex.dfish.engines.util.Utils;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 智能模板 - 数据库操作
 *
 */
@Deprecated
public class DataBaseMetaDataHelper {
	private static final Log logger  = LogFactory.getLog(DataBaseMetaDataHelper.class);
	/**
	 * Filled lazily by getSqlTypes; volatile so a thread that sees the non-null reference also
	 * sees the map that was fully built before it was published.
	 */
	public static volatile Map<Integer,String> sqlTypes=null;
	/**
	 * Column labels from java.sql.DatabaseMetaData result sets (getSchemas, getPrimaryKeys,
	 * getImportedKeys, getTables, getColumns, getTypeInfo); values are read by label, so each must
	 * match the JDBC name exactly.
	 */
	public static final String COLUMN_NAME="COLUMN_NAME";
	public static final String FKCOLUMN_NAME="FKCOLUMN_NAME";
	public static final String DATA_TYPE="DATA_TYPE";
	public static final String TABLE_NAME="TABLE_NAME";
	public static final String TABLE_CATALOG="TABLE_CATALOG";
	public static final String TABLE_SCHEM="TABLE_SCHEM";
	public static final String TYPE_NAME="TYPE_NAME";
	public static final String PRECISION="PRECISION";
	/**
	 * 获得数据源的 catalog / schema 列表
	 * @param dsName	数据源 名称
	 * @return catalog / schema 列表，数据源不存在时为 null
	 * @throws DataAccessException 
	 */
	public static List<CatalogSchema> getCatalogSchema(String dsName) throws DataAccessException {
		// Stays null when no data source is registered under dsName, so callers can tell a missing
		// source from one that has no schemas.
		List<CatalogSchema> csList = null;
		DataSource ds = Components.getDataSourceHandler().getDataSource(dsName);
		if (ds != null) {
			Connection con = null;
			ResultSet rs = null;
			String catalog=null;
			try {
				con = ds.getConnection();
				catalog= con.getCatalog();
				//catalog的值，不一定有,顾使用上面的，当做bak
				DatabaseMetaData dbmd = con.getMetaData();
				rs = dbmd.getSchemas();
				// Some drivers return only TABLE_SCHEM from getSchemas, so the column count
				// decides whether TABLE_CATALOG may be read at all; asking for a missing label
				// throws SQLException.
				int columnCountt= rs.getMetaData().getColumnCount();
				if (rs != null) {
					csList = new ArrayList<CatalogSchema>();
					while (rs.next()) {
						String cat = columnCountt>1?rs.getString(TABLE_CATALOG):null;
						// Example: with one result column and a connection catalog of 'APP', every
						// row becomes CatalogSchema('APP', schema); a two-column row whose
						// TABLE_CATALOG is null gets the same fallback.
						csList.add(new CatalogSchema(cat!=null?cat:catalog,rs.getString(TABLE_SCHEM)));
					}
				} else {
					csList = new ArrayList<CatalogSchema>(0);
				}
			} catch (SQLException qe) {
				throw new DataAccessException(
						"When an exception occurs in the DataBaseHelper.getPrimaryKeyColumnNames.", qe);
			} finally {
				// The result set is closed before the connection, and close failures are only
				// traced, so they never replace the exception or result already produced.
				if(rs!=null){
					try {
						rs.close();
					} catch (SQLException e) {
						logger.trace("When an exception occurs in the ResultSet closed.",e);
					}
				}
				if(con!=null){
					try {
						con.close();
					} catch (SQLException e) {
						logger.trace("When an exception occurs in the Connection closed.",e);
					}
				}
			}
		}
		return csList ;
	}
	public static List<String> getPrimaryKeyColumnNames(String dsName, String catalog, String schema,
		String table) throws DataAccessException {
		// Unlike getCatalogSchema, this returns an empty list rather than null when the data
		// source is missing.
		List<String> pks = new ArrayList<String>();
		DataSource ds = Components.getDataSourceHandler().getDataSource(dsName);
		if (ds != null) {
			Connection con = null;
			ResultSet pkrs = null;
			try {
				con = ds.getConnection();
				DatabaseMetaData dbmd = con.getMetaData();
				// getPrimaryKeys takes an exact table name, not a pattern, and a null catalog or
				// schema drops that criterion; one row comes back per key column, so a composite
				// key yields several names.
				pkrs = dbmd.getPrimaryKeys(catalog, schema, table);
				while (pkrs.next()) {
					pks.add(pkrs.getString(COLUMN_NAME));
				}
			} catch (SQLException qe) {
				throw new DataAccessException(
						"When an exception occurs in the DataBaseHelper.getPrimaryKeyColumnNames.", qe);
			} finally {
				if(pkrs!=null){
					try {
						pkrs.close();
					} catch (SQLException e) {
						logger.trace("When an exception occurs in the ResultSet closed.",e);
					}
				}
				if(con!=null){
					try {
						con.close();
					} catch (SQLException e) {
						logger.trace("When an exception occurs in the Connection closed.",e);
					}
				}
			}
		}
		return pks;
	}
	
	/**
	 * 获得外键
	 * @param dsName	数据源 名称
	 * @param catalog
	 * @param schema
	 * @param table	数据向量 名称 / 表名
	 * @return 外键字段名称 列表
	 * @throws DataAccessException 
	 */
	public static List<String> getForeignKeyColumnNames(String dsName, String catalog, String schema,
		String table) throws DataAccessException {
		List<String> pfiList = null;
		
		DataSource ds = Components.getDataSourceHandler().getDataSource(dsName);
		Connection con=null;
		ResultSet rs=null;
		try {
			// A missing data source makes this line throw NullPointerException, which the generic
			// catch turns into DataAccessException; getTableNames and getColumnNames behave the
			// same way.
			con = ds.getConnection();
			DatabaseMetaData dbmd = con.getMetaData();
			// getImportedKeys lists this table's columns that reference another table's primary
			// key, one row per column pair; the local column is read through FKCOLUMN_NAME.
			rs = dbmd.getImportedKeys(catalog, schema, table);
			if (rs != null) {
				pfiList = new ArrayList<String>();
				while (rs.next()) {
					pfiList.add(rs.getString(FKCOLUMN_NAME));
				}
			} else {
				pfiList = new ArrayList<String>(0);
			}
		} catch (SQLException e) {
			logger.error(e.getMessage());
			throw new DataAccessException(e);
		} catch (Exception e) {
			throw new DataAccessException(
					"When an exception occurs in the DataBaseHelper.getForeignKeyColumnNames that operate database.", e);
		} finally {
			if(rs!=null){
				try {
					rs.close();
				} catch (SQLException e) {
					logger.trace("When an exception occurs in the ResultSet closed.",e);
				}
			}
			if(con!=null){
				try {
					con.close();
				} catch (SQLException e) {
					logger.trace("When an exception occurs in the Connection closed.",e);
				}
			}
		}
		return pfiList;
	}
	/**
	 *  验证：表格的相关属性是否完整
	 * @param catalog
	 * @param schema
	 * @param table
	 * @return
	 */
	public static boolean checkCatalogSchemaTable(String catalog,String schema,String table){
		// Example: table 'T' with schema '' and catalog 'C' passes, while table 'T' with both
		// empty fails. This is the same rule getFullTableName enforces before it builds a
		// qualified name.
		boolean isRight=false;
		if(Utils.notEmpty(table)){//table 不能为空
			if(Utils.notEmpty(schema) || Utils.notEmpty(catalog)){//schema、catalog，至少一个不为空
				isRight=true;
			}
		}
		return isRight;
	} 
	/**
	 *  验证：表格和字段的相关属性是否完整
	 * @param catalog
	 * @param schema
	 * @param table
	 * @param column 
	 * @return
	 */
	public static boolean checkCatalogSchemaTableColumn(String catalog,String schema,String table,String column){
		// Same rule as checkCatalogSchemaTable, with the column also required to be non-empty.
		boolean isRight=false;
		if(Utils.notEmpty(table)){//table 不能为空
			if(Utils.notEmpty(column)){
				if(Utils.notEmpty(schema) || Utils.notEmpty(catalog)){//schema、catalog，至少一个不为空
					isRight=true;
				}
			}
		}
		return isRight;
	}
	
	/**
	 * @param dsName
	 * @param catalog
	 * @param schema
	 * @param dataVectorName 关键在于 该列是否设置了主键
	 * @return
	 * @throws DataAccessException 
	 * @throws DialectException 
	 */
	public static String getPrimaryKey(String dsName,String catalog,String schema,String dataVectorName) throws DataAccessException, DialectException{
		// The dialect chosen for the source's database type lets rectifyCase put the name into the
		// case the catalog stores, because the metadata lookup matches names exactly.
		DataBaseInfo.DataBaseType dbt=Components.getDataSourceHandler().getDataBaseType(dsName);
		Dialect d=DialectFactory.getDialect(dbt);
		List<String> pkList= DataBaseMetaDataHelper.getPrimaryKeyColumnNames(dsName,catalog,schema,d.rectifyCase(dataVectorName));
		String primaryKey=null;
		if(pkList!=null){
			// Example: a key on columns (A, B) yields a two-element list, so null is returned.
			if(pkList.size()==1){//只有唯一的主键时才返回，否则为 null
				primaryKey=pkList.get(0);
			}
		}
		return primaryKey;
	}
	/**
	 * @param dsName
	 * @param catalog
	 * @param schema
	 * @param dataVectorName
	 * @return
	 * @throws DataAccessException
	 * @throws DialectException
	 */
	public static String getForeignKey(String dsName,String catalog,String schema,String dataVectorName) throws DataAccessException, DialectException{
		DataBaseInfo.DataBaseType dbt=Components.getDataSourceHandler().getDataBaseType(dsName);
		Dialect d=DialectFactory.getDialect(dbt);
		// The name is case-corrected as in getPrimaryKey; a table with two foreign key columns,
		// even if both reference one parent, yields a list of two and so null.
		List<String> fkList= DataBaseMetaDataHelper.getForeignKeyColumnNames(dsName,catalog,schema,d.rectifyCase(dataVectorName));
		String foreignKey=null;
		if(fkList!=null){
			if(fkList.size()==1){//该表的外键有且只有1个时才返回，否则为 null
				foreignKey=fkList.get(0);
			}
		}
		return foreignKey;
	}
	/**
	 * 获得数据库的表名
	 * 
	 * @param dsName
	 * @param catalog
	 * @param schemaPattern
	 * @param tableNamePattern
	 * @param types
	 * @return
	 * @throws DataAccessException 
	 */
	public static List<String> getTableNames(String dsName,String catalog,
			String schemaPattern, String tableNamePattern, String[] types)
			throws DataAccessException {
		List<String> tableInfoList = null;
		
		DataSource ds = Components.getDataSourceHandler().getDataSource(dsName);
		Connection con=null;
		ResultSet rs = null;
		try {
			con = ds.getConnection();
			DatabaseMetaData dbmd = con.getMetaData();
			// schemaPattern and tableNamePattern are JDBC LIKE patterns, so '_' and '%' in a name
			// act as wildcards; a null types array means every table type.
			rs = dbmd.getTables(catalog, schemaPattern, tableNamePattern, types);
			if (rs != null) {
				tableInfoList = new ArrayList<String>();
				while (rs.next()) {
					//把回收站的剔除掉
					String tableName = rs.getString(TABLE_NAME);
					// The name is trimmed and upper-cased first, so ' bin$abc' is dropped as well
					// as 'BIN$abc'; rows with a null name are skipped.
					if(tableName != null && !tableName.trim().toUpperCase().startsWith("BIN$")){
						tableInfoList.add(tableName);
					}
				}
			} else {
				tableInfoList = new ArrayList<String>(0);
			}
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
			throw new DataAccessException(e);
		} catch (Exception e) {
			throw new DataAccessException(
					"When an exception occurs in the DataBaseHelper.getForeignKeyColumnNames that operate database.", e);
		} finally {
			if(rs!=null){
				try {
					rs.close();
				} catch (SQLException e) {
					logger.trace("When an exception occurs in the ResultSet closed.",e);
				}
			}
			if(con!=null){
				try {
					con.close();
				} catch (SQLException e) {
					logger.trace("When an exception occurs in the Connection closed.",e);
				}
			}
		}
		return tableInfoList;
	}
	/**
	 * 指定字段是否存在
	 * @param dsName
	 * @param catalog
	 * @param schema
	 * @param table
	 * @param column
	 * @return
	 * @throws DataAccessException 
	 */
	public static boolean doesClumnExisted(String dsName,String catalog,String schema,String table,String column) throws DataAccessException{
		boolean existed = false;
		// The column is passed as a pattern, so any single matching row makes the column count as
		// existing.
		List<String> clumnList=getColumnNames(dsName,catalog,schema, table, column);
		if(Utils.notEmpty(clumnList)){
			existed=true;
		}
		return existed;
	}
	/**
	 * 指定表是否存在
	 * @param dsName
	 * @param catalog
	 * @param schema
	 * @param table
	 * @return
	 * @throws DataAccessException 
	 */
	public static boolean doesTableExisted(String dsName,String catalog,String schema,String table) throws DataAccessException {
		boolean existed = false;
		// Only the table type at index 1 of DatabaseMetaDataKeys.TABLE_TYPE_NAMES is searched, so
		// objects of other types with the same name do not count; the table argument is a pattern
		// here, as in getTableNames.
		List<String> tableList = DataBaseMetaDataHelper.getTableNames(dsName,catalog,schema, table, new String[]{DatabaseMetaDataKeys.TABLE_TYPE_NAMES[1]});
		if(Utils.notEmpty(tableList)){
			existed=true;
		}
		return existed;
	}
	/**
	 * 获得数据库的字段Name
	 * 
	 * @param dsName
	 * @param catalog
	 * @param schema
	 * @param table
	 * @param column
	 * @return
	 * @throws DataAccessException
	 */
	public static List<String> getColumnNames(String dsName,String catalog,
			String schema, String table, String column)
			throws DataAccessException {
		List<String> clms = null;
		
		DataSource ds = Components.getDataSourceHandler().getDataSource(dsName);
		Connection con=null;
		ResultSet rs = null;
		try {
			con = ds.getConnection();
			DatabaseMetaData dbmd = con.getMetaData();
			// getColumns returns one row per matching column, ordered by position within each
			// table; a null column pattern returns every column of the table.
			rs = dbmd.getColumns(catalog, schema, table, column);
			if (rs != null) {
				clms = new ArrayList<String>();
				while (rs.next()) {
					clms.add(rs.getString(COLUMN_NAME));
				}
			} else {
				clms = new ArrayList<String>(0);
			}
		} catch (SQLException e) {
			logger.error(e.getMessage(),e);
			throw new DataAccessException(e);
		} catch (Exception e) {
			throw new DataAccessException(
					"When an exception occurs in the DataBaseHelper.getForeignKeyColumnNames that operate database.", e);
		} finally {
			if(rs!=null){
				try {
					rs.close();
				} catch (SQLException e) {
					logger.trace("When an exception occurs in the ResultSet closed.",e);
				}
			}
			if(con!=null){
				try {
					con.close();
				} catch (SQLException e) {
					logger.trace("When an exception occurs in the Connection closed.",e);
				}
			}
		}
		return clms;
	}
	/**
	 * 在默认数据源上执行SQL
	 * @param sqlExe
	 */
	public static void sqlExecuse(String sqlExe){
		if(Utils.notEmpty(sqlExe)){
			// Always targets the data source registered as '__default_ds', whatever form is in
			// use; an empty or null statement is skipped without touching the database.
			JdbcTemplate jdbcTemplate = Components.getDataSourceHandler().getJdbcTemplate("__default_ds");
			jdbcTemplate.execute(sqlExe);
		}
	}
	/**
	 * 创建表
	 * @param dsName
	 * @param catalog
	 * @param schema
	 * @param tableName
	 * @param pkName
	 * @param pkType
	 * @param pkLen
	 * @throws DataAccessException 
	 */
	public static void createTable(String dsName,String catalog,String schema,String tableName,String pkName,String pkType,String pkLen) throws DataAccessException{
		// Requires both catalog and schema, which is stricter than getFullTableName, so the
		// generated name is always catalog.schema.table; if any argument is empty, nothing runs
		// and no error is raised.
		if(Utils.notEmpty(dsName) && Utils.notEmpty(catalog) && Utils.notEmpty(schema) && Utils.notEmpty(tableName)){
			JdbcTemplate jt=Components.getDataSourceHandler().getJdbcTemplate(dsName);
			jt.execute(getCreateTableSql(catalog,schema,tableName,pkName,pkType,pkLen));
		}
	}
	/**
	 * 取得创建表的SQL
	 * @param catalog
	 * @param schema
	 * @param tableName
	 * @param pkName
	 * @param pkType
	 * @param pkLen
	 * @return
	 */
	private static String getCreateTableSql(String catalog,String schema,String tableName,String pkName,String pkType,String pkLen){
		StringBuilder sbSql = new StringBuilder();
		// Example: catalog 'C', schema 'S', table 'T' and empty key arguments give "Create table
		// C.S.T (id varchar(12),constraint pk_T primary key (id));Comment on table C.S.T is
		// '...';". This is two statements in one string, passed to a single execute call.
		sbSql.append(new StringBuilder("Create table ").append(getFullTableName(catalog,schema,tableName)).append(" (").toString());
		
		if(Utils.isEmpty(pkName)){
			pkName="id";
		}
		sbSql.append(pkName);
		
		if(Utils.isEmpty(pkType)){//默认类型
			// getSqlTypes maps Types.VARCHAR to its field name 'VARCHAR', which is lower-cased to
			// 'varchar'.
			pkType=getSqlTypes().get(Types.VARCHAR).toLowerCase();
		}
		if(Utils.isEmpty(pkLen)){//默认长度
			pkLen="12";
		}
		// The length is always wrapped in parentheses, so pkType has to be a type that accepts a
		// length.
		sbSql.append(" ").append(pkType).append("(").append(pkLen).append("),");
		
		// The constraint name is built from the bare table name, not the qualified one.
		sbSql.append("constraint ").append(new StringBuilder("pk_").append(tableName).toString()).append(" primary key (");
		sbSql.append(pkName).append(")");
		sbSql.append(");");
		
		sbSql.append("Comment on table ").append(getFullTableName(catalog,schema,tableName)).append(" is '改表有动态表单组件自动生成.';");
		return sbSql.toString();
	}
	/**
	 * 创建字段
	 * @param dsName
	 * @param catalog
	 * @param schema
	 * @param tableName
	 * @param column
	 * @param columnType
	 * @param columnLength
	 */
	public static void createColumn(String dsName,String catalog,String schema,String tableName,String column,String columnType,String columnLength){
		if(Utils.notEmpty(dsName) && Utils.notEmpty(catalog) && Utils.notEmpty(schema) && Utils.notEmpty(tableName) && Utils.notEmpty(column)){
			JdbcTemplate jt=Components.getDataSourceHandler().getJdbcTemplate(dsName);
			// Column type and length go into the SQL text unchanged.
			jt.execute(getCreateColumnSql(dsName,catalog,schema,tableName,column,columnType,columnLength));
		}
	}
	private static String getCreateColumnSql(String dsName,String catalog,String schema,String tableName,String column,String columnType,String columnLength){
		StringBuilder strSql=new StringBuilder();
		strSql.append("ALTER TABLE ").append(getFullTableName(catalog,schema,tableName));
		strSql.append(" ADD ").append(column);
		// Example: column 'NAME', type 'varchar' and length '50' on C.S.T give "ALTER TABLE C.S.T
		// ADD NAME varchar(50)".
		strSql.append(" ").append(columnType).append("(").append(columnLength).append(")");
		return strSql.toString();
	}
	/**
	 * 获得有合格的表全名
	 * @param catalog
	 * @param schema
	 * @param tableName
	 * @return
	 */
	private static String getFullTableName(String catalog,String schema,String tableName){
		StringBuilder fullTableName=new StringBuilder();
		// Example: catalog '' with schema 'HR' and table 'EMP' gives HR.EMP, and catalog 'C' with
		// no schema gives C.EMP; an empty table, or both qualifiers empty, throws
		// IllegalArgumentException.
		if(Utils.notEmpty(tableName) && (Utils.notEmpty(schema) || Utils.notEmpty(catalog))){
			if(Utils.notEmpty(catalog)){
				fullTableName.append(catalog).append(".");
			}
			if(Utils.notEmpty(schema)){
				fullTableName.append(schema).append(".");
			}
			fullTableName.append(tableName);
		}else{
			throw new IllegalArgumentException("The method has been passed an illegal or inappropriate argument.");
		}
		return fullTableName.toString();
	}
	/**
	 * 获得JDBC Types中匹配的数据类型
	 * 
	 * @param dsName	数据源名称
	 * @return
	 * @throws DataAccessException
	 */
	public static List<Object[]> getDataTpyeOptions(String dsName) throws DataAccessException {
		List<Object[]> list=new ArrayList<Object[]>();
		// The empty-value placeholder always comes first, so the list is never empty, even when
		// the data source is missing.
		list.add(new Object[]{"","-- 请选择 --"});
		
		DataSource ds = Components.getDataSourceHandler().getDataSource(dsName);
		if (ds != null) {
			Connection con = null;
			ResultSet rs = null;
			try {
				con = ds.getConnection();
				if (con != null) {
					DatabaseMetaData dbmd = con.getMetaData();
					rs = dbmd.getTypeInfo();
					if (rs != null) {
						while (rs.next()) {
							String typeName=rs.getString(TYPE_NAME);
							int dataType=rs.getInt(DATA_TYPE);
							String precision=rs.getString(PRECISION);
							if (dataType != Types.OTHER && dataType != Types.ARRAY ){//除Types.OTHER和Types.ARRAY之外的类型
								// Each option pairs the value 'TYPE_NAME.code' with the label
								// 'TYPE_NAME [code] (precision)'; for example, VARCHAR with code
								// 12 and precision 4000 gives {'VARCHAR.12', 'VARCHAR [12]
								// (4000)'}. String.valueOf turns a null type name into 'null'.
								list.add(new Object[] { new StringBuilder(String.valueOf(typeName)).append(".").append(dataType).toString(), new StringBuilder(String.valueOf(typeName)).append(" [").append(dataType).append("] (").append(precision).append(")").toString() });
							}
						}
					}
				}
			} catch (SQLException e) {
				logger.error(e.getMessage(),e);
				throw new DataAccessException(e);
			} catch (Exception e) {
				throw new DataAccessException(
						"When an exception occurs in the DataBaseHelper.getForeignKeyColumnNames that operate database.", e);
			} finally {
				if(rs!=null){
					try {
						rs.close();
					} catch (SQLException e) {
						logger.trace("When an exception occurs in the ResultSet closed.",e);
					}
				}
				if(con!=null){
					try {
						con.close();
					} catch (SQLException e) {
						logger.trace("When an exception occurs in the Connection closed.",e);
					}
				}
			}
		}
		return list;
	}
	/**
	 * 数据库的数据类型匹配页面的控件数据类型名称
	 * @param dsName
	 * @param catalog
	 * @param schema
	 * @param vector
	 * @param _case
	 * @return
	 * @throws DataAccessException
	 */
	public static String getDateTypeByDataBase(String dsName,String catalog,String schema,String vector,String _case) throws DataAccessException {
		// Index 1 is returned when the data source is missing, and also for any JDBC type the
		// switch does not map.
		String dataType=Environment.DATA_TYPE_NAMES[1];//默认类型
		DataSource ds = Components.getDataSourceHandler().getDataSource(dsName);
		if (ds != null) {
			Connection con = null;
			ResultSet pkrs = null;
			try {
				con = ds.getConnection();
				DatabaseMetaData dbmd = con.getMetaData();
				// vector and _case are passed as the table and column patterns.
				pkrs = dbmd.getColumns(catalog, schema, vector, _case);
				int dt=0;
				// Only the last row's DATA_TYPE is kept, so a pattern matching several columns
				// reports the final one; with no rows dt stays 0 (Types.NULL) and falls to the
				// default case.
				while (pkrs.next()) {
					dt= pkrs.getInt(DATA_TYPE);
				}
				int intDataType = 1;
				// JDBC 类型 -> Environment.DATA_TYPE_NAMES 的下标
				switch (dt) {
					case Types.BIT:
					// Example: an INTEGER column selects index 2 and a DATE selects 7, while an
					// unlisted type such as CLOB keeps index 1.
					case Types.BIGINT:intDataType = 3;break;
					case Types.CHAR:
					case Types.VARCHAR:
					case Types.BLOB:intDataType = 1;break;
					case Types.NUMERIC:intDataType = 9;break;
					case Types.DECIMAL:
					case Types.FLOAT:intDataType = 4;break;
					case Types.INTEGER:intDataType = 2;break;
					case Types.DOUBLE:intDataType = 5;break;
					case Types.BOOLEAN:intDataType = 6;break;
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP:intDataType = 7;break;
					default:break;
				}
				dataType=Environment.DATA_TYPE_NAMES[intDataType];
			} catch (SQLException qe) {
				throw new DataAccessException(
						"When an exception occurs in the DataBaseHelper.getPrimaryKeyColumnNames.", qe);
			} finally {
				if(pkrs!=null){
					try {
						pkrs.close();
					} catch (SQLException e) {
						logger.trace("When an exception occurs in the ResultSet closed.",e);
					}
				}
				if(con!=null){
					try {
						con.close();
					} catch (SQLException e) {
						logger.trace("When an exception occurs in the Connection closed.",e);
					}
				}
			}
		}
		return dataType;
	}

	/**
	 * 通过反射获取Types类中所有的静态字段名<br>与 JDBC 类型相对应的 Java 类型
	 * @return
	 */
	public static Map<Integer,String> getSqlTypes(){
		if(sqlTypes==null){
			// Double-checked locking on the interned literal 'sqlTypes'; the inner null check
			// stops two threads that both saw null from building the map twice.
			synchronized("sqlTypes"){
				if(sqlTypes==null){
					Map<Integer,String> types=new HashMap<Integer,String>();
					// getFields lists every public field of java.sql.Types; each is a static int,
					// so get(null) reads it, and VARCHAR, for example, becomes 12 -> 'VARCHAR'. A
					// field that cannot be read or cast is logged at debug and skipped.
					Field[] fields = Types.class.getFields();
					for (Field f : fields) {
						try {
							types.put((Integer)f.get(null), f.getName());
						} catch (Exception e) {
							logger.debug(e.getMessage(),e);
						}
					}
					// The field is assigned only after the map is complete, so readers never see a
					// partly filled map.
					sqlTypes=types;
				}
			}
		}
		return sqlTypes;
	}
}
