package com.valvabex.dfish.webapp.pub.business;

import java.util.Locale;

/**
 * The action of a timed job: the class a PubScheduler names in clzName implements it and has a
 * public no-argument constructor. When the job's trigger fires, a new instance is handed the
 * job's configXml.
 */
public interface TriggerAction {

	/**
	 * What the action does, shown on the scheduler form in the given language.
	 */
	String getDescription(Locale loc);

	/**
	 * Runs the action with the configuration saved with the job (configXml, may be null).
	 */
	void execute(String configXml) throws Exception;
}
