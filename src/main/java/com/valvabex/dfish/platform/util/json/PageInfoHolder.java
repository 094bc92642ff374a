/*
 * Exposes a content object together with its paging information.
 */
package com.valvabex.dfish.platform.util.json;

import com.valvabex.dfish.base.Page;

/**
 * 分页信息包装类
 *
 */
public interface PageInfoHolder{
	public Object getContent();
	public Page getPage();
}
