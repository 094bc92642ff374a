/*
 * Carries a result code and message that JsonUtil serializes. The code is fixed at construction,
 * while the message can be replaced.
 */
package com.valvabex.dfish.cache.services;

import com.google.gson.annotations.Expose;

/**
 * 服务结果：ret 0 可操作，1 已操作过，2 尚未开始，3 已经结束，4 未登录
 */
public class ServerMessage {
    @Expose
    private int ret;
    @Expose
    private String msg;

    public ServerMessage(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
