/*
 * Plugs into the RedisServiceProvider contract under the id "message". Each of its create, do and
 * get service methods returns null whatever the arguments, so callers of this provider get no
 * service object back.
 */
package com.valvabex.dfish.cache.message;

import com.valvabex.dfish.cache.RedisServiceProvider;

import javax.servlet.http.HttpServletRequest;

public class MessageServiceProvider implements RedisServiceProvider {
    @Override
    public String getId() {
        return "message";
    }

    @Override
    public Object creatService(HttpServletRequest request) {
        return null;
    }

    @Override
    public Object doService(String serviceId, String struct, HttpServletRequest request) {
        return null;
    }

    @Override
    public Object getService(String serviceId, String struct, HttpServletRequest request) {
        return null;
    }
}
