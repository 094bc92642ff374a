/*
 * Keeps the dynamic-form engine's shared settings in one static Partage object and hands out the
 * handlers, DAOs and storage plumbers the rest of the engine uses. init must run first: it creates
 * the Partage once, records the servlet path, registers the default data source and optionally
 * loads the template cache. Every getter routed through getPartage fails until init has run. The
 * DAO getters store a default implementation on first use, and a later registerConfigure call
 * replaces it. Plumbers are built lazily inside Partage, keyed by store id, and can be added or
 * replaced at runtime.
 */
package com.valvabex.dfish.engines.dform;

import com.valvabex.dfish.engines.dao.JdbcDao;
import com.valvabex.dfish.engines.dao.JdbcDaoImpl;
import com.valvabex.dfish.engines.datasource.DataSourceHandler;
import com.valvabex.dfish.engines.datasource.DataSourceManager;
import com.valvabex.dfish.engines.datasource.Sequenator;
import com.valvabex.dfish.engines.datasource.SequenceGenerator;
import com.valvabex.dfish.engines.dform.core.AccessHandler;
import com.valvabex.dfish.engines.dform.core.OperateDataHandler;
import com.valvabex.dfish.engines.dform.core.ParseHandler;
import com.valvabex.dfish.engines.dform.core.Plumber;
import com.valvabex.dfish.engines.dform.core.TemplatsHandler;
import com.valvabex.dfish.engines.dform.dao.DformAttachDao;
import com.valvabex.dfish.engines.dform.dao.DformStoreDao;
import com.valvabex.dfish.engines.dform.dao.DynFormTemplateDao;
import com.valvabex.dfish.engines.dform.dao._DataDictionaryDao;
import com.valvabex.dfish.engines.dform.manager.ParseManager;
import com.valvabex.dfish.engines.dform.manager.ResourceManager;
import com.valvabex.dfish.engines.dform.manager.TemplatsManager;
import com.valvabex.dfish.engines.dform.plumber.DatabasePlumber;
import com.valvabex.dfish.engines.dform.plumber.DictPlumber;
import com.valvabex.dfish.engines.dform.plumber.InterfacePlumber;
import com.valvabex.dfish.engines.dform.plumber.LocXmlPlumber;
import com.valvabex.dfish.engines.dform.plumber.ReinPlumber;
import com.valvabex.dfish.engines.dform.plumber.RmiXmlPlumber;
import com.valvabex.dfish.engines.dform.plumber.SqlPlumber;
import org.springframework.util.Assert;
import com.valvabex.dfish.engines.util.Utils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 动态表单组件管理类
 * @see com.valvabex.dfish.engines.datasource.DataSourceHandler
 */
public class Components {

	/**
	 * All access is static, so no instances are made.
	 */
	private Components() {
	}

	private static Log logger = LogFactory.getLog(Components.class);

	/**
	 * 组件共享的配置与缓存
	 */
	protected static Partage partage;

	/**
	 * 初始化动态表单组件，请务必调用此方法
	 * @param ds
	 * @param servletRealPath
	 *            不允许为空，否则默认在系统缓存目录
	 * @throws SQLException
	 */
	public static void init(DataSource ds, String servletRealPath,
			boolean doesInitTemplete) throws SQLException {
		// The Partage is built only on the first call. A repeated init keeps it, but still
		// overwrites the servlet path and registers ds again as the default data source.
		if (partage == null) {
			synchronized (Components.class) {
				if (partage == null)
					partage = new Partage();
			}
		}
		getPartage().setServletRealPath(servletRealPath);
		// The handler is resolved anew through getDataSourceHandler on each call.
		getDataSourceHandler().registerDefaultDataSource(ds);
		initTemplateCache(doesInitTemplete);
	}

	/**
	 * 动态表单模板缓存初始化
	 */
	private static void initTemplateCache(boolean doesInitTemplete) {
		// With false, no templates are preloaded here.
		if (doesInitTemplete) {
			DformHelper.initTemplateCache();
		}
	}

	private static Partage getPartage() {
		// Spring's Assert.notNull throws IllegalArgumentException with this message when init has
		// not run, so every method routed through here fails before init.
		Assert.notNull(partage, "Dform component not to initializtion.");
		return partage;
	}

