package com.valvabex.dfish.dao;

import static org.junit.Assert.*;

import com.valvabex.dfish.base.Page;
import com.valvabex.dfish.framework.FrameworkHelper;
import com.valvabex.dfish.framework.TestWebApp;
import com.valvabex.dfish.persistence.PubScheduler;

import java.util.Arrays;

import org.junit.Test;

public class PubCommonDAOTest {

	@Test
	public void pagesWithTheCountOfTheWholeQuery() throws Exception {
		TestWebApp.start();
		PubCommonDAO dao = FrameworkHelper.getDAO();
		dao.bulkUpdate("DELETE FROM PubScheduler t WHERE t.schlId LIKE ?", "daotest%");
		for (String id : new String[] { "daotest3", "daotest1", "daotest2" }) {
			PubScheduler s = new PubScheduler();
			s.setSchlId(id);
			s.setSchlName("n" + id);
			dao.saveObject(s);
		}
		try {
			Page page = new Page();
			page.setPageSize(2);
			page.setCurrentPage(2);
			assertEquals(Arrays.asList("ndaotest3"), dao.getQueryList(
					"SELECT t.schlName FROM PubScheduler t WHERE t.schlId LIKE ? ORDER BY t.schlId", page, true, "daotest%"));
			assertEquals(3, page.getRowCount());
			assertEquals(2, page.getPageCount());
			assertEquals(3L, dao.queryAsAnObject("SELECT COUNT(*) FROM PubScheduler t WHERE t.schlId LIKE ?", "daotest%"));
		} finally {
			assertEquals(3, dao.bulkUpdate("DELETE FROM PubScheduler t WHERE t.schlId LIKE ?", "daotest%"));
		}
	}
}
