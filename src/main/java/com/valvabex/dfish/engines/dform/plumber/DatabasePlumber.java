/*
 * Stores dynamic-form field values in relational tables and keeps form attachments in step with
 * them. The Spanner from getOptimumSpanner first groups the pipes whose store type is the database
 * one into one PipeCastAssembler per table (filtrate). Its other methods then read each table's
 * primary and foreign key from metadata and build parameterised SQL to select, insert, update or
 * delete rows keyed by the record id. A table with only a primary key holds one row per record,
 * while a table with both keys holds child rows that are deleted and reinserted on each save or
 * update. The Pincher from getPipePincher handles file pipes, storing, listing and deleting
 * attachments through the attach DAO and the servlet's real path.
 */
package com.valvabex.dfish.engines.dform.plumber;

import com.valvabex.dfish.engines.Constants;
import com.valvabex.dfish.engines.dao.JdbcDao;
import com.valvabex.dfish.engines.datasource.DataBaseInfo;
import com.valvabex.dfish.engines.datasource.dialect.Dialect;
import com.valvabex.dfish.engines.datasource.dialect.DialectException;
import com.valvabex.dfish.engines.datasource.dialect.DialectFactory;
import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.engines.dform.DataBaseMetaDataHelper;
import com.valvabex.dfish.engines.dform.DformAttachFileHelper;
import com.valvabex.dfish.engines.dform.Environment;
import com.valvabex.dfish.engines.dform.KeyValueEntry;
import com.valvabex.dfish.engines.dform.core.PipeCastAssembler;
import com.valvabex.dfish.engines.dform.core.Pipeline;
import com.valvabex.dfish.engines.dform.core.Plumber;
import com.valvabex.dfish.engines.dform.dao.DformAttachDao;
import com.valvabex.dfish.engines.dform.exception.PipelineAccessException;
import com.valvabex.dfish.engines.exception.DataAccessException;
import com.valvabex.dfish.engines.util.Utils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Generic over the extension object type; apart from that object and a logger the plumber keeps no
 * state, so each Spanner and Pincher it returns works from its call arguments and the shared
 * Components services.
 */
public class DatabasePlumber<T> implements Plumber<T> {
	
	private final Log logger = LogFactory.getLog(getClass());
	
	/**
	 * Extension object supplied through setReinExtendObject and handed back unchanged by
	 * getReinExtendObject.
	 */
	private T t;
	
	
	public void setReinExtendObject(T t) {
		this.t = t;
	}

