package com.valvabex.dfish.platform.util.json;

import com.valvabex.dfish.base.Page;

/**
 * The content of a paged response: the rows of one page and the paging state of the whole, which
 * AbstractJsonClient copies into the caller's Page before it hands back the rows.
 */
public class PageContent<T> implements PageInfoHolder {
	private T content;
	private Page page;

	public PageContent() {
	}

	public PageContent(T content, Page page) {
		this.content = content;
		this.page = page;
	}

	public T getContent() {
		return content;
	}

	public void setContent(T content) {
		this.content = content;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
