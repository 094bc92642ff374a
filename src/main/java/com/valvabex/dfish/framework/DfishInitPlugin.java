package com.valvabex.dfish.framework;

import com.valvabex.dfish.cache.RedisManage;
import com.valvabex.dfish.cache.RedisProvider;
import com.valvabex.dfish.cache.services.digg.DiggServiceProvider;
import com.valvabex.dfish.cache.services.vote.VoteServiceProvider;
import com.valvabex.dfish.engines.dform.Components;
import com.valvabex.dfish.webapp.pub.business.SchedulerMethods;

import java.io.File;
import java.util.logging.Level;

import javax.servlet.ServletContext;
import javax.sql.DataSource;

import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The bean "initPlugin": the start-up work that InitApp leaves to the plug-in. It loads the schema
 * (WEB-INF/schema.sql), starts the dynamic-form engine on the program's data source and joins the
 * Redis cache to the server that dfish-config.xml names, with its digg and vote services, and loads
 * the scheduler's jobs.
 */
public class DfishInitPlugin implements InitPlugin {
	private final DataSource dataSource;

	public DfishInitPlugin(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void init(ServletContext context) {
		try {
			File schema = new File(context.getRealPath("WEB-INF/schema.sql"));
			new ResourceDatabasePopulator(new FileSystemResource(schema)).execute(dataSource);
			SystemData.LOGGER.info("====== schema loaded: " + schema + " ======");
		} catch (Exception e) {
			SystemData.LOGGER.log(Level.SEVERE, "====== schema load fail ======", e);
		}
		try {
			Components.init(dataSource, context.getRealPath("/"), true);
			SystemData.LOGGER.info("====== dform components inited ======");
		} catch (Exception e) {
			SystemData.LOGGER.log(Level.SEVERE, "====== dform components init fail ======", e);
		}
		try {
			RedisProvider.addServer(FrameworkHelper.getSystemConfig("redis.host", "127.0.0.1"),
					FrameworkHelper.getSystemConfig("redis.port", "6379"));
			RedisManage.registeServiceProvider(new DiggServiceProvider());
			RedisManage.registeServiceProvider(new VoteServiceProvider());
			SystemData.LOGGER.info("====== redis server added, digg and vote services registered ======");
		} catch (Exception e) {
			SystemData.LOGGER.log(Level.SEVERE, "====== redis init fail ======", e);
		}
		try {
			SchedulerMethods.loadJobs();
			SystemData.LOGGER.info("====== scheduler jobs loaded ======");
		} catch (Exception e) {
			SystemData.LOGGER.log(Level.SEVERE, "====== scheduler jobs load fail ======", e);
		}
	}
}
