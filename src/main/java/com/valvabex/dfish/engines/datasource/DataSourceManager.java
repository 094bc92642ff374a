/*
 * Keeps one process-wide registry of data sources: a default source held in three fields (the
 * source, its database info and a lazily built JdbcTemplate), and named sources held as
 * DataSourceEntry objects in a map. Every lookup treats an empty name or "__default_ds" as the
 * default and any other name as a map key. Registering a default replaces the source and its info
 * and clears the template, so the next getJdbcTemplate builds a new one over the new source.
 * checkDataSourceConnection builds a throwaway source from a configuration only to test it, and
 * does not register it.
 */
package com.valvabex.dfish.engines.datasource;

import com.valvabex.dfish.engines.jdbc.JdbcTemplate;
import org.springframework.util.Assert;
import com.valvabex.dfish.engines.util.Utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataSourceManager implements DataSourceHandler {

	private final Log logger = LogFactory.getLog(getClass());
	

	private DataSource defaultDataSource;
	private DataBaseInfo defaultDatabaseInfo;	
	private JdbcTemplate defaultJdbcTemplate;
	
	/**
	 * Named sources, keyed by name; a HashMap put replaces any earlier entry with the same name.
	 */
	private Map<String,DataSourceEntry> extendSourceCache = new HashMap<String,DataSourceEntry>();	
	/**
	 * volatile so the double-checked test in getInstance sees a fully constructed instance once
	 * the field is non-null.
	 */
	private static volatile DataSourceManager manager=null;
	
	private DataSourceManager(){}
	
	public static DataSourceManager getInstance()
	{
		if(manager==null){
			synchronized(DataSourceManager.class){
				if(manager==null)
					manager=new DataSourceManager();
			}
		}
		return manager;
	}
	
	/**
	 * Returns true only when a connection could be opened and was still open. A null configuration
	 * or a null created source gives false, and an SQLException is logged and rethrown. Once the
	 * test source exists, the finally block closes it on every path.
	 */
	public boolean checkDataSourceConnection(DataSourceConfigure dataSourceConfigure) throws SQLException {
		boolean success=false;
		if(dataSourceConfigure!=null){
			DataSource ds=DataSourceEntry.createDataSource(dataSourceConfigure);
			if(ds!=null)
			{
				try {
					Connection cnn=ds.getConnection();				
					if(cnn!=null&&!cnn.isClosed()){
						cnn.close();
						success=true;				
					}else
						success=false;			
				} catch (SQLException e) {
					success=false;
					logger.error(e.getMessage(), e);
					throw e;
				} finally {
					closeDataSource(ds);
				}
			}
		}
		return success;
	}	
	
		
	/**
	 * Only BasicDataSource pools are closed; other implementations are left as they are, and a
	 * failure to close is only logged.
	 */
	private void closeDataSource(DataSource ds){
		if(ds instanceof BasicDataSource){
			try {
				((BasicDataSource)ds).close();
			} catch (SQLException e) {
				logger.warn(e.getMessage(), e);
			}
		}
	}
	
	public boolean checkDataSourceExist(String dsName){
		return extendSourceCache.containsKey(dsName);
	}
	
	public void registerDefaultDataSource(DataSource ds) throws SQLException{
		Assert.notNull(ds, "DataSource must not be empty.");
		this.defaultDataSource=ds;
		this.defaultDatabaseInfo=DataSourceEntry.createDataBaseInfo(ds);
		this.defaultJdbcTemplate=null;
	}
	
	public JdbcTemplate getJdbcTemplate(String dsName) {
		JdbcTemplate jt=null;
		if(Utils.isEmpty(dsName)||"__default_ds".equals(dsName)){
			if(defaultJdbcTemplate==null){
				// Locks on the singleton instance. Once built, this template serves the default data
				// source until a new default is registered, which drops it.
				synchronized(manager){
					if(defaultJdbcTemplate==null)
						defaultJdbcTemplate=new JdbcTemplate(getDefaultDataSource());
				}
			}
			jt=defaultJdbcTemplate;
		}else
		{
			// Named sources use the template kept by their DataSourceEntry, so the name is
			// expected to be registered already.
			jt=extendSourceCache.get(dsName).getJdbcTemplate();
		}		
		return jt;		
	}
	
	public DataSource getDefaultDataSource(){
		// Throws IllegalArgumentException when no default has been registered, whereas
		// getDataSource returns null for an unknown named source.
		Assert.notNull(defaultDataSource, "An null pointer error occured while processing 'DataSource'");
		return defaultDataSource;		
	}
	
	public void registerDataSource(final DataSourceConfigure... dataSourceConfigures) throws SQLException{
		// Rejects a null or empty array. A configuration named "__default_ds" replaces the
		// default, with its info rebuilt and its template cleared; any other name adds or replaces
		// a map entry, so the last duplicate name wins.
		Assert.notEmpty(dataSourceConfigures, "'DatasourceConnectionInfo' must not be empty.");
		for (DataSourceConfigure dsc : dataSourceConfigures) {
			String dsName=dsc.getDataSourceName();	
			DataSource ds=DataSourceEntry.createDataSource(dsc);
			if("__default_ds".equals(dsName))
			{
				this.defaultDataSource=ds;		
				this.defaultDatabaseInfo=DataSourceEntry.createDataBaseInfo(ds);				
				this.defaultJdbcTemplate=null;
			}
			else {
				extendSourceCache.put(dsName, new DataSourceEntry(dsc));
			}
		}
	}		
	
	public void registerDataSource(String dsName,DataSource ds) throws SQLException{
		Assert.notNull(ds,"'DataSource' must not be empty.");
		
		// An empty name makes ds the default; reassigning dsName only changes the local parameter.
		if(Utils.isEmpty(dsName))
		{
			dsName ="__default_ds";
			this.defaultDataSource=ds;
			this.defaultDatabaseInfo=DataSourceEntry.createDataBaseInfo(ds);
			this.defaultJdbcTemplate=null;
		}
		else
		{
			extendSourceCache.put(dsName, new DataSourceEntry(dsName, ds));
		}
	}
	
	public DataSource getDataSource(String dataSourceName) {
		DataSource ds=null;
		if(Utils.isEmpty(dataSourceName)||"__default_ds".equals(dataSourceName))
			ds=getDefaultDataSource();
		else{
			DataSourceEntry dse = extendSourceCache.get(dataSourceName);
			if(dse!=null)ds=dse.getDataSource();
		}
		return ds;
	}

	public DataSourceConfigure getDataSourceConfigure(final String dsName) {
		Assert.hasLength(dsName, "DataSourceName must not be empty.");
		DataSourceConfigure dsc=null;
		DataSourceEntry dse = extendSourceCache.get(dsName);
		if(dse!=null) dsc=dse.getDataSourceConfigure();
		return dsc;
	}	
	
	/**
	 * Copies the map keys into a new list sized for the optional default, which is appended last.
	 * With two named sources and hasDefaultds true, the list holds three names ending in
	 * "__default_ds". The other keys come in HashMap order, which is not fixed.
	 */
	public List<String> getDataSourceNames(boolean hasDefaultds) {
		List<String> dbl=null;
		Set<String> keySet = extendSourceCache.keySet();
		
		if(Utils.notEmpty(keySet)){
			int size=keySet.size();
			String[] arrays=new String[size];
			keySet.toArray(arrays);
			dbl=new ArrayList<String>(hasDefaultds?size+1:size);
			dbl.addAll(Arrays.asList(arrays));
		}else
			dbl=new ArrayList<String>(hasDefaultds?1:0);
		if(hasDefaultds) dbl.add("__default_ds");		
		return dbl;
	}		

	public DataBaseInfo.DataBaseType getDataBaseType(String dsName) {
		// Starts as unknown, so a missing named entry or one without database info reports
		// unknown; the default path instead asserts that its info exists.
		DataBaseInfo.DataBaseType dbt=DataBaseInfo.DataBaseType.unknown;
		if(Utils.isEmpty(dsName)||"__default_ds".equals(dsName)){
			Assert.notNull(defaultDatabaseInfo);
			dbt=defaultDatabaseInfo.getDatabaseType();
		}else
		{
			DataSourceEntry dse = extendSourceCache.get(dsName);
			if(dse!=null){
				DataBaseInfo dbi=dse.getDataBaseInfo();
				if(dbi!=null)
					dbt=dbi.getDatabaseType();
			}
		}
		return dbt;
	}

	public DataBaseInfo getDataBaseInfo(String dsName) {
		DataBaseInfo dbi=null;
		if(Utils.isEmpty(dsName)||"__default_ds".equals(dsName)){
			Assert.notNull(defaultDatabaseInfo);
			dbi=defaultDatabaseInfo;
		}
		else{
			DataSourceEntry dse = extendSourceCache.get(dsName);
			if(dse!=null)
				dbi=dse.getDataBaseInfo();
		}	
		return dbi;
	}

	public String getDataBaseName(String dsName){
		String dbn=null;
		if(Utils.isEmpty(dsName)||"__default_ds".equals(dsName)){
			Assert.notNull(defaultDatabaseInfo);
			dbn=defaultDatabaseInfo.getDatabaseProductName();
		}
		else{
			DataSourceEntry dse = extendSourceCache.get(dsName);
			if(dse!=null){
				DataBaseInfo dbi=dse.getDataBaseInfo();
				if(dbi!=null)
					dbn=dbi.getDatabaseProductName();
			}
		}
		return dbn;
	}
	
	/**
	 * True when no named source is registered, whatever the state of the default.
	 */
	public boolean noneExtendDataSource(){
		return Utils.isEmpty(extendSourceCache);
	}
}