	/**
	 * 注册配置文件，检查文件是否存在且可读
	 * @param xmlFilePath
	 *            模板配置文件所在的路径
	 * @throws IOException
	 */
	public static void registerConfigure(String xmlFilePath) throws IOException {
		// Only checks the path. Nothing is stored, and the method returns normally when the file
		// exists and can be read.
		File configureFi = new File(xmlFilePath);
		if (!configureFi.exists() || !configureFi.canRead()) {
			throw new IOException("The file does not exist or could not to be readed.");
		}
	}

	/**
	 * 返回常量缓存集合
	 * @return
	 */
	public static Map<String, Object> getConstantCache() {
		// Returns the field as it is. It has no initializer, so it stays null until
		// setConstantCache assigns it.
		return getPartage().getConstantCache();
	}

	/**
	 * 返回动态表单模板管理接口
	 * @return
	 */
	public static TemplatsHandler getTemplatsManager() {
		// This getter and the next three return the managers' own instances without touching
		// partage, so they work before init.
		return TemplatsManager.getInstance();
	}

	/**
	 * 返回动态表单操作数据管理接口
	 * @return
	 */
	public static OperateDataHandler getOperateDataManager() {
		return ResourceManager.getInstance();
	}

	/**
	 * 返回通用的序列接口
	 * @return
	 */
	public static Sequenator getSequenceManager() {
		return SequenceGenerator.getSequenceGenerator();
	}

	/**
	 * 返回动态表单通用的数据解析接口
	 * @return
	 */
	public static ParseHandler getParseManager() {
		return ParseManager.getInstance();
	}

	/**
	 * 注册数据源
	 * @param dsName
	 * @param ds
	 * @throws SQLException
	 */
	public static void registerDataSource(String dsName, DataSource ds) throws SQLException {
		// The registration lands on whichever handler getDataSourceHandler resolves for this call.
		getDataSourceHandler().registerDataSource(dsName, ds);
	}

	/**
	 * 注册数据字典类_DataDictionaryDao
	 * @param dao
	 */
	public static void registerConfigure(_DataDictionaryDao dao) {
		// Replaces any DAO stored earlier, including a default cached by getDataDictionaryDao.
		// Passing null makes the next getter call fall back to the default again.
		getPartage().setDataDictionaryDao(dao);
	}

	/**
	 * 注册自定义附件类
	 * @param dfaDao
	 */
	public static void registerConfigure(DformAttachDao dfaDao) {
		getPartage().setDformAttachDao(dfaDao);
	}

	/**
	 * 注册自定表单模板查询操作类
	 * @param dcDao
	 */
	public static void registerConfigure(DynFormTemplateDao dcDao) {
		getPartage().setDynamicConfigDao(dcDao);
	}

	/**
	 * 注册模板存储的方式
	 * @param storeId
	 * @param storeName
	 * @param plumber
	 */
	public static void registerConfigure(String storeId, String storeName, Plumber plumber) {
		// Adds the id both to the store-type name map and to the plumber cache. Any plumber
		// already under that id is replaced, built-in ones included.
		getPartage().registerStoreTypeCache(storeId, storeName, plumber);
	}

	/**
	 * 注册权限控制接口
	 * @param accessHandler
	 */
	public static void registerAccessHandler(AccessHandler accessHandler) {
		getPartage().setAccessHandler(accessHandler);
	}

	/**
	 * 取得目前使用的权限控制接口
	 * @return
	 */
	public static AccessHandler getAccessHandler() {
		return getPartage().getAccessHandler();
	}

	public static boolean hasAccessHandler() {
		// Still goes through getPartage, so it throws before init instead of returning false.
		return getAccessHandler() != null;
	}

	/**
	 * 返回当前动态表单模板查询操作类
	 * @return
	 */
	public static DynFormTemplateDao getDynamicConfigDao() {
		DynFormTemplateDao dcDao = getPartage().getDynamicConfigDao();
		// On first use the default singleton is stored in partage, so later calls return it until
		// registerConfigure replaces it.
		if (dcDao == null) {
			dcDao = DynFormTemplateDaoImpl.getInstance();
			getPartage().setDynamicConfigDao(dcDao);
		}
		return dcDao;
	}

