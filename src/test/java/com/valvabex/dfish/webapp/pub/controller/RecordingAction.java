package com.valvabex.dfish.webapp.pub.controller;

import com.valvabex.dfish.webapp.pub.business.TriggerAction;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A caller's job action, as in the README: it keeps each configuration it is handed.
 */
public class RecordingAction implements TriggerAction {
	public static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<String>();

	public String getDescription(Locale loc) {
		return "Keeps the configuration it is handed";
	}

	public void execute(String configXml) {
		RECEIVED.add(configXml);
	}
}
