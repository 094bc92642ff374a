/*
 * Exposes the submit URL, the current state and the visibility flag to JsonUtil. The setters give
 * the only write access.
 */
package com.valvabex.dfish.cache.services;

import com.google.gson.annotations.Expose;

/**
 * 服务模块：提交地址、当前状态（如ServerMessage）及是否显示
 */
public class Module {
    @Expose
    private String url;
    @Expose
    private Object value;
    @Expose
    private boolean show;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