	public T getReinExtendObject() {
		return this.t;
	}
	
 
	/**
	 * Returns a new, stateless Spanner on each call; all table work goes through its methods and
	 * the plumber's private helpers below.
	 */
	public Spanner getOptimumSpanner() {
		
		return new Spanner(){
		// Deletes the record's rows from every table in pipeCas that passes
		// checkCatalogSchemaTable. A table with only a primary key loses the row whose key equals
		// operDataId; a table with a foreign key loses every row whose foreign key equals
		// operDataId. A lookup or SQL failure is logged and rethrown as PipelineAccessException,
		// which stops at that table. Always returns 0.
		@SuppressWarnings("unchecked")
		@Override
		public int deleteStoreTypeData(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas, Map<String, Object> operDataMap) throws PipelineAccessException {
			if (pipeCas != null) {
				for (PipeCastAssembler pipeFieldContainer : pipeCas) {
					String dsName = pipeFieldContainer.getDataSourceName();
					String catalog = pipeFieldContainer.getCatalog();
					String schema = pipeFieldContainer.getSchema();
					String dataVectorName = pipeFieldContainer.getDataVectorName();
					if (DataBaseMetaDataHelper.checkCatalogSchemaTable(catalog, schema, dataVectorName)) {
						String primaryName = null;
						String foreignKeyName = null;
						try {
							primaryName = DataBaseMetaDataHelper.getPrimaryKey(dsName, catalog, schema, dataVectorName);
							foreignKeyName = DataBaseMetaDataHelper.getForeignKey(dsName, catalog, schema, dataVectorName);
						} catch (DataAccessException e) {
							logger.error(e.getMessage(), e);
							throw new PipelineAccessException(e);
						} catch (Exception e) {
							String message = "When an exception occurs in the DatabasePlumber.deleteStoreTypeData that DataBaseHelper.get..Key.";
							logger.error(message, e);
							throw new PipelineAccessException(message, e);
						}
						// With no key column there is nothing to filter the DELETE by, so the
						// table is skipped rather than emptied.
						if (Utils.isEmpty(primaryName) && Utils.isEmpty(foreignKeyName)) {
							continue;
						}
						StringBuilder sbSql = new StringBuilder();
						sbSql.append("DELETE FROM ").append(dataVectorName).append(" WHERE ");
						// The foreign key wins whenever it is present. For a table with both keys
						// the rows deleted are all children of the record, e.g. DELETE FROM ADDR
						// WHERE UID=? bound to operDataId.
						if (Utils.notEmpty(primaryName) && Utils.isEmpty(foreignKeyName)) {
							sbSql.append(primaryName).append("=").append("?");
						} else if (Utils.notEmpty(foreignKeyName)){
							sbSql.append(foreignKeyName).append("=").append("?");
						}
						try {
							// Only operDataId is a bound parameter; the table and column names are
							// concatenated from metadata and the pipe definitions.
							Components.getDformCommonDao().update(dsName, sbSql.toString(), new Object[]{operDataId});
						} catch (Exception e) {
							String message = "When an exception occurs in the DatabasePlumber.deleteStoreTypeData that DformCommonDao().update().";
							logger.error(e.getMessage(), e);
							throw new PipelineAccessException(message, e);
						}
					}
				}
			}
			return 0;
		}
		// Groups the matching database pipes into one PipeCastAssembler per data source, catalog,
		// schema and table. Each container maps a pipe's input name (when byName) or its pipe id
		// to the pipe's column. Each pipe placed in a container is removed from operList unless it
		// is a file pipe. Returns an empty list when pipes is null.
		@Override
		public List<PipeCastAssembler> filtrate(List<Pipeline> pipes,int readAndWrite, List<Pipeline> operList, boolean byName) {
			List<PipeCastAssembler> pipeFieldList = new ArrayList<PipeCastAssembler>();
			if (pipes != null) {
				for (Pipeline pipeInfo : pipes) {
					String dsName = pipeInfo.getDataSourceName();
					String catalog = pipeInfo.getCatalog();
					String schema = pipeInfo.getSchema();
					String vector = pipeInfo.getVector();
					
					// readAndWrite is a bit mask tested against the pipe's data attribute. With
					// attribute "3" and mask 1, 3&1=1 and the pipe is kept; with attribute "2" and
					// mask 1, 2&1=0 and it is skipped.
					if (Utils.notEmpty(vector)
										&& Environment.STORE_TYPE_NAMES[1].equalsIgnoreCase(pipeInfo.getStoreType())
										&& (Utils.string2Int(pipeInfo.getDataAttrib()) & readAndWrite) > 0) {
						boolean isDifferTable = true;
						boolean had = false;
						String pipeId = pipeInfo.getPipeId();
						String inputName = pipeInfo.getInputName();
						String _case = pipeInfo.get_case();
						// multeity "1" marks a multiple pipe. The flag is copied to the container
						// and later decides whether values are read and written as arrays, one
						// element per row.
						String m =pipeInfo.getProperty("multeity");
						// Linear search for an existing container of the same table. Names compare
						// case-insensitively, and an empty catalog or schema on both sides counts
						// as equal.
						for (PipeCastAssembler pipeFieldContainer : pipeFieldList) {
							if (isSameCS(dsName, pipeFieldContainer.getDataSourceName())
									&& isSameCS(catalog, pipeFieldContainer.getCatalog())
									&& isSameCS(schema, pipeFieldContainer.getSchema())
									&& (vector.equalsIgnoreCase(pipeFieldContainer.getDataVectorName()))) {
								// A column already mapped in this container, or any multiple pipe,
								// does not join it and the search moves on. If no container takes
								// the pipe, a new container for the same table is created. So two
								// pipes writing column NAME of table T end up in two containers,
								// and each multiple pipe gets a container of its own.
								if(pipeFieldContainer.getFieldsMap().containsValue(_case)||"1".equals(m)){
									continue;
								}
								isDifferTable = false;
								if (byName) {
									pipeFieldContainer.putField(inputName, _case);
								} else {
									pipeFieldContainer.putField(pipeId, _case);
								}
								// Joining overwrites the container's multiple flag with this
								// pipe's value, which on this path is never "1".
								pipeFieldContainer.setMultiple(m);
								had = true;
								break;
							}
						}
						if (isDifferTable) {
							PipeCastAssembler newPipeField = new PipeCastAssembler();
							newPipeField.setDataSourceName(dsName);
							newPipeField.setCatalog(catalog);
							newPipeField.setSchema(schema);
							newPipeField.setDataVectorName(vector);
							if (byName) {
								newPipeField.putField(inputName, _case);
							} else {
								newPipeField.putField(pipeId, _case);
							}
							newPipeField.setMultiple(m);
							had = true;
							pipeFieldList.add(newPipeField);
						}
						// operList must be non-null whenever a pipe matches, and removal relies on
						// Pipeline equality. File pipes stay in operList even though their column
						// is also mapped here.
						if(had && operList.contains(pipeInfo) && !Environment.DataType._file.equals(pipeInfo.getDataType())){
							operList.remove(pipeInfo);
						}
					}
				}
			}
			return pipeFieldList;
				
		}
		// Loads the record's stored values back into operDataMap with one SELECT per container,
		// keyed by the same field keys filtrate wrote. A table with only a primary key is read by
		// key=operDataId, and a table with a foreign key by foreign key=operDataId. For a multiple
		// container every returned row contributes; otherwise only the first row is used. With no
		// rows the map is left untouched.
		@SuppressWarnings("unchecked")
		@Override
		public void padStoreTypeDate(Object operDataId, String operCode,List<PipeCastAssembler> pipeCas, Map<String, Object> operDataMap) throws PipelineAccessException {
			
			if (Utils.notEmpty(pipeCas)) {
				if (operDataMap == null) {
					operDataMap = new HashMap<String, Object>();
				}
				for (PipeCastAssembler pipeField : pipeCas) {
					String dsName = pipeField.getDataSourceName();
					String catalog = pipeField.getCatalog();
					String schema = pipeField.getSchema();
					String dataVectorName = pipeField.getDataVectorName();
					DataBaseInfo.DataBaseType dbt = Components.getDataSourceHandler().getDataBaseType(dsName);
					Dialect dialect = null;
					String primaryKey;
					String foreignKey;
					// The dialect for the data source's database type is resolved first, because
					// it is needed later to match column names against the keys of the result
					// rows.
					try{
						dialect = DialectFactory.getDialect(dbt);
						primaryKey = "";
						foreignKey = "";
					} catch (DialectException e) {
						logger.error(e.getMessage(), e);
						throw new PipelineAccessException(e);
					} catch (Exception e) {
						String message = "When an exception occurs in the DatabasePlumber.padStoreTypeDate that DataBaseHelper.get..Key.";
						logger.error(message, e);
						throw new PipelineAccessException(message, e);
					}
					try {
						primaryKey = DataBaseMetaDataHelper.getPrimaryKey(dsName, catalog, schema, dataVectorName);
						foreignKey = DataBaseMetaDataHelper.getForeignKey(dsName, catalog, schema, dataVectorName);
					} catch (DataAccessException e) {
						logger.error(e.getMessage(), e);
						throw new PipelineAccessException(e);
					} catch (Exception e) {
						String message = "When an exception occurs in the DatabasePlumber.padStoreTypeDate that DataBaseHelper.get..Key.";
						logger.error(message, e);
						throw new PipelineAccessException(message, e);
					}
					if (primaryKey != null) {
						// Builds for example SELECT t.NAME,t.AGE FROM PERSON t from the field map
						// {p1:NAME, p2:AGE}; the alias t qualifies every column.
						StringBuilder sbSql = new StringBuilder("SELECT ");
						String tableName ="t";
						Iterator<Map.Entry<String, String>> filedIt = pipeField.getFieldsMap().entrySet().iterator();
						while(filedIt.hasNext()){
							Map.Entry<String, String> me = filedIt.next();
							sbSql.append(tableName).append(".").append(me.getValue());
							if(filedIt.hasNext()){
								sbSql.append(",");
							}
						}
						sbSql.append(" FROM ").append(dataVectorName)
						.append(" ").append(tableName);
						List<Object> seq2KeyList = new ArrayList<Object>();
						int intWhereOrAndSign = 0;
						String multiple=pipeField.getMultiple();
						// The condition is introduced by the first entry of
						// Constants.WHERE_OR_END. As in deleteStoreTypeData, the foreign key takes
						// precedence when both keys exist.
						if (Utils.notEmpty(primaryKey) && Utils.isEmpty(foreignKey)) {
							sbSql.append(Constants.WHERE_OR_END[intWhereOrAndSign]).append(tableName).append(".")
							.append(primaryKey).append("=").append("?");
							seq2KeyList.add(operDataId);
							intWhereOrAndSign = 1;
						} else if (Utils.notEmpty(foreignKey)){
							sbSql.append(Constants.WHERE_OR_END[intWhereOrAndSign]).append(tableName).append(".")
							.append(foreignKey).append("=").append("?");
							seq2KeyList.add(operDataId);
						}
						JdbcDao dcdao = Components.getDformCommonDao();
						List<Map<String, Object>> operDateFromDbList = null;
						try {
							operDateFromDbList = dcdao.getQueryMapList(dsName, sbSql.toString(), seq2KeyList.toArray());
						} catch (Exception e) {
							String message = "When an exception occurs in the DatabasePlumber.padStoreTypeDate that DformCommonDao().getQueryMapList().";
							logger.error(e.getMessage(), e);
							throw new PipelineAccessException(message, e);
						}
						if(Utils.notEmpty(operDateFromDbList)){
							// Multiple container: each field key receives an array holding that
							// column from every row. For example, rows {CITY:a} and {CITY:b} give
							// operDataMap[p3] = [a, b].
							if("1".equals(multiple)){
								Set<String> keySet = pipeField.getFieldsMap().keySet();
								for (String pipeId : keySet) {
									List<Object> fieldValueList =new ArrayList<Object>();
									for (Map<String, Object>  fieldValueMap : operDateFromDbList) {
										// Before the lookup, the column name is passed through
										// dialect.rectifyCase; a converted name that is not a key
										// of the row yields null.
										fieldValueList.add(fieldValueMap.get(dialect.rectifyCase(pipeField.getField(pipeId))));
									}
									operDataMap.put(pipeId, fieldValueList.toArray());
								}
							}else{
								// Single-valued container: only the first row is read and any
								// further rows are ignored.
								Map<String, Object> fieldValueMap = operDateFromDbList.get(0);
								Set<String> keySet = pipeField.getFieldsMap().keySet();
								for (String pipeId : keySet) {
									operDataMap.put(pipeId, fieldValueMap.get(dialect.rectifyCase(pipeField.getField(pipeId))));
								}
							}
						}
					}
				}
			}
			
		}
		// Writes the record's values into each table in pipeCas and does nothing when pipeCas or
		// operDataMap is null. Key lookups and SQL failures are logged and rethrown as
		// PipelineAccessException.
		@SuppressWarnings("unchecked")
		@Override
		public void saveStoreTypeData(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas, Map<String, Object> operDataMap) throws PipelineAccessException {
			if (pipeCas != null && operDataMap != null) {
				for (PipeCastAssembler pipeFieldContainer : pipeCas) {
					String dsName = pipeFieldContainer.getDataSourceName();
					String catalog = pipeFieldContainer.getCatalog();
					String schema = pipeFieldContainer.getSchema();
					String dataVectorName = pipeFieldContainer.getDataVectorName();
					if (DataBaseMetaDataHelper.checkCatalogSchemaTable(catalog, schema, dataVectorName)) {
						String primaryKey = null;
						String foreignKey = null;
						try {
							primaryKey = DataBaseMetaDataHelper.getPrimaryKey(dsName, catalog, schema, dataVectorName);
							foreignKey = DataBaseMetaDataHelper.getForeignKey(dsName, catalog, schema, dataVectorName);
						} catch (DataAccessException e) {
							logger.error(e.getMessage(), e);
							throw new PipelineAccessException(e);
						} catch (Exception e) {
							String message = "When an exception occurs in the DatabasePlumber.padStoreTypeDate that DataBaseHelper.get..Key.";
							logger.error(message, e);
							throw new PipelineAccessException(message, e);
						}
						List<Object> key2ValueList = new ArrayList<Object>();
						StringBuilder sbSql = new StringBuilder();
						StringBuilder key2Value = new StringBuilder();
						// A table with a primary key and no foreign key gets one row, using operDataId
						// as the key value; a table with both keys gets its child rows as update
						// writes them. Tables with only a foreign key are not inserted by this method.
						if (Utils.notEmpty(primaryKey) && Utils.isEmpty(foreignKey)) {
							// Example: fields {p1:ID, p2:NAME} with primary key ID produce INSERT
							// INTO T(ID,NAME) VALUES (?,?) bound to [operDataId, value of p2]. A
							// field mapped to the key column is skipped, so the key is listed once
							// and always takes operDataId.
							sbSql.append("INSERT INTO ").append(dataVectorName).append("(").append(primaryKey);
							key2Value.append("?");
							key2ValueList.add(operDataId);
							Set<Map.Entry<String, String>> dateSet = pipeFieldContainer.getFieldsMap().entrySet();
							for (Map.Entry<String, String> me : dateSet) {
								String fieldName = me.getValue();
								Object pipeValue = operDataMap.get(me.getKey());
								if (!primaryKey.equalsIgnoreCase(fieldName)) {
									sbSql.append(",").append(fieldName);
									key2Value.append(",").append("?");
									key2ValueList.add(pipeValue);
								}
							}
							sbSql.append(") VALUES (").append(key2Value).append(")");
							try {
								Components.getDformCommonDao().update(dsName, sbSql.toString(), key2ValueList.toArray());
								
							} catch (Exception e) {
								String message = "When an exception occurs in the DatabasePlumber.saveStoreTypeData that DformCommonDao().update().";
								logger.error(message, e);
								throw new PipelineAccessException(message, e);
								
							}
						} else if (Utils.notEmpty(primaryKey) && Utils.notEmpty(foreignKey)) {
							// Child rows go through the same delete-then-insert path as updates,
							// so saving the same record twice leaves one set of children, not two.
							updateAttachmentTable(pipeFieldContainer, primaryKey, foreignKey, operDataId, operDataMap);
						}
					}
				}
			}
		}
		// Updates each table that passes the catalog check. A table with only a primary key is
		// updated in place by key, and a table with both keys has its child rows replaced. Tables
		// with only a foreign key or with no key are not written.
		@Override
		public void updataStoreTypeData(Object operDataId, String operCode, List<PipeCastAssembler> pipeCas, Map<String, Object> operDataMap) throws PipelineAccessException {
			if (pipeCas != null && operDataMap != null) {
				for (PipeCastAssembler pca : pipeCas) {
					String dsName = pca.getDataSourceName();
					String catalog = pca.getCatalog();
					String schema = pca.getSchema();
					String dataVectorName = pca.getDataVectorName();
					if (DataBaseMetaDataHelper.checkCatalogSchemaTable(catalog, schema, dataVectorName)) {
						String primaryKey = null;
						String foreignKey = null;
						try {
							primaryKey = DataBaseMetaDataHelper.getPrimaryKey(dsName, catalog, schema, dataVectorName);
							foreignKey = DataBaseMetaDataHelper.getForeignKey(dsName, catalog, schema, dataVectorName);
							
						} catch (DataAccessException e) {
							logger.error(e.getMessage(), e);
							throw new PipelineAccessException(e);
						} catch (Exception e) {
							String message = "When an exception occurs in the DatabasePlumber.updataStoreTypeData that DataBaseHelper.get..Key.";
							logger.error(message, e);
							throw new PipelineAccessException(message, e);
						}
						if (Utils.notEmpty(primaryKey) && Utils.isEmpty(foreignKey)) {
							updatePrimaryTable(dsName, dataVectorName, primaryKey, operDataId, operDataMap, pca);
						} else if (Utils.notEmpty(primaryKey) && Utils.notEmpty(foreignKey)) {
							updateAttachmentTable(pca, primaryKey,foreignKey, operDataId, operDataMap);
						}
					}
				}
			}
		}
		};
	}

 
	/**
	 * Returns a new Pincher for attachment data. Reads and writes act only on file pipes, while
	 * delete removes every attachment of the record whatever the pipe.
	 */
	public Pincher getPipePincher() {
		return new Pincher(){
			@Override
			public int deletePipeLineData(Object operDataId, String operCode, Pipeline pipe, Map<String, Object> operDataMap) {
				// The third element of each attachment row is a path appended to the servlet real
				// path to locate the file on disk. Missing files are skipped, and the attachment
				// rows are deleted afterwards in every case.
				String serverPath = Components.getServletRealPath();
				DformAttachDao dfaDao = Components.getDynamicFormAttachDao();
				List<String[]> attList = dfaDao.getAttachs(operDataId);
				if (Utils.notEmpty(attList)) {
					for (String[] s : attList) {
						File file = new File(new StringBuilder(String.valueOf(serverPath)).append(s[2]).toString());
						if (file.exists()) {
							file.delete();
						}
					}
				}
				dfaDao.delectAttach(operDataId);
				return 0;
			}
			@Override
			public KeyValueEntry getPipeLineData(Object operDataId, String operCode, Pipeline pipe) {
				KeyValueEntry e = null;
				Environment.DataType dataType = pipe.getDataType();
				String pipeId = pipe.getPipeId();
				if (Environment.DataType._file.equals(dataType)) {
					DformAttachDao dfaDao = Components.getDynamicFormAttachDao();
					List<String[]> fileList = dfaDao.getAttachs(operDataId);
					e = new KeyValueEntry(pipeId, fileList);
				
				}
				return e;
			}
			// Saving and updating both delegate to alterAttachFiles, so each just stores the
			// request's files for a file pipe.
			@Override
			public void savePipeLineData(Object operDataId, String operCode,Pipeline pipe, Map<String, Object> operDataMap) throws PipelineAccessException {
				alterAttachFiles(operDataId, operCode,pipe, operDataMap);
			}
			@Override
			public void updataPipeLineData(Object operDataId,String operCode, Pipeline pipe, Map<String, Object> operDataMap) throws PipelineAccessException {
				alterAttachFiles(operDataId, operCode,pipe, operDataMap);
			}
		};
	}
 
