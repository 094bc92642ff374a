/*
 * Looks up localized message text. getMsg obtains the single lazily created instance, whose
 * synchronized loadBundle caches one ResourceBundle per Locale. getMsg then formats the text with
 * any parameters, and falls back to returning the key itself when either the key or the bundle is
 * missing.
 */
package com.valvabex.dfish.engines.xmltmpl.resources;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertyHandler {

    private final static Logger LOGGER = Logger.getLogger(PropertyHandler.class.getName());

    private HashMap<Locale, ResourceBundle> bundles;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PropertyHandler instance = null;

    private PropertyHandler() {
        bundles = new HashMap<>();
    }

    public static PropertyHandler getInstance() {
        if (instance == null) {
            synchronized (PropertyHandler.class) {
                if (instance == null) {
                    instance = new PropertyHandler();
                }
            }
        }
        return instance;
    }

    public static String getMsg(Locale loc, String key, Object... params) {
        String v = null;
        try {
            v = getInstance().loadBundle(loc).getString(key);
        } catch (MissingResourceException e) {
            // This also catches a missing bundle rethrown by loadBundle, so the caller gets the
            // key instead of an exception.
            return key;
        }
        // Without parameters the raw text is returned, so quotes and braces are not processed by
        // MessageFormat.
        if (params == null || params.length == 0) return v;
        // For example, "Value {0}" with parameter "AA" becomes "Value AA".
        return MessageFormat.format(v, params);
    }

    private synchronized ResourceBundle loadBundle(Locale loc) {
        // load bundle cache
        ResourceBundle bundle = bundles.get(loc);
        if (bundle != null) return bundle;

        // if loc is null, use English
        if (loc == null) {
            // A null locale is cached under the English key.
            loc = Locale.ENGLISH;
        }
        try {
            // get bundle from resource config
            bundle = ResourceBundle.getBundle("com.valvabex.dfish.engines.xmltmpl.resources.EngineResources", loc);
            if (bundle != null) {
                bundles.put(loc, bundle);
            }
            return bundle;
        } catch (MissingResourceException e) {
            LOGGER.log(Level.SEVERE, "can not find language resource file: " + e.getClassName(), e);
            throw e;
        }
    }

    public static void main(String[] args) {
        System.out.print(getMsg(Locale.getDefault(), "test.value1", "AA"));
    }

}