	/**
	 * 返回缺省的动态表单数据库表配置操作对象
	 * @return
	 */
	public static _DataDictionaryDao getDataDictionaryDao() {
		_DataDictionaryDao _ddDao = getPartage().getDataDictionaryDao();
		// Same first-use caching of the default as getDynamicConfigDao.
		if (_ddDao == null) {
			_ddDao = _DataDictionaryDaoImpl.getInstance();
			getPartage().setDataDictionaryDao(_ddDao);
		}
		return _ddDao;
	}

	/**
	 * 返回缺省的动态表单附件对象
	 * @return
	 */
	public static DformAttachDao getDynamicFormAttachDao() {
		DformAttachDao dfaDao = getPartage().getDformAttachDao();
		// Same first-use caching of the default as getDynamicConfigDao.
		if (dfaDao == null) {
			dfaDao = DformAttachDaoImpl.getInstance();
			getPartage().setDformAttachDao(dfaDao);
		}
		return dfaDao;
	}

	/**
	 * 返回缺省的动态表单模板存储操作对象
	 * @return
	 */
	public static DformStoreDao getDformStoreDao() {
		DformStoreDao daDao = getPartage().getDformStoreDao();
		// No public method in this class registers a DformStoreDao, so the default cached here is
		// what callers get.
		if (daDao == null) {
			daDao = DformStoreDaoImpl.getInstance();
			getPartage().setDformStoreDao(daDao);
		}
		return daDao;
	}

	/** 返回数据源查询操作对象 */
	public static JdbcDao getDformCommonDao() {
		// Not kept in partage and needs no init.
		return JdbcDaoImpl.getInstance();
	}

	/**
	 * 返回servletRealPath路径，未设置时使用系统临时目录下的rongji/Dform目录
	 * @return
	 */
	public static String getServletRealPath() {
		String servletRealPath = getPartage().getServletRealPath();
		// Both null and empty paths take the fallback.
		if (Utils.isEmpty(servletRealPath)) {
			// With java.io.tmpdir "/tmp" this gives "/tmp/valvabex/Dform/", which keeps the trailing
			// separator.
			servletRealPath = System.getProperty("java.io.tmpdir") + File.separator + "valvabex"
					+ File.separator + "Dform" + File.separator;
		}
		// The fallback is not written back, so it is rebuilt on every call while no path is set.
		return servletRealPath;
	}

	/**
	 * 通过Storeid返回模板存储对象
	 * @param storeId 是由Dform内部定义，使用者根据Environment定义使用
	 * @return
	 */
	public static Plumber getPlumber(String storeId) {
		// A null or empty id returns null without building the plumber cache. An id with no entry
		// also gives null.
		return getPartage().getPlumber(storeId);
	}

	/**
	 * 由Storeid设置模板存储对象
	 * @param store 是由Dform内部定义，使用者根据Environment定义使用
	 */
	public static void setPlumber(String store, Plumber plumber) {
		// Unlike registerConfigure, this leaves the store-type name map unchanged.
		getPartage().setPlumber(store, plumber);
	}

	/**
	 * 返回存储处理类集合
	 * @return
	 */
	public static Map<String, Plumber> getPlumberMap() {
		// Returns the live map, so changes made through it affect getPlumber lookups.
		return getPartage().getPlumberCache();
	}

	/**
	 * 返回模板存储的方式
	 * @return
	 */
	public static Map<String, String> getStoreTypeMap() {
		// Holds only ids added through registerConfigure. The built-in plumbers have no entry
		// here.
		return getPartage().getStoreTypeCache();
	}

	/**
	 * 返回共用的数据源管理器
	 */
	public static DataSourceHandler getDataSourceHandler() {
		DataSourceHandler dsh = null;
		try {
			// Prefers the DataSourceManager in the dbac package when that class can be loaded. In
			// that case each call creates a new instance through its no-argument constructor.
			Class<DataSourceHandler> clazz = (Class<DataSourceHandler>) Class
					.forName("com.valvabex.dfish.engines.dbac.DataSourceManager");
			dsh = clazz.newInstance();
		} catch (Exception e) {
			// Any exception, such as the class being absent or lacking an accessible no-argument
			// constructor, falls back to the datasource package's singleton.
			dsh = DataSourceManager.getInstance();
		}
		return dsh;
	}

	/**
	 * 默认的参数配置信息传递方法，返回加上"__"前缀的inputName
	 * @param inputName
	 */
	public static String getInputNameAlias(String inputName) {
		// For example, "title" becomes "__title", and null gives "__null".
		return "__" + inputName;
	}