	/**
	 * Same entry of STORE_TYPE_NAMES that filtrate tests each pipe's store type against.
	 */
	public String getStoreType() {
		return Environment.STORE_TYPE_NAMES[1];
	}

	/**
	 * Acts only on file pipes. The HttpServletRequest must be in operDataMap under "request", so
	 * operDataMap must be non-null for a file pipe. IO, parse and SQL exceptions are logged and
	 * wrapped with their own message; any other exception gets a fixed message.
	 */
	@SuppressWarnings("unchecked")
	private void alterAttachFiles(Object operDataId, String operCode, Pipeline pipe, Map<String, Object> operDataMap) throws PipelineAccessException {
		Environment.DataType dataType = pipe.getDataType();
		String inputName = pipe.getInputName();
		if (Environment.DataType._file == dataType) {
			HttpServletRequest request = (HttpServletRequest) operDataMap.get("request");
			// 保存附件
			try {
				DformAttachFileHelper.saveAttachFiles(request, inputName, pipe, operDataId, operCode);
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
				throw new PipelineAccessException(e);
			} catch (ParseException e) {
				logger.error(e.getMessage(), e);
				throw new PipelineAccessException(e);
			} catch (SQLException e) {
				logger.error(e.getMessage(), e);
				throw new PipelineAccessException(e);
			} catch (Exception e) {
				String message = "When an exception occurs in the DatabasePlumber.alterAttachFiles that FileUtils.saveAttachFiles";
				logger.error(message, e);
				throw new PipelineAccessException(message, e);
			}
		}
	}
	
