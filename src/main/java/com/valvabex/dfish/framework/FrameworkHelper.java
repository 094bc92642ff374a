package com.valvabex.dfish.framework;

import com.valvabex.dfish.dao.PubCommonDAO;
import com.valvabex.dfish.engines.datasource.Sequenator;
import com.valvabex.dfish.engines.datasource.SequenceGenerator;
import com.valvabex.dfish.engines.util.XMLTools;
import com.valvabex.dfish.engines.xmltmpl.Skin;
import com.valvabex.dfish.engines.xmltmpl.ViewFactory;
import com.valvabex.dfish.engines.xmltmpl.XMLObject;
import com.valvabex.dfish.engines.xmltmpl.resources.PropertyHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.persister.entity.AbstractEntityPersister;

/**
 * What the controllers and the login gate ask of the running program: the answer written out, the
 * login user, locale, skin and view factory of a request, the DAO, new keys and the system config.
 */
public class FrameworkHelper {

	/**
	 * Writes the object's XML to the response in UTF-8.
	 */
	public static void outPutXML(HttpServletResponse response, XMLObject obj) throws IOException {
		response.setContentType("text/xml; charset=" + FrameworkConstants.ENCODING);
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter out = response.getWriter();
		out.write("<?xml version=\"1.0\" encoding=\"" + FrameworkConstants.ENCODING + "\"?>");
		out.write(obj.asXML());
		out.flush();
	}

	/**
	 * The same answer: the one caller (OrgAndUserPickerController.candidate, with 1) and the files
	 * say nothing of what the number chooses, so it changes nothing.
	 */
	public static void outPutXML(HttpServletResponse response, XMLObject obj, int type) throws IOException {
		outPutXML(response, obj);
	}

	public static String getMsg(Locale loc, String key) {
		return PropertyHandler.getMsg(loc, key);
	}

	/**
	 * The locale kept in the session under USER_LOCALE_KEY, else the browser's.
	 */
	public static Locale getLocale(HttpServletRequest request) {
		Locale loc = (Locale) request.getSession().getAttribute(FrameworkConstants.USER_LOCALE_KEY);
		return loc == null ? request.getLocale() : loc;
	}

	/**
	 * The skin of the default view factory; the program offers no other choice.
	 */
	public static Skin getSkin(HttpServletRequest request) {
		return ViewFactory.DEFAULT.getSkin();
	}

	/**
	 * A view factory of the request's skin and locale, from ViewFactory's registry.
	 */
	public static ViewFactory getViewFactory(HttpServletRequest request) {
		return ViewFactory.getViewFactory(getSkin(request), getLocale(request));
	}

	/**
	 * The user that LoginFilter keeps in the session.
	 */
	public static String getLoginUser(HttpServletRequest request) {
		return (String) request.getSession().getAttribute(FrameworkConstants.LOGIN_USER_KEY);
	}

	public static PubCommonDAO getDAO() {
		return (PubCommonDAO) SystemData.getInstance().getBeanFactory().getBean("PubCommonDAO");
	}

	/**
	 * The next key of a mapped entity (its HQL name and id property), made by SequenceGenerator from
	 * the entity's table and column: one more than the largest of the stored keys and initId.
	 */
	public static String getNewId(String entity, String idProperty, String initId) {
		SessionFactoryImplementor sf = (SessionFactoryImplementor) getDAO().getHibernateTemplate().getSessionFactory();
		AbstractEntityPersister persister = (AbstractEntityPersister) sf.getEntityPersister(sf.getImportedClassName(entity));
		return (String) SequenceGenerator.getSequenceGenerator().getSequence(persister.getTableName(),
				persister.getPropertyColumnNames(idProperty)[0], Sequenator.PK_TYPE._string, initId);
	}

	/**
	 * A value of WEB-INF/config/dfish-config.xml ("user.photo_path" is &lt;user&gt;&lt;photo_path&gt;),
	 * or the default when it is not set.
	 */
	public static String getSystemConfig(String key, String defaultValue) {
		XMLTools config = SystemData.getInstance().getSystemConfig();
		String value = config == null ? null : config.getProperty(key);
		return value == null || value.length() == 0 ? defaultValue : value;
	}
}