	/**
	 * Holds all of the component's mutable shared state. Only the plumber cache is guarded by a
	 * lock, and only while it is first built.
	 */
	private static class Partage {
		/** dynamic configuration data operate */
		private DynFormTemplateDao dcDao;
		/** 静态缓存 */
		private Map<String, Object> constantCache;
		/** The servletRealPath value. */
		private String servletRealPath;
		/** dynamic configuration data operate */
		private _DataDictionaryDao _ddDao;
		/** dynamic attach accessory operate */
		private DformAttachDao dfaDao;
		/** dynamic template store data operate */
		private DformStoreDao daDao;
		/** Default Plumber */
		private Map<String, Plumber> plumberCache;
		/** Store Type */
		private Map<String, String> storeTypeCache = new HashMap<String, String>();
		/** Access Handler */
		private AccessHandler accessHandler;

		protected AccessHandler getAccessHandler() {
			return accessHandler;
		}

		protected void setAccessHandler(AccessHandler accessHandler) {
			this.accessHandler = accessHandler;
		}

		protected Map<String, Object> getConstantCache() {
			return constantCache;
		}

		protected void setConstantCache(Map<String, Object> constantCache) {
			this.constantCache = constantCache;
		}

		protected DynFormTemplateDao getDynamicConfigDao() {
			return dcDao;
		}

		protected void setDynamicConfigDao(DynFormTemplateDao dcDao) {
			this.dcDao = dcDao;
		}

		protected DformAttachDao getDformAttachDao() {
			return dfaDao;
		}

		protected void setDformAttachDao(DformAttachDao dfaDao) {
			this.dfaDao = dfaDao;
		}

		protected Map<String, Plumber> getPlumberCache() {
			// Built on first access with double-checked locking on this Partage. The seven
			// built-ins sit under STORE_TYPE_NAMES entries 1 to 6 and 8, so the names at 0 and 7
			// have no plumber until one is registered.
			if (plumberCache == null) {
				synchronized (this) {
					if (plumberCache == null) {
						plumberCache = new HashMap<String, Plumber>();
						plumberCache.put(Environment.STORE_TYPE_NAMES[1],
								new DatabasePlumber<Map<String, Object>>());
						plumberCache.put(Environment.STORE_TYPE_NAMES[3], new DictPlumber<Map<String, Object>>());
						plumberCache.put(Environment.STORE_TYPE_NAMES[5],
								new InterfacePlumber<Map<String, Object>>());
						plumberCache.put(Environment.STORE_TYPE_NAMES[6], new ReinPlumber<Map<String, Object>>());
						plumberCache.put(Environment.STORE_TYPE_NAMES[4], new SqlPlumber<Map<String, Object>>());
						plumberCache.put(Environment.STORE_TYPE_NAMES[2], new LocXmlPlumber<Map<String, Object>>());
						plumberCache.put(Environment.STORE_TYPE_NAMES[8], new RmiXmlPlumber<Map<String, Object>>());
					}
				}
			}
			return plumberCache;
		}

		protected Plumber getPlumber(String storeId) {
			Plumber p = null;
			if (Utils.notEmpty(storeId))
				p = getPlumberCache().get(storeId);
			return p;
		}

		protected void setPlumber(String store, Plumber plumber) {
			getPlumberCache().put(store, plumber);
		}

		protected String getServletRealPath() {
			return servletRealPath;
		}

		protected void setServletRealPath(String servletRealPath) {
			this.servletRealPath = servletRealPath;
		}

		protected Map<String, String> getStoreTypeCache() {
			return storeTypeCache;
		}

		protected void registerStoreTypeCache(String storeId, String storeName, Plumber plumber) {
			// Both maps use the same storeId, so for registered ids getStoreTypeMap and getPlumber
			// stay aligned.
			storeTypeCache.put(storeId, storeName);
			getPlumberCache().put(storeId, plumber);
		}

		protected _DataDictionaryDao getDataDictionaryDao() {
			return _ddDao;
		}

		protected void setDataDictionaryDao(_DataDictionaryDao _ddDao) {
			this._ddDao = _ddDao;
		}

		protected DformStoreDao getDformStoreDao() {
			return daDao;
		}

		protected void setDformStoreDao(DformStoreDao daDao) {
			this.daDao = daDao;
		}

	}
}