	/**
	 * Updates the record's single row by setting each mapped column except the primary key. For
	 * example, fields {p1:NAME, p2:AGE} with key ID give UPDATE T SET NAME=?,AGE=? WHERE ID=?
	 * bound to [value of p1, value of p2, operDataId]. Placeholders and parameters are built in
	 * the same pass, so their order stays matched.
	 */
	private void updatePrimaryTable(String dsName, String dataVectorName, String primaryName, Object operDataId, Map<String, Object> operDataMap, PipeCastAssembler pipeFieldContainer) throws PipelineAccessException {
		StringBuilder sbSql = new StringBuilder();
		List<Object> key2ValueList = new ArrayList<Object>();
		sbSql.append("UPDATE ").append(dataVectorName).append(" SET ");
		// isFrist becomes true once a column has been written, so every later column is preceded
		// by a comma.
		boolean isFrist = false;
		Map<String, String> map = pipeFieldContainer.getFieldsMap();
		for (Map.Entry<String, String> me : map.entrySet()) {
			String fieldName = me.getValue();
			Object updateValue = operDataMap.get(me.getKey());
			if (!fieldName.equalsIgnoreCase(primaryName)) {
				if (isFrist) {
					sbSql.append(",");
				}
				sbSql.append(fieldName).append("=").append("?");
				key2ValueList.add(updateValue);
				isFrist = true;
			} else {
				// When the only mapped field is the key itself there is nothing to set, so no
				// statement is issued.
				if (map.size() == 1 && fieldName.equalsIgnoreCase(primaryName)) {
					return;
				}
			}
		}
		sbSql.append(" WHERE ");
		sbSql.append(primaryName).append("=").append("?");
		// operDataId is added last because the WHERE placeholder follows all SET placeholders.
		key2ValueList.add(operDataId);
		try {
			Components.getDformCommonDao().update(dsName, sbSql.toString(), key2ValueList.toArray());
		} catch (Exception e) {
			String message = "When an exception occurs in the DatabasePlumber.updatePrimaryTable that DformCommonDao().update().";
			logger.error(message, e);
			throw new PipelineAccessException(message, e);
			
		}
		return;
	}
	
