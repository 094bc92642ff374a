/*
 * Keeps a live count of HTTP sessions: the container calls sessionCreated and sessionDestroyed,
 * and each adjusts one shared static counter while holding the class lock.
 */
package com.valvabex.dfish.framework.listener;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class DfishSessionListener implements HttpSessionListener {
    private static int sessionCount = 0;

    @Override
    public void sessionCreated(HttpSessionEvent se) {
        synchronized (DfishSessionListener.class) {
            sessionCount++;
        }
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent se) {
        synchronized (DfishSessionListener.class) {
            sessionCount--;
        }
    }

    /**
     * Being static synchronized, this takes the same class monitor as the blocks above, so a read
     * never runs in the middle of an update.
     */
    public static synchronized int getSessionCount() {
        return sessionCount;
    }
}
