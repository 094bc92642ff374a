package com.valvabex.dfish.framework.listener;

import com.valvabex.dfish.framework.InitApp;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * The web application's start: runs InitApp.init when the context starts and InitApp.destroy when it
 * stops.
 */
public class InitAppListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent sce) {
		InitApp.init(sce.getServletContext());
	}

	public void contextDestroyed(ServletContextEvent sce) {
		new InitApp().destroy();
	}
}
