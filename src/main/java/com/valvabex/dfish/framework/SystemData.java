/*
 * Holds the program's start-up state in one object that the whole program shares. It is built once
 * when the class loads and reached through getInstance. Setters fill the servlet information,
 * system config, bean factory and database information, and getters hand them out. Each of those
 * four getters returns null until its setter has run, so callers such as FrameworkHelper.getDAO,
 * which calls getBean on the factory, depend on start-up having set it first.
 */
package com.valvabex.dfish.framework;

import com.valvabex.dfish.base.ServletInfo;
import com.valvabex.dfish.base.SystemInfo;
import com.valvabex.dfish.engines.datasource.DataBaseInfo;
import com.valvabex.dfish.engines.util.XMLTools;

import java.util.logging.Logger;

import org.springframework.beans.factory.BeanFactory;

/**
 * What InitApp gathers at start-up: the servlet information, the system config
 * (WEB-INF/config/dfish-config.xml), the Spring bean factory (WEB-INF/applicationContext.xml) and the
 * database information.
 */
public class SystemData {
	public static final Logger LOGGER = Logger.getLogger("com.valvabex.dfish");

	/**
	 * Created eagerly as the class loads; the private constructor keeps this the only instance.
	 */
	private static final SystemData instance = new SystemData();

	private ServletInfo servletInfo;
	private XMLTools systemConfig;
	private BeanFactory beanFactory;
	private DataBaseInfo dataBaseInfo;
	/**
	 * Created with the object and given no setter, so unlike the other four fields it is never
	 * null.
	 */
	private final SystemInfo sysinfo = new SystemInfo();

	private SystemData() {
	}

	public static SystemData getInstance() {
		return instance;
	}

	public ServletInfo getServletInfo() {
		return servletInfo;
	}

	public void setServletInfo(ServletInfo servletInfo) {
		this.servletInfo = servletInfo;
	}

	public XMLTools getSystemConfig() {
		return systemConfig;
	}

	public void setSystemConfig(XMLTools systemConfig) {
		this.systemConfig = systemConfig;
	}

	public BeanFactory getBeanFactory() {
		return beanFactory;
	}

	public void setBeanFactory(BeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}

	public DataBaseInfo getDataBaseInfo() {
		return dataBaseInfo;
	}

	public void setDataBaseInfo(DataBaseInfo dataBaseInfo) {
		this.dataBaseInfo = dataBaseInfo;
	}

	public SystemInfo getSysinfo() {
		return sysinfo;
	}
}
