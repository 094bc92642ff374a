package com.valvabex.dfish.base;

import java.io.Serializable;

/**
 * Paging state: the page size, the current page (from 1) and the row count; the page count
 * follows from them.
 */
public class Page implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pageSize = 20;
	private int currentPage = 1;
	private int rowCount;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getPageCount() {
		return pageSize <= 0 ? 0 : (rowCount + pageSize - 1) / pageSize;
	}
}