	/**
	 * Replaces the record's child rows: all rows whose foreign key equals operDataId are deleted,
	 * then new rows are inserted. A multiple container gets one row per value; any other container
	 * gets a single row. Both callers pass non-empty primary and foreign keys. If
	 * checkCatalogSchemaTable rejects the table, neither step runs.
	 */
	private void updateAttachmentTable(PipeCastAssembler pipeFieldContainer, String primaryKey, String foreignKey, Object operDataId, Map<String, Object> operDataMap) throws PipelineAccessException {
		String dsName = pipeFieldContainer.getDataSourceName();
		String catalog = pipeFieldContainer.getCatalog();
		String schema = pipeFieldContainer.getSchema();
		String dataVectorName = pipeFieldContainer.getDataVectorName();
		String multiple = pipeFieldContainer.getMultiple();
		Map<String, String> fieldMap = pipeFieldContainer.getFieldsMap();
		
		if (DataBaseMetaDataHelper.checkCatalogSchemaTable(catalog, schema, dataVectorName)) {
			StringBuilder sql2 = new StringBuilder();
			sql2.append("DELETE FROM ").append(dataVectorName).append(" ").append("WHERE ").append(foreignKey).append("=").append("?");
			try {
				// Deleting first means the inserts below form the complete new set of children
				// rather than additions to the old ones.
				Components.getDformCommonDao().update(dsName, sql2.toString(), new Object[]{operDataId});
			} catch (Exception e) {
				String message = "When an exception occurs in the DatabasePlumber.updateAttachmentTable that DformCommonDao().update().";
				logger.error(message, e);
				throw new PipelineAccessException(message, e);
			
			}
			if("1".equals(multiple)){
				saveMultipleTypeData(dsName, dataVectorName, primaryKey, foreignKey, operDataId, fieldMap, operDataMap);
			}else{
				saveCommon(dsName, dataVectorName, primaryKey, foreignKey, operDataId, fieldMap, operDataMap);
			}
		}
	}
	
