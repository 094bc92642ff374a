/*
 * Runs one-time application startup and stores the results in the SystemData singleton. It loads
 * servlet info, the framework config, a Spring bean factory built from
 * WEB-INF/applicationContext.xml, and database metadata, then logs environment details. Finally it
 * hands off to an optional "initPlugin" bean. init checks the inited flag before and after locking
 * the class, so concurrent callers run the body once. Each loading step has its own catch that
 * prints a line and moves on, but the DAO, data-source and plugin steps read the bean factory, so
 * they depend on it having loaded.
 */
package com.valvabex.dfish.framework;

import com.valvabex.dfish.engines.datasource.DataBaseInfo;
import com.valvabex.dfish.base.EthNetInfo;
import com.valvabex.dfish.base.ServletInfo;
import com.valvabex.dfish.base.SystemInfo;
import com.valvabex.dfish.engines.util.XMLTools;
import com.valvabex.dfish.dao.PubCommonDAO;

import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.sql.DataSource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.FileSystemResource;

public class InitApp {

	/**
	 * Only writes a log line. Nothing init placed in SystemData is released, and inited is not
	 * reset.
	 */
	public void destroy() {
		SystemData.LOGGER.info("====== application has been destroy ======");
	}

	/**
	 * Set only at the very end of init, after the plugin step, even when loading steps failed.
	 * Because of this, a partly failed startup is not retried by later calls.
	 */
	private static boolean inited = false;

	/**
	 * 初始化 应该放到context初始化阶段初始化能读到初始化参数的servlet里
	 * 
	 * @param context
	 */
	public static void init(ServletContext context) {
		// 第一次检查
		if (inited) {
			// Fast path: once startup has finished, callers return without taking the lock.
			return;
		}
		synchronized (InitApp.class) {
			// 第二次检查
			if (inited) {
				// Checked again under the lock. A thread that waited while another thread ran
				// startup returns here instead of running it a second time.
				return;
			}
			try {
				SystemData.LOGGER.info("====== initing application ======");
				try {
					SystemData.getInstance().setServletInfo(new ServletInfo(context));
				} catch (Exception e) {
					System.out.println("====== ServletInfo加载失败 ======");
				}

				String configPath = null;
				try {
					// configPath is declared outside the try so the log section below can print
					// it. It stays null if getRealPath threw before the assignment.
					configPath = context.getRealPath("WEB-INF/config/" + FrameworkConstants.SYSTEM_CONFIG_FILE);
					SystemData.getInstance().setSystemConfig(new XMLTools(configPath,256));
				} catch (Exception e) {
					System.out.println("====== SystemConfig加载失败 ======");
				}

				String daoPath = null;
				try {
					daoPath = context.getRealPath("WEB-INF/applicationContext.xml");
					// The DAO, dataSource and initPlugin lookups below all go through this
					// factory. If it failed to load, those lookups throw into their own catch
					// blocks.
					SystemData.getInstance().setBeanFactory(new XmlBeanFactory(new FileSystemResource(daoPath)));
				} catch (Exception e) {
					System.out.println("====== BeanFactory加载失败 ======");
				}

				try {
					// A Hibernate session is opened only to read connection metadata. The finally
					// block closes it even if building DataBaseInfo throws.
					PubCommonDAO dao = (PubCommonDAO) SystemData.getInstance().getBeanFactory().getBean("PubCommonDAO");
					SessionFactory sf = dao.getHibernateTemplate().getSessionFactory();
					Session session = sf.openSession();
					try {
						SystemData.getInstance().setDataBaseInfo(new DataBaseInfo(session.connection()));
					} finally {
						session.close();
					}
				} catch (Exception e) {
					System.out.println("====== DataBaseInfo加载失败 ======");
				}
				
				try {
					DataSource ds = (DataSource) SystemData.getInstance().getBeanFactory().getBean("dataSource");
				} catch (Exception e) {
					System.out.println("====== DataSource加载失败 ======");
				}

				SystemData.LOGGER.info("====== init timers ======");

				SystemData.LOGGER.info("====== application has been inited ======");
				SystemData.LOGGER.info("==== " + " os infomation " + " ====");
				// The logging below sits inside the outer try. An exception from any getter here
				// skips the remaining log lines but does not stop the plugin step.
				SystemInfo si = SystemData.getInstance().getSysinfo();
				SystemData.LOGGER.info("os name       = " + si.getOperationSystem());
				SystemData.LOGGER.info("file encoding = " + si.getFileEncoding());
				SystemData.LOGGER.info("vm name       = " + si.getVmName());
				SystemData.LOGGER.info("vm version    = " + si.getVmVersion());
				SystemData.LOGGER.info("vm vendor     = " + si.getVmVendor());
				SystemData.LOGGER.info("spring config file path: " + daoPath);

				SystemData.LOGGER.info("==== " + " config infomation " + " ====");
				SystemData.LOGGER.info("framework config file path: " + configPath);
				SystemData.LOGGER.info("spring config file path: " + daoPath);

				SystemData.LOGGER.info("==== " + " servlet infomation " + " ====");
				SystemData.LOGGER.info("version   = "+ SystemData.getInstance().getServletInfo().getServletVersion());
				SystemData.LOGGER.info("real path = "+ SystemData.getInstance().getServletInfo().getServletRealPath());

				SystemData.LOGGER.info("==== " + " local mac(s)  ====");
				// Logs each string from EthNetInfo.getAllMacAddress through a raw Iterator,
				// casting every item to String.
				for (Iterator iter = EthNetInfo.getAllMacAddress().iterator(); iter.hasNext();) {
					String item = (String) iter.next();
					SystemData.LOGGER.info(item);
				}

				SystemData.LOGGER.info("==== " + " database infomation " + " ====");
				SystemData.LOGGER.info("db product name = "+ SystemData.getInstance().getDataBaseInfo().getDatabaseProductName()+ " ("+ SystemData.getInstance().getDataBaseInfo().getDatabaseProductVersion()+ ")");
				SystemData.LOGGER.info("db connect url = " + SystemData.getInstance().getDataBaseInfo().getDatabaseUrl());
				SystemData.LOGGER.info("db connect user = " + SystemData.getInstance().getDataBaseInfo().getDatabaseUsername());
				SystemData.LOGGER.info("db driver name = "+ SystemData.getInstance().getDataBaseInfo().getDriverName()+ " ("+ SystemData.getInstance().getDataBaseInfo().getDriverVersion()+ ")");
			} catch (Exception t) {
				// Only Exception is caught here. An Error thrown above leaves init before inited
				// is set, so a later call would try startup again.
				System.out.println("====== application init fail! ======");
			}
			try {
				// The "initPlugin" bean is looked up from the Spring config and runs outside the
				// outer try. Its catch takes any Throwable, so a missing bean or a failing plugin
				// only prints a line.
				InitPlugin init = (InitPlugin) SystemData.getInstance().getBeanFactory().getBean("initPlugin");
				init.init(context);
			} catch (Throwable t) {
				System.out.println("====== init appliaction extra plugin fail! ======");
			}
			inited = true;		
		}
	}
}
