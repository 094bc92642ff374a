package com.valvabex.dfish.platform.util.json;

import com.valvabex.dfish.base.Page;

/**
 * A paged request: its own fields are the query, and it carries the page that AbstractJsonClient sends
 * and fills from the response. Each paged request type extends it.
 */
public class AbstractPageInfoHolder implements PageInfoHolder {
	private Page page;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/** A request has no content of its own: its fields are the query. */
	public Object getContent() {
		return null;
	}
}