	/**
	 * Inserts one child row: a new primary key from the sequence manager, the parent id as foreign
	 * key, then each non-empty mapped column with its value from operDataMap. For example, table
	 * ADDR with key AID, foreign key UID and fields {p3:CITY} gives INSERT INTO ADDR(AID,UID,CITY)
	 * VALUES (?,?,?) bound to [next sequence value, operDataId, value of p3]. Its only caller
	 * passes both keys non-empty, so the column list always starts with the primary key.
	 */
	private void saveCommon(String dsName, String dataVectorName, String primaryName, String foreignKeyName, Object value, Map<String, String> fieldMap, Map<String, Object> operDataMap) throws PipelineAccessException {
		StringBuilder sbSql = new StringBuilder();
		StringBuilder key2Value = new StringBuilder();
		List<Object> key2ValueList = new ArrayList<Object>();
		sbSql.append("INSERT INTO ").append(dataVectorName).append("(");
		if (Utils.notEmpty(primaryName)) {
			sbSql.append(primaryName);
			key2Value.append("?");
			// Each call draws a fresh key from the sequence for this table and key column.
			Object pk = Components.getSequenceManager().getSequence(dataVectorName, primaryName, null, null);
			key2ValueList.add(pk);
		} 
		if (Utils.notEmpty(foreignKeyName)) {
			sbSql.append(",").append(foreignKeyName);
			key2Value.append(",").append("?");
			key2ValueList.add(value);
		}
		// A field whose pipe has no entry in operDataMap is still inserted, with its parameter
		// bound as null.
		for (Map.Entry<String, String> me : fieldMap.entrySet()) {
			String pipeId = me.getKey();
			String fieldName = me.getValue();
			if (Utils.notEmpty(fieldName)) {
				sbSql.append(",");
				key2Value.append(",");
				sbSql.append(fieldName);
				key2Value.append("?");
				key2ValueList.add(operDataMap.get(pipeId));
			}
		}	
		sbSql.append(") VALUES (").append(key2Value).append(")");
		try {
			Components.getDformCommonDao().update(dsName, sbSql.toString(), key2ValueList.toArray());
		} catch (Exception e) {
			String message = "When an exception occurs in the DatabasePlumber.saveCommon that DformCommonDao().update().";
			logger.error(message, e);
			throw new PipelineAccessException(message, e);
		}
	}
	/**
	 * Inserts one child row per value of the container's first field, each with its own sequence
	 * key and operDataId as foreign key. An Object[] value is used as is, any other non-null value
	 * becomes a one-element array, and null inserts nothing. For example, value ["a","b"] for
	 * field TAG in table TAGS (key TID, foreign key UID) gives two INSERT INTO TAGS(TID,UID,TAG)
	 * statements.
	 */
	@SuppressWarnings("unchecked")
	private void saveMultipleTypeData(String dsName, String dataVectorName, String primaryName, String foreignKeyName, Object value, Map<String, String> fieldMap, Map<String, Object> operDataMap) throws PipelineAccessException {
		String pipeId="";
		String fieldName="";
		// only the first field of the map is used
		Iterator it = fieldMap.entrySet().iterator();
		if(it.hasNext()){
			Map.Entry<String,String> me = (Map.Entry<String, String>) it.next();
			pipeId=me.getKey();
			fieldName=me.getValue();
		}
		Object ov= operDataMap.get(pipeId);
		Object[] pipeValue= null;
		if(ov instanceof Object[]){
			pipeValue=(Object[])ov;
		}else if(ov instanceof Object){
			pipeValue=new Object[]{ov};
		}
		if(pipeValue!=null){
			for(int i=0,length=pipeValue.length;i<length;i++){
				StringBuilder sbSql = new StringBuilder();
				sbSql.append("INSERT INTO ").append(dataVectorName).append("(");
				StringBuilder key2Value = new StringBuilder();
				List<Object> key2ValueList = new ArrayList<Object>();
				if (Utils.notEmpty(primaryName)) {
					sbSql.append(primaryName);
					key2Value.append("?");
					Object pk = Components.getSequenceManager().getSequence(dataVectorName, primaryName, null, null);
					key2ValueList.add(pk);
				} 
				if (Utils.notEmpty(foreignKeyName)) {
					sbSql.append(",").append(foreignKeyName);
					key2Value.append(",").append("?");
					key2ValueList.add(value);
				}
				// An element judged empty still produces a row holding only the key columns, so
				// the number of rows always equals the array length.
				if (Utils.notEmpty(Utils.null2Empty(pipeValue[i]))) {
					sbSql.append(",").append(fieldName);
					key2Value.append(",").append("?");
					key2ValueList.add(pipeValue[i]);
				}	
				sbSql.append(") VALUES (").append(key2Value).append(")");
				try {
					Components.getDformCommonDao().update(dsName, sbSql.toString(), key2ValueList.toArray());
				} catch (Exception e) {
					String message = "When an exception occurs in the DatabasePlumber.saveMultipleTypeData that DformCommonDao().update().";
					logger.error(message, e);
					throw new PipelineAccessException(message, e);
				}
			}
		}
	}

	/**
	 * Case-insensitive match for data source, catalog or schema names. Two empty values also
	 * match, while an empty and a non-empty value never do; for example "dbo" and "DBO" match.
	 */
	private static boolean isSameCS(String cs1, String cs2) {
		boolean isSameCS = false;
		if ((Utils.notEmpty(cs1) && Utils.notEmpty(cs2) && cs1.equalsIgnoreCase(cs2)) || (Utils.isEmpty(cs1) && Utils.isEmpty(cs2))) {
			isSameCS = true;
		}
		return isSameCS;
	}
	
}
