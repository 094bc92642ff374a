/*
 * Counts diggs per service as one numeric value, stored under the service id plus ".diggresult".
 * doService adds one and returns the new count through getService, which only reads the value.
 * creatService returns an empty string.
 */
package com.valvabex.dfish.cache.services.digg;

import com.valvabex.dfish.cache.RedisServiceProvider;
import com.valvabex.dfish.cache.meta.LongMeta;

import javax.servlet.http.HttpServletRequest;

public class DiggServiceProvider implements RedisServiceProvider {
    private String flag = ".diggresult";

    public DiggServiceProvider() {
    }

    public String getId() {
        return "digg";
    }

    public Object creatService(HttpServletRequest request) {
        return "";
    }

    public Object doService(String serviceId, String struct, HttpServletRequest request) {
        LongMeta d = new LongMeta(serviceId + this.flag);
        d.plus(1L);
        return this.getService(serviceId, struct, request);
    }

    public Object getService(String serviceId, String struct, HttpServletRequest request) {
        LongMeta d = new LongMeta(serviceId + this.flag);
        return d.get();
    }
}
